/*
 * A drawable instance of a SpriteDefinition, carrying its own frame, position, layer, scale and
 * opacity on top of the shared definition. Sizes and the frame's relative offset multiply the
 * instance scale by the definition's scale.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.SpriteBase;

public final class Sprite extends SpriteBase {

  public Sprite(SpriteDefinition s) {
    definition = s;
  }

  /**
   * Copies the definition, frame, position values, layer and scales; opacity is left at its own
   * default.
   */
  public Sprite(Sprite s) {
    definition = s.definition;
    frame = s.frame;
    position.x = s.position.x;
    position.y = s.position.y;
    layer = s.layer;
    scaleHorizontal = s.scaleHorizontal;
    scaleVertical = s.scaleVertical;
  }

  public SpriteDefinition getSprite() {
    return definition;
  }

  public void setCurrentFrame(int f) {
    // Wraps any index into range: with 4 frames, 5 becomes 1, and -1 becomes 3, because Java's %
    // keeps the sign and the frame count is then added.
    frame = f % definition.getNumFrames();
    if (frame < 0) frame += definition.getNumFrames();
  }
  
  public void setScale(float horizontal, float vertical) {
    scaleHorizontal = horizontal;
    scaleVertical = vertical;
  }

  public void setScale(float scale) {
    scaleHorizontal = scale;
    scaleVertical = scale;
  }

  public float getScaleHorizontal() {
    return scaleHorizontal;
  }

  public float getScaleVertical() {
    return scaleVertical;
  }

  public int getCurrentFrame() {
    return frame;
  }

  public void setOpacity(float o) {
    color.alpha = o;
  }

  public float getOpacity() {
    return color.alpha;
  }


  public void setPosition(Point position) {
    this.position.x = position.x;
    this.position.y = position.y;
  }

  public void setPosition(float x, float y) {
    this.position.x = x;
    this.position.y = y;
  }

  @Override
  public float x() {
    // The frame's relative position scaled twice: instance scale 2, definition scale 0.5 and
    // offset 10 give 10.
    return scaleHorizontal * definition.getScaleHorizontal() * definition.getFrame(frame()).relativePosition.x;
  }

  @Override
  public float y() {
    return scaleVertical * definition.getScaleVertical() * definition.getFrame(frame()).relativePosition.y;
  }

  public Point getPosition() {
    return position;
  }

  public int getLayer() {
    return layer;
  }


  public void setLayer(Layer layer) {
    this.layer = layer.value;
  }

  public void setLayer(int layer) {
    this.layer = layer;
  }

  @Override
  public float width(int frame) {
    return definition.getWidth(frame);
  }

  @Override
  public float height(int frame) {
    return definition.getHeight(frame);
  }

  /**
   * width(int) is the definition's size alone, while width() also applies the instance scale;
   * getWidth already includes the definition scale.
   */
  @Override
  public float width() {
    return scaleHorizontal * definition.getWidth(frame());
  }

  @Override
  public float height() {
    return scaleVertical * definition.getHeight(frame());
  }

  @Override
  public void render() {
    Renderer.drawSprite( this );
  }

  private SpriteDefinition definition;

}
