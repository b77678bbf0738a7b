package com.galverio.devastro;

/**
 * Connects the GAME app state to the game host.
 */
public class GameAppState implements StateCallback<AppState> {
    private GameHostInterface gameHost;

    public GameAppState(GameHostInterface gameHost) {
        this.gameHost = gameHost;
    }

    @Override
    public void process(StateSwitcher<AppState> appStateSwitcher) {
        // Runs one host update for each process call.
        gameHost.update();
    }

    @Override
    public void enter(AppState previous) {
        // Entering the state resumes the game, undoing the pause set when mission objectives are
        // shown.
        gameHost.resumeGame();
    }

    @Override
    public void leave(AppState next) {
        MouseCursor.setShape(MouseCursorShape.POINTER);
    }
}
