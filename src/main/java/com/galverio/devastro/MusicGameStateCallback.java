/*
 * Plays the matching track through the shared Music when the game enters DEMO_COMPLETED, COMPLETED
 * or FAILED; any other state leaves the current playback as it is.
 */
package com.galverio.devastro;

// Plays some game tracks triggered by game state change

public class MusicGameStateCallback implements StateChangeCallback<GameState> {
  private Music music;

  public MusicGameStateCallback(Music music) {
    this.music = music;
  }

  public void onStateChange(GameState previous, GameState next) {
    switch (next) {
    case DEMO_COMPLETED:
      music.play(MusicTrack.DEMO_COMPLETED);
      break;

    case COMPLETED:
      music.play(MusicTrack.MISSION_COMPLETED);
      break;

    case FAILED:
      music.play(MusicTrack.MISSION_FAILED);
      break;
    }
  }

}
