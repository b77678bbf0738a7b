/*
 * Every 4 seconds, calls changeScreenshot for each slot from 0 to numSlots-1 with the same time.
 */
package com.galverio.devastro;

// Changes all slots at once, every fixed interval of time.

public class NagScreenShotPatternAll implements NagScreenShotPattern {
  private static float INTERVAL = 4.0f;
  private NagScreenShotCallback callback;
  /**
   * Starts at 0, so the first change waits until now passes 4.0.
   */
  private float timeLastScreenshotChange;
  private int numSlots;

  public NagScreenShotPatternAll(NagScreenShotCallback callback, int numSlots) {
    this.callback = callback;
    this.numSlots = numSlots;
  }

  @Override
  public void update(float now) {
    if (timeLastScreenshotChange + INTERVAL < now) {
      for (int i = 0; i < numSlots; i++) {
        callback.changeScreenshot(i, now);
      }
      timeLastScreenshotChange = now;
    }
  }
}
