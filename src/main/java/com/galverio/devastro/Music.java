package com.galverio.devastro;

import com.galverio.engine.MusicPlayer;

// Associates game states and app switches with music tracks.
// Some music tracks are single-shot, when others are designed to loop in the background.

public class Music {
  private static Music instance = null;
  private MusicTrack currentTrack;
  private StateChangeCallback<GameState> gameStateCallback;
  private StateChangeCallback<AppState> appStateCallback;

  private Music() {
    gameStateCallback = new MusicGameStateCallback(this);
    appStateCallback = new MusicAppStateCallback(this);
  }

  public static Music getInstance() {
    // Lazy singleton with no synchronization; it assumes one calling thread.
    if (instance == null) {
      instance = new Music();
    }
    return instance;
  }

  public StateChangeCallback<GameState> getGameStateCallback() {
    return gameStateCallback;
  }

  public StateChangeCallback<AppState> getAppStateCallback() {
    return appStateCallback;
  }

  public void stop() {
    // Stops the player only when this class started a track.
    if (currentTrack != null) {
      MusicPlayer.stop();
      currentTrack = null;
    }
  }

  public void play(MusicTrack track) {
    // A null track stops the player but leaves currentTrack set.
    if (track == null) {
      MusicPlayer.stop();
      return;
    }
    MusicPlayer.play(track.filename, track.looped);
    currentTrack = track;
  }
}
