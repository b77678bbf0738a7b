/*
 * Shows a caption box with the save game's overall play statistics and a continue hint, and moves
 * to the next state on any key or click. Fonts and the box load lazily on first enter, and process
 * redraws everything and rereads the statistics every frame.
 */
package com.galverio.devastro;

import com.galverio.engine.Anykey;
import com.galverio.engine.Font;
import com.galverio.engine.Point;

public class CampaignStatistics implements StateCallback<AppState>
{
  /**
   * Translated once, when the class is initialized.
   */
  private static String KEY_HINT = Dictionary.translate( "PressAnyKeyToContinue" );
  private static int TEXT_LAYER = Layer.CAPTION_TEXT.value;
  private static float TEXT_SCALE = 1.0f;
  private static float TEXT_OPACITY = 1.0f;
  private static int BOX_LAYER = 1;
  private static float BOX_OPACITY = 1.0f;
  
  private Font font;
  private ComicsBoxCaption box;
  private int screenWidth;
  private int screenHeight;
  private GameHostInterface gameHost;
  
  public CampaignStatistics(GameHostInterface gameHost)
  {
    this.gameHost = gameHost; 
  }
  
  private void load()
  {
    screenWidth = Renderer.width();
    screenHeight = Renderer.height();
    
    box = new ComicsBoxCaption();
    font = SpriteFontLoader.getInstance().getFont( GuiFont.SMALL_BLACK );
  }
  
  @Override
  public void process( StateSwitcher<AppState> stateSwitcher )
  {
    PlayStatistics playStatistics = gameHost.getSaveGamePlayStatistics();
    // The extra 40 px gives 20 px above and below the text, matching the 20 px offset of
    // textPosition.
    box.setContentWidth( 300.0f );
    // 7 lines.
    box.setContentHeight( font.height( 1.0f ) * 7 + 40.0f );
    
    // Centred horizontally; dividing by 2.6 instead of 2 lifts the box above centre, so on a 600
    // px screen a 200 px box sits at 153.8 instead of 200.
    Point boxPosition = new Point( 
        (screenWidth - box.getWidth()) / 2.0f, (screenHeight - box.getHeight()) / 2.6f );
    Point textPosition = new Point( boxPosition.x + 20, boxPosition.y + 20 );
    
    box.render( boxPosition, BOX_LAYER, BOX_OPACITY );
    font.draw(Dictionary.translate( "OverallStatistics" ), 
        textPosition.x, textPosition.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0.0f );
    // The title advances two lines, which leaves a blank line before the figures.
    textPosition.y += font.height( 1.0f ) * 2;
    font.draw( 
        Dictionary.translate( "BulletsFired", playStatistics.bullets ),
        textPosition.x, textPosition.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0.0f );
    textPosition.y += font.height( 1.0f );
    font.draw( 
        Dictionary.translate( "GrenadesUsed", playStatistics.grenades ), 
        textPosition.x, textPosition.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0.0f );
    textPosition.y += font.height( 1.0f );
    font.draw( 
        Dictionary.translate( "EnemiesKilled", playStatistics.enemies ), 
        textPosition.x, textPosition.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0.0f );
    textPosition.y += font.height( 1.0f );
    font.draw(
        Dictionary.translate( "SaucersDestroyed", playStatistics.saucers ), 
        textPosition.x, textPosition.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0.0f );  
    textPosition.y += font.height( 1.0f );
    font.draw(
        Dictionary.translate( "PlayingTime", TimeFormat.format( playStatistics.time ) ),
        textPosition.x, textPosition.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0.0f );
    textPosition.y += font.height( 1.0f );
    font.draw(
        Dictionary.translate( "Score", playStatistics.score ),
        textPosition.x, textPosition.y, TEXT_LAYER, TEXT_SCALE, TEXT_OPACITY, 0.0f );    
    textPosition.y += font.height( 1.0f );
    
    NotificationTextRenderer.getInstance().setText( KEY_HINT );
    
    // Either any key or a mouse click leaves the screen.
    if ( Anykey.any() || Anykey.click() )
    {
      stateSwitcher.next();
    }
  }

  @Override
  public void enter( AppState previous )
  {
    // A null font marks the first entry, so loading happens once.
    if ( font == null ) {
      load();  
    }
  }

  @Override
  public void leave( AppState next )
  {
  }
}
