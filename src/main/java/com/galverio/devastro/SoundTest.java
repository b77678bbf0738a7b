/*
 * A debug screen that steps through every sound the loader lists. Right and Left move the index
 * and wrap at both ends, Space plays the current sound once, X logs its name, and Escape moves the
 * switcher on. Entering the screen stops the music.
 */
package com.galverio.devastro;

import com.galverio.engine.Anykey;
import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.InputEventType;
import com.galverio.engine.Log;
import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundLoader;
import com.galverio.engine.SoundPriority;

import org.lwjgl.input.Keyboard;

public class SoundTest implements StateCallback<AppState> {

  @Override
  public void process(StateSwitcher<AppState> switcher) {
    // The count is taken once, on the first process call, so sounds listed later are never
    // reached.
    if (total == -1)
      total = SoundLoader.list().size();

    for (InputEvent ev : Input.queue) {
      if (ev.type.equals(InputEventType.KEY_PRESS)) {
        switch (ev.key) {
        case Keyboard.KEY_RIGHT:
          if (current + 1 < total) {
            current++;
          } else {
            // Wraps around: with 10 sounds, Right from index 9 goes to 0, and Left from 0 goes to
            // 9.
            current = 0;
          }
          break;
        case Keyboard.KEY_LEFT:
          if (current > 0)
            current--;
          else
            current = total - 1;
          break;
        case Keyboard.KEY_SPACE:
          new SoundClip(SoundLoader.list().get(current), null, SoundPriority.LOWEST, false).play();
          break;
        case Keyboard.KEY_X:
          Log.debug("XXX " + SoundLoader.list().get(current));
          break;
        }
        Log.debug("Total: " + total + " current: " + current + " " + SoundLoader.list().get(current));
      }
    }

    if (Anykey.esc())
      switcher.next();
  }

  @Override
  public void enter(AppState prev) {
    Music.getInstance().stop();
  }

  @Override
  public void leave(AppState next) {
  }

  private int current = 0;
  private int total = -1;

}
