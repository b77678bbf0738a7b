/*
 * Lists the operations that sound-scape instructions call on the player running them.
 */
package com.galverio.devastro;

public interface SoundScapePlayerInterface {

  void play(String name, int channel);
  void loop(String name, int channel);

  void stop(int channel);
  void wait(int channel);

  void stopAll();
  void keepAlive();
  void goTo(int instruction);
  void delay(float time);

}
