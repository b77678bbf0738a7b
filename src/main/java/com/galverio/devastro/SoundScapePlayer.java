/*
 * Interprets a parsed sound-scape script one instruction per update, using numbered channels that
 * each hold at most one clip. Instructions call back into play, loop, stop, wait, delay, goTo and
 * keepAlive. update() holds the script while a delay is running or a waited channel is still
 * playing, and otherwise steps once.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Realtime;
import com.galverio.engine.Sound;
import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundPriority;

import java.util.ArrayList;
import java.util.HashMap;

public class SoundScapePlayer implements SoundScapePlayerInterface {

  public SoundScapePlayer(SoundSource soundSource, Object[] group, String pattern) {
    this.soundSource = soundSource;
    this.group = group;
    this.instructions = SoundScapeParser.parse(pattern);
  }

  /**
   * Starting a clip on a channel first pauses and drops whatever that channel held; looped clips
   * get HIGH priority and one-shots get NORMAL.
   */
  private void play(String name, int channel, boolean looped) {
    stop(channel);
    int priority = looped ? SoundPriority.HIGH : SoundPriority.NORMAL;
    Sound s = new SoundClip(name, group, priority, looped);

    s.position(soundSource);

    s.play();
    channels.put(channel, s);
    Log.debug("SoundScapePlayer.play( " + name + ", " + channel + " )");
  }

  @Override
  public void play(String name, int channel) {
    play(name, channel, false);
  }

  @Override
  public void loop(String name, int channel) {
    play(name, channel, true);
  }

  @Override
  public void stop(int channel) {
    if (channels.get(channel) != null) {
      channels.get(channel).pause();
      channels.remove(channel);
    }
  }

  @Override
  public void stopAll() {
    for (Sound s: channels.values()) {
      s.pause();
    }
  }

  @Override
  public void goTo(int instruction) {
    // Only records the jump; step applies it after the running instruction returns, so the target
    // index runs on the next step instead of the next index in order.
    this.goToCalled = true;
    this.goToInstruction = instruction;
  }

  @Override
  public void delay(float time) {
    delay = time;
    delayStarted = Realtime.instance.now();
  }

  private boolean step() {
    if (currentInstruction >= instructions.size()) {
      return true;
    }

    instructions.get(currentInstruction).run(this);
    
    if (this.goToCalled) {
      this.currentInstruction = this.goToInstruction;
      this.waitChannel = -1;
      this.goToCalled = false;
    } else {
      this.currentInstruction++;
    }
    
    return false;
  }

  public boolean update() {
    // The delay is counted on Realtime instead of the game timer; once it has elapsed it is
    // cleared, and this same update may step.
    if (delay > 0) {
      if (delayStarted + delay < Realtime.instance.now())
        delay = 0;
      else
        return false;
    }

    // A waited channel blocks stepping until its clip stops playing; a goTo also clears the wait.
    if (waitChannel != -1) {
      if (channels.get(waitChannel).playing()) {
        return false;
      } else {
        waitChannel = -1;
      }
    }

    
    // After the last instruction this reports finished, unless keepAlive() has been called.
    return step() && !keepAlive;
  }

  @Override
  public void keepAlive() {
    keepAlive = true;
  }

  @Override
  public void wait(int channel) {
    this.waitChannel = channel;
  }
  
  private SoundSource soundSource;
  private HashMap<Integer, Sound> channels = new HashMap<>();

  private float delay;
  private float delayStarted;

  private ArrayList<SoundScapeInstruction> instructions;
  private int currentInstruction;
  private boolean goToCalled;
  private int goToInstruction;
  private boolean keepAlive;

  private int waitChannel = -1;
  private Object[] group;

}
