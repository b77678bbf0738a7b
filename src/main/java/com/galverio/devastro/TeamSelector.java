/*
 * Draws and runs the team selection panel along the screen edge at screenHeight, through one
 * process call per frame. Each call copies the recruits from TeamList, sorts them by descending id
 * and gives the i-th recruit the i-th slot of every per-band array. Each slot holds an eased
 * colour band and, for teams of two or more, an eased switch button. The switch moves that recruit
 * to a free colour, and a click on the band hands control to that team's leader. The panel shares
 * Gui's single hot id with the game, so isHot and isRecruitHot report whether the pointer is over
 * it. It also shows the shared grenade count as two digits.
 */
package com.galverio.devastro;

import com.galverio.engine.Input;
import com.galverio.engine.Log;
import com.galverio.engine.Point;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TeamSelector {
  private static int GRENADE_COUNT_SHADOW_MARGIN_TOP = 12;
  private static int GRENADE_COUNT_MARGIN_TOP = 15;
  private static int GRENADE_COUNT_DIGIT1_MARGIN_LEFT = 664;
  private static int GRENADE_COUNT_DIGIT0_MARGIN_LEFT = 641;
  private static float COLOR_BAND_SPACING = 16;
  private static float COLOR_BAND_MARGIN_LEFT = 24;
  private static float COLOR_BAND_MARGIN_TOP_DEFAULT = 18;
  private static float COLOR_BAND_MARGIN_TOP_ACTIVE = 11;
  private static float COLOR_SWITCH_MARGIN_TOP = 29;
  private static float COLOR_SWITCH_MARGIN_LEFT = 64;
  /**
   * One slot per team colour; slots are filled by position in the sorted recruit list, not by
   * colour.
   */
  private static int NUM_COLOR_BANDS = TeamColor.values().length;
  private Sprite[] colorBandSprites = new Sprite[NUM_COLOR_BANDS];
  private Sprite[] colorSwitchSprites = new Sprite[NUM_COLOR_BANDS];
  private Sprite[] grenadeCountDigits = new Sprite[2];
  private Sprite[] grenadeCountShadows = new Sprite[2];
  private GuiId[] colorBandIds = new GuiId[NUM_COLOR_BANDS];
  private GuiId[] colorSwitchIds = new GuiId[NUM_COLOR_BANDS];
  private float colorBandPositionActive;
  private float colorBandPositionDefault;
  private float[] colorBandPositions = new float[NUM_COLOR_BANDS];
  private float colorSwitchPositionHot;
  private float colorSwitchPositionDefault;
  private float[] colorSwitchPositions = new float[NUM_COLOR_BANDS];
  private float colorBandWidth;
  private Sprite background;
  private float backgroundHeight;
  private TeamList teamList;
  private int screenHeight;
  private ArrayList<Recruit> recruits = new ArrayList<>();
  /**
   * Id of the panel background itself, made hot while the pointer is over the panel and no band or
   * switch is hot.
   */
  private GuiId guiId = new GuiId(this.colorBandSprites, 0);
  private GameView gameView;
  private SharedInventory inventory;
  
  public TeamSelector(TeamList teamList, GameView gameView, SharedInventory inventory) {
    this.teamList = teamList;
    this.gameView = gameView;
    this.inventory = inventory;
    this.screenHeight = Renderer.height();
    
    // Load background sprite
    SpriteDefinition backgroundSprite = SpriteLoader.getSprite("team-select-background");
    this.backgroundHeight = backgroundSprite.getHeight(0);
    this.background = new Sprite(backgroundSprite);
    this.background.setLayer(Layer.UI_BACKGROUND);
    // The background spans from screenHeight - backgroundHeight down to screenHeight; every other
    // element is offset from that top edge.
    this.background.setPosition(0, this.screenHeight - this.backgroundHeight);
    
    // Prepare color band sprites
    for (int i=0; i<NUM_COLOR_BANDS; i++) {
      this.colorBandSprites[i] = new Sprite(SpriteLoader.getSprite("team-color-bands"));
      this.colorBandSprites[i].setLayer(Layer.UI);
      this.colorBandSprites[i].setCurrentFrame(i);
    }
    // Frame 0's width is used to space all bands, so every frame is taken to be this wide.
    this.colorBandWidth = this.colorBandSprites[0].getSprite().getWidth(0);
    
    // Prepare color switch sprites
    for (int i=0; i<NUM_COLOR_BANDS; i++) {
      this.colorSwitchSprites[i] = new Sprite(SpriteLoader.getSprite("team-color-switch"));
      this.colorSwitchSprites[i].setLayer(Layer.UI.value + 1);
    }
    
    // Widget ids
    for (int i=0; i<NUM_COLOR_BANDS; i++) {
      this.colorBandIds[i] = new GuiId(this.colorBandIds, i);
      this.colorSwitchIds[i] = new GuiId(this.colorSwitchIds, i);
    }
    
    // Color switch animation
    this.colorSwitchPositionDefault = this.screenHeight;
    // Default is screenHeight itself, outside the panel; hot lifts it 29 up, e.g. 720 to 691.
    this.colorSwitchPositionHot = this.screenHeight - COLOR_SWITCH_MARGIN_TOP;
    for (int i=0; i<NUM_COLOR_BANDS; i++) {
      this.colorSwitchPositions[i] = this.colorSwitchPositionDefault;
    }
    
    // Color band animation
    this.colorBandPositionDefault = this.screenHeight - this.backgroundHeight + COLOR_BAND_MARGIN_TOP_DEFAULT;
    this.colorBandPositionActive = this.screenHeight - this.backgroundHeight + COLOR_BAND_MARGIN_TOP_ACTIVE;
    for (int i=0; i<NUM_COLOR_BANDS; i++) {
      this.colorBandPositions[i] = this.colorBandPositionDefault;
    }
    
    // Grenade count
    SpriteDefinition grenadeCountDigitSprite = SpriteLoader.getSprite("grenade-numbers");
    this.grenadeCountDigits[0] = new Sprite(grenadeCountDigitSprite);
    this.grenadeCountDigits[0].setLayer(Layer.UI.value + 1);
    this.grenadeCountDigits[0].setPosition(
        GRENADE_COUNT_DIGIT0_MARGIN_LEFT + 4,  // TODO: Get rid of hard coded position correction.
        this.screenHeight - this.backgroundHeight + GRENADE_COUNT_MARGIN_TOP
    );
    this.grenadeCountDigits[1] = new Sprite(grenadeCountDigitSprite);
    this.grenadeCountDigits[1].setLayer(Layer.UI.value + 1);
    this.grenadeCountDigits[1].setPosition(
        GRENADE_COUNT_DIGIT1_MARGIN_LEFT + 4,  // TODO: Get rid of hard coded position correction.
        this.screenHeight - this.backgroundHeight + GRENADE_COUNT_MARGIN_TOP
    );
    SpriteDefinition grenadeCountShadowSprite = SpriteLoader.getSprite("team-select-background-shadow");
    this.grenadeCountShadows[0] = new Sprite(grenadeCountShadowSprite);
    // Drawn on a higher layer, the shadows overlay the digits, which sit 4 right and 3 lower than
    // their shadows.
    this.grenadeCountShadows[0].setLayer(Layer.UI.value + 2);  // Shadow layer above numbers.
    this.grenadeCountShadows[0].setPosition(
        GRENADE_COUNT_DIGIT0_MARGIN_LEFT,
        this.screenHeight - this.backgroundHeight + GRENADE_COUNT_SHADOW_MARGIN_TOP
    );
    this.grenadeCountShadows[1] = new Sprite(grenadeCountShadowSprite);
    this.grenadeCountShadows[1].setLayer(Layer.UI.value + 2);
    this.grenadeCountShadows[1].setPosition(
        GRENADE_COUNT_DIGIT1_MARGIN_LEFT,
        this.screenHeight - this.backgroundHeight + GRENADE_COUNT_SHADOW_MARGIN_TOP
    );
  }
  
  public boolean isHot() {
    if (Gui.isHot(guiId)) {
      return true;
    } else {
      return haveHotButton();
    }
  }
  
  /**
   * Goes by the list from the last process call, so a recruit added since then returns false until
   * the next frame.
   */
  public boolean isRecruitHot(Recruit recruit) {
    for (int i = 0; i < this.recruits.size(); i++) {
      if (this.recruits.get(i) == recruit) {
        return Gui.isHot(this.colorBandIds[i]) || Gui.isHot(this.colorSwitchIds[i]);
      }
    }
    return false;
  }
  
  private void fetchRecruits() {
    this.recruits.clear();
    this.recruits.addAll(this.teamList.getRecruits());
 
    // Sort by descending id.
    Comparator<Recruit> comparator = new Comparator<Recruit>() {
      @Override
      public int compare(Recruit o1, Recruit o2) {
        // Subtracting o1's id from o2's puts higher ids first.
        return o2.getId() - o1.getId();
      }
    };
    Collections.sort(this.recruits, comparator);
  }
  
  private int getTeamSize(TeamColor teamColor) {
    // Counts among the fetched recruits, indexed by colour ordinal.
    int[] counts = new int[TeamColor.values().length];
    for (Recruit recruit : this.recruits) {
      counts[recruit.getTeamColor().ordinal()] += 1;
    }
    return counts[teamColor.ordinal()];
  }
  
  public void process() {
    fetchRecruits();
    
    Renderer.drawSprite(background);
    
    // Get currently entered team 
    TeamColor teamColorSelected = null;
    Controllable controllable = gameView.getController().getPlayer();
    // A player that isn't a Recruit leaves no team selected, so every band eases back to its
    // default height.
    if (controllable != null && controllable instanceof Recruit) {
      teamColorSelected = ((Recruit)controllable).getTeamColor();
    }
    
    // Color bands and switches
    for (int i=0; i < this.recruits.size(); i++) {
      TeamColor teamColor = this.recruits.get(i).getTeamColor();
      if (teamColor != null) {
        
        // Color band
        boolean active = teamColor.equals(teamColorSelected);
        float delta = (active ? this.colorBandPositionActive : this.colorBandPositionDefault) - this.colorBandPositions[i];
        // Each frame moves a quarter of the remaining gap: from 638 towards 631 the band goes to
        // 636.25, then 634.94, never quite landing.
        this.colorBandPositions[i] += delta / 4;
        // Bands run left to right by sort order; with a 40-wide frame, slot 2 sits at 24 + 2 * 56
        // = 136.
        float x = COLOR_BAND_MARGIN_LEFT + i * (this.colorBandWidth + COLOR_BAND_SPACING);
        float y = this.colorBandPositions[i];
        this.colorBandSprites[i].setPosition(x, y);
        this.colorBandSprites[i].setCurrentFrame(teamColor.ordinal());

        // Color switch
        if (getTeamSize(teamColor) >= 2) {
          boolean hot = Gui.isHot(this.colorBandIds[i]) || Gui.isHot(this.colorSwitchIds[i]);
          delta = (hot ? this.colorSwitchPositionHot : this.colorSwitchPositionDefault) - this.colorSwitchPositions[i];
          this.colorSwitchPositions[i] += delta / 4;
          if (Button.process(this.colorSwitchIds[i], new Point(x + COLOR_SWITCH_MARGIN_LEFT, this.colorSwitchPositions[i]), new ButtonFaceNormal(this.colorSwitchSprites[i]), ButtonAudioNone.getInstance())) {
            // The team has at least two members, so this colour is also held by another recruit
            // and can't come back as the result; the first free colour is taken.
            TeamColor newColor = teamList.getUnusedColor(this.recruits.get(i), null);
            Log.debug("Change color of Recruit id=" + this.recruits.get(i).getId());
            
            // Reconnect subordinate with leader if it has one
            Recruit subordinate = null;
            // Keeps the last recruit in sorted order whose leader is the one being moved.
            for (Recruit recruit : this.recruits) {
              if (recruit.getLeader() == this.recruits.get(i)) {
                subordinate = recruit;
              }
            }
            if (subordinate != null) {
              // The follower is linked to the moved recruit's own leader and keeps its colour, so
              // the chain closes over the gap.
              subordinate.setLeader(this.recruits.get(i).getLeader(), subordinate.getTeamColor());
              if (this.recruits.get(i).getLeader() != null) {
                subordinate.setState(RecruitState.FOLLOW_LEADER);
              } else {
                subordinate.setState(RecruitState.FIND_NEW_LEADER);
              }
            }
            
            // Its leader, read before the color change below drops it.
            Recruit leader = this.recruits.get(i).getLeader();
            // Change color
            this.recruits.get(i).setLeader(null, newColor);
            this.recruits.get(i).setState(RecruitState.FIND_NEW_LEADER);
            // Runs on every recruit in the list, not only those of the old or new colour.
            for (Recruit recruit : this.recruits) {
              recruit.disableNewLeader();
            }
            
            // If player gets kicked we select color band of its leader if it has one.
            if (gameView.getController().getPlayer() == this.recruits.get(i) && leader != null) {
              while (leader.getLeader() != null) {
                leader = leader.getLeader();
              }
              gameView.getController().setPlayer(leader);
            }
          }
        } else {
          // When the team is down to one, the switch jumps straight back to hidden with no
          // animation, and lets go of hot, which no Button.process would give back.
          this.colorSwitchPositions[i] = this.colorSwitchPositionDefault;
          if (Gui.isHot(this.colorSwitchIds[i])) {
            Gui.makeHot(null);
          }
        }
        
        // Color band
        if (Button.process(this.colorBandIds[i], new Point(x, y), new ButtonFaceStatic(this.colorBandSprites[i]), ButtonAudioNone.getInstance())) {
          // The leader is the first recruit of that colour in TeamList order without a leader;
          // null if none is found.
          Recruit teamLeader = teamList.getLeader(teamColor);
          gameView.getController().setPlayer(teamLeader);
          Log.debug("Switch to " + teamColor.toString());
        }
      }
    }
    
    // Set hotness of eventual background button.
    Point mousePosition = new Point(Input.mouse.x(), Input.mouse.y());
    // Only the vertical position decides; the background id is claimed only when no band or switch
    // holds hot, and is released only if it is still the one holding it.
    if (mousePosition.y > this.screenHeight - this.backgroundHeight) {
      if (!haveHotButton()) {
        Gui.makeHot(this.guiId);
      }
    } else {
      if (Gui.isHot(this.guiId)) {
        Gui.makeHot(null);
      }
    }
    
    // Grenade count
    int digit0 = inventory.numGrenades > 99 ? 9 : (inventory.numGrenades > 9 ? inventory.numGrenades / 10 : 0);
    int digit1 = inventory.numGrenades > 99 ? 9 : inventory.numGrenades % 10;
    this.grenadeCountDigits[0].setCurrentFrame(digit0);
    this.grenadeCountDigits[1].setCurrentFrame(digit1);
    Renderer.drawSprite(this.grenadeCountDigits[0]);
    Renderer.drawSprite(this.grenadeCountDigits[1]);
    // Shadows are drawn after the digits and sit on the layer above them.
    Renderer.drawSprite(this.grenadeCountShadows[0]);
    Renderer.drawSprite(this.grenadeCountShadows[1]);
  }

  private boolean haveHotButton() {
    // Checks every slot, including ones beyond the current recruit count.
    for (int i=0; i < NUM_COLOR_BANDS; i++) {
      if (Gui.isHot(this.colorBandIds[i]) || Gui.isHot(this.colorSwitchIds[i])) {
        return true;
      }
    }
    return false;
  }
}
