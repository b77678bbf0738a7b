/*
 * Holds a sprite's ordered frames, its boxes, a horizontal and vertical scale and an optional
 * shader, shared by every Sprite built from it. The sizes it reports already include its scale.
 */
package com.galverio.devastro;

import com.galverio.engine.MathUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SpriteDefinition {

  public int addFrame(SpriteFrame frame) {
    frames.add(frame);
    return frames.size()-1;
  }

  public void addFrameAt(SpriteFrame frame, int index) {
    // Clamps the index, so -3 inserts at the front and anything past the end appends.
    frames.insertElementAt(frame, MathUtil.constrain(index, 0, frames.size()));
  }

  public void addBox(SpriteBox box) {
    boxes.add(box);
  }

  public void removeBox(SpriteBox box) {
    boxes.remove(box);
  }

  public List<SpriteBox> getBoxes(SpriteBoxType type) {

    // A null type returns the live internal list itself; otherwise a new list filtered by type is
    // returned.
    if (type == null) return boxes;

    ArrayList<SpriteBox> result = new ArrayList<SpriteBox>();
    for (SpriteBox b : boxes) {
      // A box whose public type field was set to null throws here.
      if (b.type.equals(type))
        result.add(b);
    }

    return result;
  }

  public float getScaleHorizontal() {
    return scaleHorizontal;
  }

  public float getScaleVertical() {
    return scaleVertical;
  }

  public void setScaleHorizontal(float scale) {
    scaleHorizontal = scale;
  }

  public void setScaleVertical(float scale) {
    scaleVertical = scale;
  }

  public float getWidth(int frame) {
    // For example, a frame 64 wide with scale 0.5 reports 32.
    return frames.get(frame).width * scaleHorizontal;
  }

  public float getHeight(int frame) {
    return frames.get(frame).height * scaleVertical;    
  }


  public SpriteFrame getFrame(int index) {
    return frames.get(index);
  }

  public void removeFrame(SpriteFrame f) {
    frames.remove(f);
  }

  public int getNumFrames() {
    return frames.size();
  }
  
  void setShader(Shader shader) {
    this.shader = shader;
  }

  Shader getShader() {
    return this.shader;
  }

  public Shader shader = null;
  
  private float scaleHorizontal = 1.0f;
  private float scaleVertical = 1.0f;

  private Vector<SpriteFrame> frames = new Vector<SpriteFrame>();
  private Vector<SpriteBox> boxes = new Vector<SpriteBox>(); // in local space!

}
