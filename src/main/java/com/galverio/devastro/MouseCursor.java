package com.galverio.devastro;

// A convenient class to abstract rendering of the mouse cursor sprite.

public class MouseCursor {
  private static String SPRITE_NAME = "cursor";
  /**
   * The sprite is created once when the class loads and is shared by all callers.
   */
  private static Sprite sprite = new Sprite(SpriteLoader.getSprite(SPRITE_NAME));

  static {
    sprite.setLayer(Layer.MOUSE);
  }

  public static void setShape(MouseCursorShape shape) {
    // Each cursor shape maps to one frame of the sprite.
    sprite.setCurrentFrame(shape.frame);
  }

  public static void setPosition(float x, float y) {
    sprite.setPosition(x, y);
  }

  public static void render() {
    Renderer.drawSprite(sprite);
  }
}
