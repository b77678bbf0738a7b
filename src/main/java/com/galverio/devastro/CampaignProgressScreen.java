/*
 * Draws the campaign map: a background, one icon per level on the campaign path's points, and flow
 * sprites that drift along a Catmull-Rom curve through those points. enter() rebuilds the curve,
 * level states and GUI ids through updateCurve and records the fade-in start time. process() runs
 * each frame and relies on that state, so enter must run first. The CURRENT icon, Enter and
 * printable keys start the next level, while Escape and the close button advance the state
 * switcher. In debug builds, E toggles an edit mode for dragging icons, wheel rescaling and saving
 * with F2.
 */
package com.galverio.devastro;

import com.galverio.engine.Curve;
import com.galverio.engine.CurveCatmullRom;
import com.galverio.engine.Devconfig;
import com.galverio.engine.Easing;
import com.galverio.engine.Geometry;
import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.MathUtil;
import com.galverio.engine.Point;
import com.galverio.engine.Realtime;

import java.util.ArrayList;

import org.lwjgl.input.Keyboard;

public class CampaignProgressScreen implements StateCallback<AppState>
{
  /**
   * Also sets the phase spacing: inside one segment the sprites sit 1/6 of a segment apart, and
   * flowSprites is sized to six per level.
   */
  private static int NUM_FLOW_SPRITES_PER_SEGMENT = 6;
  private static float FLOW_SPRITE_FADE_IN_DURATION = 2.0f;
  /**
   * drawCurve enlarges each flow sprite by 1 plus 1.6 times Easing.easeOutLinear of its distance
   * to this point, passing MAGNIFIER_RADIUS as both remaining arguments.
   */
  private static Point MAGNIFIER_CENTRE = new Point( 644.0f, 294.0f );
  private static float MAGNIFIER_RADIUS = 40.0f;

  private Sprite background = null;
  private int screenWidth;
  private int screenHeight;
  /**
   * The control points are padded: pts[0] and pts[1] are the same object as pts[2], and the last
   * entry is the same object as the one before it, so level i's waypoint is at pts[i + 2].
   */
  private Curve curve = new CurveCatmullRom();
  private ArrayList<Sprite> levelSprites = new ArrayList<Sprite>();
  private ArrayList<Sprite> flowSprites = new ArrayList<Sprite>();
  private ArrayList<CampaignItem> levels;
  private Sprite stuffSpriteInstance;
  private Sprite closeButtonSpriteInstance;
  private GuiId closeButtonId;
  private Point closeButtonPosition;
  private ButtonFace closeButtonFace;
  private CampaignProgressState[] states;
  private GuiId[] buttonGuiIds;
  private GuiId[] draggableGuiIds;
  private SpriteDefinition levelSprite;
  private SpriteDefinition flowSprite;
  private GameHost gameHost;
  private FrameSequence saucerFrames;
  private float timeStarted;
  private boolean editMode = false;

  public CampaignProgressScreen( GameHost gameHost )
  {
    this.gameHost = gameHost; 
  }
  
  /**
   * Runs only from updateCurve while background is still null, so the screen size read here is the
   * one at first entry.
   */
  private void load()
  {
    screenWidth = Renderer.width();
    screenHeight = Renderer.height();
    
    background = new Sprite( SpriteLoader.getSprite( "map" ) );
    background.setPosition( screenWidth / 2, screenHeight / 2 );
    background.setLayer( 1 );
    levelSprite = SpriteLoader.getSprite( "map-level" );
    flowSprite = SpriteLoader.getSprite( "map-flow" );
    saucerFrames = FrameSequenceLoader.getSequence( "map-saucer" );
    SpriteDefinition closeButtonSprite = SpriteLoader.getSprite( "map-close" );
    closeButtonSpriteInstance = new Sprite( closeButtonSprite );
    closeButtonSpriteInstance.setLayer( 3 );
    closeButtonId = new GuiId( closeButtonSpriteInstance, 0 );
    closeButtonPosition = new Point( 768.0f, 0.0f );
    closeButtonFace = new ButtonFaceMultipleSprites( 32, 36, closeButtonSpriteInstance );
    SpriteDefinition stuffSprite = SpriteLoader.getSprite( "map-stuff" );
    stuffSpriteInstance = new Sprite( stuffSprite );
    stuffSpriteInstance.setLayer( 3 );
    stuffSpriteInstance.setPosition( 585, 189 );
  }
  
