/*
 * Returns the flipped state when the underlying Button reports a press, or the state unchanged
 * otherwise; the caller must store the result.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public class Checkbox
{
  public static boolean process( GuiId id, Point position, ButtonFace face, boolean checked, ButtonAudio audio )
  {
    boolean wasPressed = Button.process( id, position, face, audio );
    if ( wasPressed )
    {
      return !checked;
    }
    else
    {
      return checked;
    }
  }
}
