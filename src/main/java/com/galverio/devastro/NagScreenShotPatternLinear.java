/*
 * Changes slots one at a time, 0.06 seconds apart, then waits 4 seconds before the next pass; the
 * order is reversed for the instance's whole life with probability 0.15.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

// Changes pictures one by one in sequence, mostly in original order.

public class NagScreenShotPatternLinear implements NagScreenShotPattern {
  private static float PAUSE = 4.0f;
  private static float INTERVAL = 0.06f;
  private NagScreenShotCallback callback;
  private float timeLastScreenshotChange;
  /**
   * -1 means waiting out the pause; otherwise it is the count of slots already changed in this
   * pass, minus one.
   */
  private int lastChangedSlot = -1;
  private int numSlots;
  private boolean reverse;

  public NagScreenShotPatternLinear(NagScreenShotCallback callback, int numSlots) {
    this.callback = callback;
    this.numSlots = numSlots;
    reverse = Random.nextFloat() < 0.15f;
  }

  @Override
  public void update(float now) {
    boolean change = false;
    if (lastChangedSlot == -1) {
      if (timeLastScreenshotChange + PAUSE < now) {
        change = true;
      }
    } else {
      if (timeLastScreenshotChange + INTERVAL < now) {
        change = true;
      }
    }

    if (change) {
      lastChangedSlot++;
      // With 3 slots, reversed passes change slots 2, 1, 0 instead of 0, 1, 2.
      int slotIndex = (reverse) ? numSlots - lastChangedSlot - 1 : lastChangedSlot;
      callback.changeScreenshot(slotIndex, now);
      timeLastScreenshotChange = now;

      if (lastChangedSlot + 1 == numSlots) {
        lastChangedSlot = -1;
      }
    }
  }
}