  private void updateCurve()
  {
    if ( background == null )
    {
      load();
    }
    Campaign campaign = gameHost.getCurrentCampaign();
    SaveGame saveGame = gameHost.getCurrentSaveGame();
    levels = CampaignProgress.getLevelsForMap( campaign );
    // There are three extra slots for the padding; with 4 levels the array has 7 entries, the
    // waypoints are at 2 to 5, pts[0] and pts[1] refer to pts[2], and pts[6] refers to pts[5].
    curve.pts = new Point[levels.size() + 3];

    for ( int i = 0; i < levels.size(); i++ )
    {
      curve.pts[i + 2] = new Point( campaign.getPath().points.get( i ) );
    }
    // Because the Point objects are shared, dragging the first or last waypoint in edit mode moves
    // the padding with it.
    curve.pts[0] = curve.pts[2];
    curve.pts[1] = curve.pts[2];
    curve.pts[levels.size() + 2] = curve.pts[levels.size() + 1];
  
    // Load level icons states.
    states = new CampaignProgressState[levels.size()];
    for ( int i = 0; i < levels.size(); i++ )
    {
      if ( saveGame.hasFinishedLevel( campaign.getName(), levels.get( i ).levelName ) )
      {
        states[i] = CampaignProgressState.DONE;
      }
      else
      {
        // The match is by reference; only the item returned here becomes CURRENT, and every other
        // unfinished level is UPCOMING.
        if ( CampaignProgress.getNextOpeningItem( saveGame, campaign, true ) == levels.get( i ) )
        {
          states[i] = CampaignProgressState.CURRENT;
        }
        else
        {
          // Not next, not finished
          states[i] = CampaignProgressState.UPCOMING;
        }
      }
    }
    
    // Create GUI ids.
    buttonGuiIds = new GuiId[levels.size()];
    for ( int i = 0; i < levels.size(); i++ )
    {
      buttonGuiIds[i] = new GuiId( levels.get( i ), 0 );
    }
    draggableGuiIds = new GuiId[levels.size()];
    for ( int i = 0; i < levels.size(); i++ )
    {
      draggableGuiIds[i] = new GuiId( levels.get( i ), 1 );
    }      
    
    // Resize level icon sprites array to fit all the icons.
    while( levelSprites.size() < levels.size() )
    {
      Sprite sprite = new Sprite( levelSprite );
      sprite.setLayer( 3 );
      levelSprites.add( sprite );
    }
    updateScale();
    
    // Add flow sprites
    while( flowSprites.size() < levels.size() * NUM_FLOW_SPRITES_PER_SEGMENT )
    {
      Sprite sprite = new Sprite( flowSprite );
      sprite.setLayer( 2 );
      flowSprites.add( sprite );
    }
  }

  private void updateScale()
  {
    for ( Sprite sprite : levelSprites )
    {
      sprite.setScale( gameHost.getCurrentCampaign().getPath().scale );  
    }
  }
  
