package com.galverio.devastro;

import com.galverio.engine.Random;

// Changes pictures at random positions with a fixed interval.

public class NagScreenShotPatternRandom implements NagScreenShotPattern {
  private static float INTERVAL = 1.2f;
  private NagScreenShotCallback callback;
  private float timeLastScreenshotChange;
  private int lastChangedSlot;
  private int numSlots;

  public NagScreenShotPatternRandom(NagScreenShotCallback callback, int numSlots) {
    this.callback = callback;
    this.numSlots = numSlots;
  }

  @Override
  public void update(float now) {
    // Changes one random slot every 1.2 s.
    if (timeLastScreenshotChange + INTERVAL < now) {
      // Make sure that the same slot does not change twice in a row:
      int slot;
      // With only one slot that slot changes every time; with zero slots nextInt cannot pick a slot.
      do {
        slot = Random.nextInt(numSlots);
      } while (slot == lastChangedSlot && numSlots > 1);
      lastChangedSlot = slot;
      callback.changeScreenshot(slot, now);
      timeLastScreenshotChange = now;
    }
  }
}
