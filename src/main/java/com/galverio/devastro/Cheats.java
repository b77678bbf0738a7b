/*
 * Gathers printable typed characters across frames into a rolling buffer and toggles any cheat
 * whose code appears in it. process must be called each frame to read the input queue.
 */
package com.galverio.devastro;

import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.InputEventType;

public class Cheats
{
  private static int BUFFER_LENGTH = 20;
  private static String input = new String();
  /**
   * One flag per CheatType, indexed by ordinal, all false at start.
   */
  private static boolean[] cheats = new boolean[CheatType.values().length];
  
  public static boolean enabled( CheatType cheatType )
  {
    return cheats[cheatType.ordinal()];
  }
  
  public static boolean anyEnabled()
  {
    for ( int i = 0; i < cheats.length; i++ )
    {
      if ( cheats[i] )
      {
        return true;
      }
    }
    return false;
  }
  
  public static void process()
  {
    // Append printable key presses.
    for ( InputEvent inputEvent : Input.queue )
    {
      if ( inputEvent.type.equals( InputEventType.KEY_PRESS ) )
      {
        if ( KeyFilterPrintable.getInstance().isValidKey(inputEvent.key, inputEvent.character) )
        {
          input += inputEvent.character; 
        }
      }
    }
    
    // Trim input to buffer length.
    if ( input.length() > BUFFER_LENGTH )
    {
      // Keeps the last 20 characters, so a code longer than 20 can never match.
      input = input.substring( input.length() - BUFFER_LENGTH );
    }
    
    // Test for cheat codes.
    for ( CheatType cheatType : CheatType.values() ) 
    {
      if ( input.indexOf( cheatType.code ) != -1 )
      {
        // Clearing the buffer stops the same typed code from toggling again next frame, and it
        // also means no later cheat type matches in this pass.
        cheats[cheatType.ordinal()] = !cheats[cheatType.ordinal()];
        input = "";
        showCheatState( cheatType );
      }
    }
  }
  
  private static void showCheatState( CheatType cheatType )
  {
    String state;
    if ( cheats[cheatType.ordinal()] )
    {
      state = Dictionary.translate( "On" );
    }
    else
    {
      state = Dictionary.translate( "Off" );
    }
    String message = Dictionary.translate( cheatType.descriptionKey, state );
    Notification.notify( message, NotificationDelay.SHORT );
  }
}