  /**
   * Places six sprites on each of levels.size() segments, starting at i = 2 to skip the leading
   * padding; the highest index is 6 * levels.size() - 1, which fits the size that updateCurve
   * gives flowSprites.
   */
  public void drawCurve()
  {
    int numSteps = NUM_FLOW_SPRITES_PER_SEGMENT;
    Point q = curve.p( 2, 0.0f );
    float now = Realtime.instance.now();
    
    for ( int i = 2; i < curve.pts.length - 1; i++ )
    {
      for ( int j = 0; j < numSteps; j++ )
      {
        // The offset added below stays under 1/6, so t stays in [0, 1); each sprite moves 1/6 of a
        // segment every 2/3 s and then wraps, and at now = 1 s the offset is 0.25 mod 0.1667 =
        // 0.083.
        float t = (float) j / numSteps;
        
        // Move to right across the spline
        t += ( now / 4.0f ) % ( 1.0f / numSteps );
        
        q = curve.p( i, t );
        
        // Soft glow near in/out waypoints
        float glow = 0.5f - Math.abs( 0.5f - t ); // 0..0.5..0 for 0..0.5..1  
      
        // Fade in
        float timeFromStart = now - timeStarted;
        // Multiplying by glow makes each sprite invisible at t = 0 and brightest at mid-segment;
        // for example, glow is 0.25 at t = 0.25.
        float opacity = Easing.easeInLinear( timeFromStart, FLOW_SPRITE_FADE_IN_DURATION );
        opacity *= glow;
        
        int spriteIndex = (i - 2) * numSteps + j;
        flowSprites.get( spriteIndex ).setPosition( q.x, q.y );
        flowSprites.get( spriteIndex ).setOpacity( opacity );
        float scale = 1.0f + 1.6f * Easing.easeOutLinear( Geometry.distance( q, MAGNIFIER_CENTRE ), MAGNIFIER_RADIUS, MAGNIFIER_RADIUS );
        flowSprites.get( spriteIndex ).setScale( scale );
        Renderer.drawSprite( flowSprites.get( spriteIndex ) );
      }
    }    
  }
  
