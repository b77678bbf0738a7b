package com.galverio.devastro;

import com.galverio.engine.Realtime;

// Timed notifications displayed as text messages.

public class Notification {
  private static float duration;
  private static float timeStarted;
  private static TextRenderer renderer = TextRendererNull.instance;
  private static String[] text;

  public static void setTextRenderer(TextRenderer textRenderer) {
    renderer = textRenderer;
  }

  public static void notify(String[] message, NotificationDelay delay) {
    // The array is kept as given, not copied.
    text = message;
    timeStarted = Realtime.instance.now();
    duration = delay.duration;
  }

  public static void notify(String message, NotificationDelay delay) {
    notify(new String[] { message }, delay);
  }

  public static void clear() {
    // A start time of 0 marks no active notification, unless the delay is INFINITE.
    timeStarted = 0;
    duration = 0;
  }

  /**
   * Must be called every frame, because the renderer gets the text again on each visible frame.
   */
  public static void update() {
    float now = Realtime.instance.now();

    // An INFINITE delay is checked first, so it stays visible whatever the start time, until
    // clear() sets the duration to 0.
    if (
        duration == NotificationDelay.INFINITE.duration ||
            (timeStarted > 0 && now - timeStarted < duration)
    ) {
      renderer.setText(text);
    }
  }
}
