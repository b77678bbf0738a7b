/*
 * Lets a nag screen read where a character is and set its layer offset and opacity.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public interface NagScreenCharacter {
  void setNagScreenLayerOffset(int layerOffset);

  Point getNagScreenPosition();

  void setNagScreenOpacity(float opacity);
}
