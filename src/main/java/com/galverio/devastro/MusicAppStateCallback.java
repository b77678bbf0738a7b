package com.galverio.devastro;

// Plays some music tracks triggered by app state change
//	and stops the music when the game starts.

public class MusicAppStateCallback implements StateChangeCallback<AppState> {
  private Music music;

  public MusicAppStateCallback(Music music) {
    this.music = music;
  }

  public void onStateChange(AppState previous, AppState next) {
    // Other app states keep whatever music is already playing.
    switch (next) {
    case MAIN_MENU:
    case PLAY_MENU:
    case CREDITS:
      music.play(MusicTrack.MENU);
      break;

    case MISSION_OBJECTIVES:
      music.play(MusicTrack.MISSION_OBJECTIVES);
      break;

    // Entering the game stops the menu music; game state tracks come from MusicGameStateCallback.
    case GAME:
      music.stop();
      break;

    case CAMPAIGN_COMPLETED:
      music.play(MusicTrack.GAME_COMPLETED);
      break;

    }
  }

}
