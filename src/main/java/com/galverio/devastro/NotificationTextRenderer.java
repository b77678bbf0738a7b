/*
 * Wraps one caption-style text renderer, shared through getInstance(), and draws its text anchored
 * to the bottom-right of the screen. update() draws then clears the text, so the text must be set
 * again before every update, as Notification.update does while a notification is active.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

// Advanced text renderer adjusted to match desired notifications look.

public class NotificationTextRenderer implements TextRenderer {
  public static float MARGIN_BOTTOM_DEFAULT = 20;
  public static float MARGIN_BOTTOM_GAME = 50;
  private static float MARGIN_RIGHT = 20;
  private static NotificationTextRenderer instance = null;
  private TextRenderer renderer = new ComicsTextRenderer(ComicsTextType.CAPTION);
  private float scale = 1;
  private float opacity = 1;
  private float marginBottom = MARGIN_BOTTOM_DEFAULT;

  public static NotificationTextRenderer getInstance() {
    if (instance == null) {
      instance = new NotificationTextRenderer();
    }
    return instance;
  }

  public void setMarginBottom(float marginBottom) {
    this.marginBottom = marginBottom;
  }

  public void update() {
    // On an 800x600 screen with 200x40 text and bottom margin 20, the text starts at (580, 540).
    float x = Renderer.width() - renderer.getWidth() - MARGIN_RIGHT;
    float y = Renderer.height() - renderer.getHeight() - marginBottom;
    renderer.render(new Point(x, y), scale, opacity);
    renderer.clear();
  }

  @Override
  public void clear() {
    renderer.clear();
  }

  @Override
  public float getHeight() {
    return renderer.getHeight();
  }

  @Override
  public float getWidth() {
    return renderer.getWidth();
  }

  @Override
  public void render(Point screenPosition, float renderScale, float renderOpacity) {
    // Uses the wrapper's own scale and opacity, both 1, rather than the arguments.
    renderer.render(screenPosition, scale, opacity);
  }

  @Override
  public void setRelativePosition(float dx, float dy) {
    renderer.setRelativePosition(dx, dy);
  }

  @Override
  public void setText(String text) {
    renderer.setText(text);
  }

  @Override
  public void setText(String[] text) {
    renderer.setText(text);
  }

}
