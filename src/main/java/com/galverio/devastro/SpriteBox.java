/*
 * A box on a sprite definition tagged with a SpriteBoxType, which stays COLLISION unless the
 * five-argument constructor passes another.
 */
package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Point;

public class SpriteBox extends Box {

  public SpriteBox(Point corner, float width, float height) {
    super(corner.x, corner.y, width, height);
  }

  public SpriteBox(float x, float y, float width, float height, SpriteBoxType type) {
    super(x, y, width, height);
    this.type = type;
  }
  
  public SpriteBox(float x, float y, float width, float height) {
    super(x, y, width, height);
  }

  public SpriteBoxType type = SpriteBoxType.COLLISION;

}