  /**
   * Icons are repositioned from curve.pts every frame, so dragged positions show at once.
   */
  @Override
  public void process( StateSwitcher<AppState> stateSwitcher )
  {
    Renderer.drawSprite( background );
    float now = Realtime.instance.now();
    
    for ( int i = 0 ; i < levels.size(); i++ )
    {
      boolean render = true;
      Point position = new Point( curve.pts[i + 2].x, curve.pts[i + 2].y );
      levelSprites.get( i ).setPosition( position );

      int frame = 0;
      switch ( states[i] )
      {
      case DONE :
        frame = 3;
        break;
      case UPCOMING :
        frame = 0;
        break;
      case CURRENT :
        // In edit mode this animation frame is overwritten further down by frame, which stays 0
        // here unless a modifier key sets it to 3.
        levelSprites.get( i ).setCurrentFrame( saucerFrames.getCurrentFrame( now ) );
        if ( !editMode )
        {
          if ( Button.process( buttonGuiIds[i], position, new ButtonFaceStatic( levelSprites.get( i ) ), ButtonAudioNone.getInstance() ) )
          {
            gameHost.startNextLevel();
          }
          render = false; // We're rendering by hand with the correct frame to animate saucer.
        }
        break;
      }
      if ( editMode )
      {
        // Change frame for some keys.
        if ( Input.keyboard.isKeyDown( Keyboard.KEY_LCONTROL ) )
        {
          // Left Control wins when both keys are held, and either key applies to every icon
          // whatever its state.
          frame = 0;
        }
        else if ( Input.keyboard.isKeyDown( Keyboard.KEY_LSHIFT ) )
        {
          frame = 3;
        }
                
        // Buttons are disabled in edit mode.
        // But, they can be dragged around.
        if ( Draggable.process( draggableGuiIds[i], position, new ButtonFaceStatic( levelSprites.get( i ) ) ) )
        {
          // Writes the drag back both to the curve and to the campaign path, which is what F2
          // saves.
          curve.pts[i + 2].x = position.x;
          curve.pts[i + 2].y = position.y;
          Campaign campaign = gameHost.getCurrentCampaign();
          campaign.getPath().points.get( i ).x = position.x;
          campaign.getPath().points.get( i ).y = position.y;
        }
        if ( Gui.isHot( draggableGuiIds[i] ) )
        {
          NotificationTextRenderer.getInstance().setText( levels.get( i ).levelName );
        }
      }
      if ( render )
      {
        levelSprites.get( i ).setCurrentFrame( frame );
        Renderer.drawSprite( levelSprites.get( i ) );
      }
    }
    drawCurve();

    Renderer.drawSprite( stuffSpriteInstance );
    
    if ( Button.process( closeButtonId, closeButtonPosition, closeButtonFace, ButtonAudioNormal.getInstance() ) )
    {
      close( stateSwitcher );
    }
    
    for( InputEvent inputEvent : Input.queue )
    {
      switch( inputEvent.type )
      {      
      case KEY_PRESS :
        boolean startNextLevel = false;
        switch ( inputEvent.key )
        {
        case Keyboard.KEY_ESCAPE :
          close( stateSwitcher );
          break;
        case Keyboard.KEY_RETURN :
        case Keyboard.KEY_NUMPADENTER :
          startNextLevel = true;
          break;
        case Keyboard.KEY_F2 :
          // Debug-only.
          if ( Devconfig.debug() )
          {
            CampaignWriter.save( CampaignStorage.getCampaigns() );
            Notification.notify( Dictionary.translate( "EditedCampaignSaved" ), NotificationDelay.SHORT );
          }
          break;
        case Keyboard.KEY_E :
          // Debug-only.
          if ( Devconfig.debug() )
          {
            editMode = !editMode;
            Notification.notify( Dictionary.translate( editMode ? "ProgressEditModeOn" : "ProgressEditModeOff" ), NotificationDelay.SHORT );
          }
          break;              
        // E and F2 have their own cases, so they never start a level even when debug mode is off;
        // Enter and any other printable key do.
        default :
          if ( KeyFilterPrintable.getInstance().isValidKey( inputEvent.key, inputEvent.character ) )
          {
            startNextLevel = true;
          }
        }
        if ( startNextLevel )
        {
          gameHost.startNextLevel();
        }
        break;
      case MOUSE_PRESS :
        // Debug-only.
        if ( editMode && inputEvent.button == 2 )
        {
          // Mouse button 2 resets the icon scale to 1.0, reported as 100 percent.
          gameHost.getCurrentCampaign().getPath().scale = 1.0f;
          updateScale();
          Notification.notify( 
              Dictionary.translate( "CampaignProgressIconSize", 100 ), 
              NotificationDelay.SHORT 
          );
        }
        break;
      case MOUSE_WHEEL :
        // Debug-only.
        if ( editMode )
        {
          // signum yields -1, 0 or 1, so each wheel event changes the scale by 0.05; a positive
          // wheelDelta gives -1 and raises the scale from 1.0 to 1.05, shown truncated to a whole
          // percent.
          float wheelDelta = MathUtil.signum( -inputEvent.wheelDelta );
          gameHost.getCurrentCampaign().getPath().scale -= wheelDelta / 20.0f;
          updateScale();
          int scalePercent = (int) (gameHost.getCurrentCampaign().getPath().scale * 100.0f);
          Notification.notify( 
              Dictionary.translate( "CampaignProgressIconSize", scalePercent ), 
              NotificationDelay.SHORT 
          );
        }
        break;
      default :
        break;
      }
    }
    MouseCursor.render();
  }
  
  private void close( StateSwitcher<AppState> stateSwitcher ) {
    stateSwitcher.next();
  }

  @Override
  public void enter( AppState previous )
  {
    // Rebuilds the curve, states and ids from the current campaign and save game on every entry,
    // so progress made since the last visit shows.
    updateCurve();
    timeStarted = Realtime.instance.now(); // for fade-in
    Notification.notify( Dictionary.translate( "PressAnyKeyEscForMenu" ), NotificationDelay.SHORT );
  }

  @Override
  public void leave( AppState next )
  {
  }
}
