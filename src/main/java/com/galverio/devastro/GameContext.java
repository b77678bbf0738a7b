/*
 * Holds the objects of one loaded level, passed between the launcher, host and game.
 */
package com.galverio.devastro;

public class GameContext {
    public String levelName;
    public MultilanguageString longLevelName = new MultilanguageString();
    public Game game;
    public GameView gameView;
    public CampaignItem campaignItem;
    public SharedInventory sharedInventory;
    public PlayStatistics playStatistics;

    public void destroy() {
        // The context itself is the sound-stopping key; afterwards game and gameView are null and
        // must not be used.
        game.destroy(this);
        game = null;
        gameView.reset();
        gameView = null;
    }
}
