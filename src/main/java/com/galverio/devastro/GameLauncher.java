/*
 * Builds a GameContext for one campaign item: it creates the game, a view of the chosen type and a
 * shared inventory, loads the level into the context, spawns the save's recruits on the level's
 * start marks, adds a cutscene actor when the item is a cutscene, and then initialises and starts
 * the game. The order matters: triggers are looked up only after the level, recruits and cutscene
 * have been added, and the state is set to PLAYING last, after the timer reset.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Point;

import java.util.ArrayList;
import java.util.List;

public class GameLauncher {
    public static GameContext loadCampaignItem(CampaignItem campaignItem, SaveGame saveGame, GameViewType gameViewType) {
        final Game game = new Game();
        // The view id is tied to the campaign item.
        final GuiId gameViewId = new GuiId(campaignItem, 1);  // level-based id
        final SharedInventory sharedInventory = new SharedInventory();

        final GameView gameView;

        switch (gameViewType) {
            case NORMAL:
                // Only the normal view parses the level file here, for its long name and zoom.
                LevelParserElementLevel levelElement = LevelParser.parse(LevelLoader.getLevelFilename(campaignItem.levelName));
                final String longLevelName = levelElement.longName.text;
                gameView = new GameViewNormal(gameViewId, game, sharedInventory, longLevelName, levelElement.zoom);
                break;

            case DEMO:
                gameView = new GameViewDemo(game);
                break;

            case NAG_SCREEN:
                gameView = new GameViewNagScreen(game);
                break;

            default:
                // An unknown view type leaves the context with a null view.
                Log.error("Unknown GameViewType " + gameViewType);
                gameView = null;
                break;
        }

        // Only the normal view takes GUI hot focus.
        if (gameViewType.equals(GameViewType.NORMAL))
            Gui.makeHot(gameViewId);

        final GameContext gameContext = new GameContext();
        gameContext.game = game;
        gameContext.levelName = campaignItem.levelName;
        gameContext.gameView = gameView;
        gameContext.campaignItem = campaignItem;
        gameContext.sharedInventory = sharedInventory;
        gameContext.playStatistics = new PlayStatistics();

        // A failed load is only logged; the launch goes on.
        if (!LevelLoader.loadLevel(gameContext, campaignItem.levelName)) {
            Log.error("Cannot load level. GameContext is now in undefined state!");
        }

        // Without a save game no recruits are spawned.
        if (saveGame != null) {
            spawnRecruits(saveGame, game, gameContext);
        }

        Log.debug(campaignItem.toString());
        if (campaignItem.isCutscene) {
            Log.debug("Inserting cutscene " + campaignItem.cutsceneName);
            final Cutscene cutscene = CutsceneLoader.getCutscene(campaignItem.cutsceneName);
            // The new actor is given the context; the returned reference is not kept here.
            new CutscenePlaybackActor(gameContext, cutscene);
        }

        game.setDialogDirector(new DialogDirector(gameContext));
        game.initialize();
        // The timer is reset right before play starts, so setup time does not count as play time.
        game.getTimer().reset();
        game.setState(GameState.PLAYING);

        return gameContext;
    }

    /**
     * Pairs the i-th start mark with the i-th identity from the save; the mark supplies the
     * recruit id, uniform colour and position.
     */
    private static void spawnRecruits(final SaveGame saveGame, final Game game, final GameContext gameContext) {
        final ArrayList<PlayerStartMark> playerStartMarks = game.getPlayerStartMarks();
        // Asks the save for one identity per start mark.
        final List<RecruitIdentity> recruitIdentities = saveGame.getRecruitIdentities(playerStartMarks.size());

        for (int i = 0; i < playerStartMarks.size(); ++i) {
            final int id = playerStartMarks.get(i).getRecruitId();
            boolean useBlueUniform = playerStartMarks.get(i).useBlueUniform();
            final Point p = playerStartMarks.get(i).getBody().getPosition();
            Log.debug("Using rank: " + recruitIdentities.get(i).getRank().ordinal());
            new Recruit(gameContext, p, id, recruitIdentities.get(i), useBlueUniform);
        }
    }
}
