/*
 * Runs a sound-scape script through a SoundScapePlayer, optionally gated by a trigger and attached
 * to another actor's body. Built in code, it receives its trigger and source directly and creates
 * the player at once. Built from map properties, it stores ids, and link() resolves them and
 * creates the player, so link must run before think reaches the player. Each think starts playback
 * once the trigger evaluates true (or at once if there is no trigger) and advances the player. It
 * removes the actor when the script ends or the linked source's energy falls below zero.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

public class SoundScapePlaybackActor implements Actor {

  public SoundScapePlaybackActor(GameContext gameContext, String pattern, Trigger trigger, Body source) {
    this.gameContext = gameContext;
    this.soundScapePattern = pattern;
    this.linkTrigger = trigger;
    this.soundSource = new SoundSource(this.gameContext.gameView, source);
    this.soundSource.attachTo(source);
    this.soundScapePlayer = new SoundScapePlayer(soundSource, new Object[]{this.gameContext,this},soundScapePattern);
    gameContext.game.addActor(this);
  }

  /**
   * Reads the pattern and two link ids; if a property is missing, get returns null and this
   * constructor throws.
   */
  public SoundScapePlaybackActor(GameContext gameContext, HashMap<String, PropertyValue> properties) {
    this.gameContext = gameContext;

    this.soundScapePattern = properties.get("pattern").toString();
    this.linkTriggerId = properties.get("linkTrigger").toInt();
    this.linkSourceId = properties.get("linkSource").toInt();
    
    this.soundSource = new SoundSource(this.gameContext.gameView);
    gameContext.game.addActor(this);
  }

  public boolean finished() {
    return this.finished;
  }

  public SoundScapePlayer getPlayer() {
    return soundScapePlayer;
  }

  @Override
  public void destroy() {

  }

  @Override
  public Body getBody() {
    return null;
  }

  @Override
  public Energy getEnergy() {
    return EnergyInfinite.getInstance();
  }

  @Override
  public SoundSource getSoundSource() {
    return soundSource;
  }

  /**
   * An id that is absent or refers to the wrong type leaves the field unchanged; without a source,
   * the sound stays at the (0,0) point that SoundSource reports when nothing is attached.
   */
  @Override
  public void link(HashMap<Integer, Actor> objects) {
    Object o = null;
    
    o = objects.get(this.linkTriggerId);
    if (o != null && o instanceof Trigger)
      this.linkTrigger = (Trigger)o;

    o = objects.get(this.linkSourceId);
    if (o != null && o instanceof Actor)
      this.linkSource = (Actor)o;
    
    if (this.linkSource != null) {
      this.soundSource.attachTo(this.linkSource.getBody());
      Log.debug("Attaching SoundScape to linked actor id="+this.linkSourceId);
    }

    this.soundScapePlayer = new SoundScapePlayer(soundSource, new Object[]{this.gameContext,this},soundScapePattern);
  }

  @Override
  public void render() {
    soundSource.update();
  }

  @Override
  public float think() {
    if (!started) {
      if (linkTrigger == null || (linkTrigger != null && gameContext.game.getTriggerEvaluator().eval(linkTrigger))) {
        started = true;
      }
    }

    if (started && !finished) {
      if (soundScapePlayer.update()) {
        finished = true;
      }
      // A linked actor with negative energy ends the sound-scape even in the middle of the script.
      if (linkSource != null && linkSource.getEnergy().get() < 0) {
        finished = true;
      }
      if (finished) {
        gameContext.game.removeActor(this);
      }
    }

    return 0;
  }

  private GameContext gameContext;

  private SoundSource soundSource;

  private boolean started = false;
  private boolean finished = false;

  private Trigger linkTrigger;
  private int linkTriggerId;

  private Actor linkSource;
  private int linkSourceId;

  private SoundScapePlayer soundScapePlayer;
  private String soundScapePattern;

}
