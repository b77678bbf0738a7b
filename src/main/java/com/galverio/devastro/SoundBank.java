/*
 * Holds numbered families of sound clips expanded from format patterns, all sharing one priority,
 * looping flag and optional position, and hands out one clip at random. addPattern loads names 1,
 * 2, 3 and on until a name is missing or a load fails. position() retargets every clip already
 * loaded as well as later ones.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Position;
import com.galverio.engine.Random;
import com.galverio.engine.Sound;
import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundLoader;

import java.util.ArrayList;

public class SoundBank {

  public SoundBank(int priority, String pattern, boolean looping) {
    this.priority = priority;
    this.loop = looping;
    addPattern(pattern);
  }

  public SoundBank(int priority, boolean looping) {
    this.priority = priority;
    this.loop = looping;
  }

  private SoundBank() {
  }

  /**
   * The copy reloads clips from the stored patterns, so it gets its own clip objects instead of
   * sharing the originals.
   */
  public SoundBank copy() {
    SoundBank copy = new SoundBank();
    copy.priority = priority;
    copy.position = position;
    copy.loop = loop;
    
    for (String p : patterns)
      copy.addPattern(p);
    
    return copy;
  }

  public SoundBank(int priority, String pattern, Position position, boolean looping) {
    this.priority = priority;
    this.position = position;
    this.loop = looping;
    addPattern(pattern);
  }

  public void position(Position p) {
    position = p;
    for (SoundClip s : sounds) {
      s.position(p);
    }
  }

  public void addPattern(String pattern) {
    // For example, "Boom%d.wav" loads Boom1.wav and Boom2.wav and stops at a missing Boom3.wav, so
    // a gap in the numbering ends the scan.
    for (int i = 1;; i++) {
      String name = String.format(pattern, i);
      if (SoundLoader.exists(name)) {
        try {
          SoundClip s = new SoundClip(name, group, priority, loop);
          s.position(this.position);
          sounds.add(s);
        } catch (Exception e) {
          Log.error("Error loading sound bank item " + name, e);
          break;
        }
      } else {
        break;
      }
    }
    patterns.add(pattern);
  }

  public void stopAll() {
    for (Sound s : sounds) {
      s.pause();
    }
  }

  public boolean isEmpty() {
    return sounds.isEmpty();
  }

  public SoundClip random() {
    // Needs a non-empty bank; SonicBoom checks isEmpty() before calling this.
    return sounds.get(Random.nextInt(sounds.size()));
  }

  public boolean anyPlaying() {
    for (Sound s : sounds) {
      if (s.playing())
        return true;
    }
    return false;
  }

  private ArrayList<String> patterns = new ArrayList<String>();
  private ArrayList<SoundClip> sounds = new ArrayList<SoundClip>();
  private Object[] group;
  private int priority;
  private Position position;
  private boolean loop;

}
