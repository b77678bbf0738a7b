/*
 * Drives the campaign flow around a running level: it loads campaign items into a GameContext,
 * updates the game and its view, and once the game leaves PLAYING it waits a short real-time delay
 * and then records results, loads the next item or switches app state. It also owns the current
 * save game and the list of save slots loaded from storage. loadCampaignItem must have run before
 * update and the other gameContext-based methods, and resetSaveGame or loadGame before anything
 * that reads saveGame.
 */
package com.galverio.devastro;

import com.galverio.engine.Dependency;
import com.galverio.engine.Log;
import com.galverio.engine.Realtime;
import com.galverio.registration.Registration;

import java.util.ArrayList;
import java.util.Calendar;

public class GameHost implements GameHostInterface {
    /**
     * Measured against Realtime.now(), so it keeps running while the finished game is paused.
     */
    private static float GAME_COMPLETE_DELAY = 4.2f;

    /**
     * Translated once, when the class is initialised.
     */
    private static String GAME_SAVED = Dictionary.translate("GameSaved");

    private Campaign campaign;
    private GameContext gameContext;
    private ArrayList<SaveGame> saveGameSlots;
    private SaveGame saveGame;
    private MapSearchThread mapSearchThread;

    private StateSwitcher<AppState> appStateSwitcher;

    private Registration registration = Dependency.get(Registration.class);

    public GameHost(StateSwitcher<AppState> appStateSwitcher) {
        campaign = CampaignStorage.getCampaign("devastro");
        this.appStateSwitcher = appStateSwitcher;
    }

    public void resetGameView() {
        if (gameContext != null)
            gameContext.gameView.reset();
    }

    @Override
    public void destroyGame() {
        if (gameContext != null) {
            gameContext.game.printStatistics();
            gameContext.destroy();
            gameContext = null;
        }
    }

    @Override
    public void pauseGame() {
        gameContext.game.pause();
    }

    @Override
    public void resumeGame() {
        gameContext.game.resume();
    }

    @Override
    public void resetSaveGameSlots() {
        saveGameSlots = SaveGameStorage.load();
    }

    @Override
    public ArrayList<SaveGame> getSaveGameSlots() {
        return saveGameSlots;
    }

    @Override
    public void loadGame(final int slotIndex) {
        // The slot's object itself becomes the current save, so changes to it also show in the
        // slot list until the slots are reloaded.
        saveGame = saveGameSlots.get(slotIndex);
    }

    @Override
    public boolean saveGameChanged() {
        return saveGame.changed();
    }

    @Override
    public String getLongLevelName() {
        return gameContext.longLevelName.text;
    }

    @Override
    public boolean isLoadingLevel() {
        // The thread is created only when a level passes the registration check in
        // loadCampaignItem.
        return mapSearchThread.isAlive();
    }

    @Override
    public ArrayList<RecruitIdentity> getMissionObjectivesRecruits() {
        ArrayList<RecruitIdentity> recruitIdentities = new ArrayList<>();
        for (Actor actor : gameContext.game.getActors()) {
            if (actor instanceof Recruit) {
                recruitIdentities.add(((Recruit) actor).getIdentity());
            }
        }
        return recruitIdentities;
    }

    @Override
    public String[] getMissionObjectives() {
        String[] objectives;

        // The win trigger's text, split into lines, is the objective list; without a trigger or
        // text the translated NONE is shown.
        if (gameContext.game.getTriggerWin() == null
                || gameContext.game.getTriggerWin().toString() == null) {
            objectives = new String[]{ Dictionary.translate("NONE") };
        } else {
            objectives = gameContext.game.getTriggerWin().toString().split("\n");
        }

        return objectives;
    }

    @Override
    public void update() {
        // A paused game is not updated, so its timer stops, but the state monitor and the view
        // still run every call.
        if (!gameContext.game.isPaused()) {
            gameContext.game.update(gameContext);
        }
        gameContext.game.updateStateMonitor();
        updateGameView();

        // Only views with an enabled controller draw the mouse cursor; the demo view never does.
        if (gameContext.gameView.controllerEnabled()) {
            MouseCursor.render();
        }

        if (!gameContext.game.getState().equals(GameState.PLAYING)) {
            float now = Realtime.instance.now();
            // With a 4.2 delay, a state set at time 100.0 times out once now passes 104.2.
            boolean timeout = (now - gameContext.game.getStateTime()) > GAME_COMPLETE_DELAY;

            // Completed cutscenes go on at once.
            if (gameContext.game.getState().equals(GameState.CUTSCENE_COMPLETED)) {
                timeout = true;  // finished cutscenes move on without delay
            }

            switch (gameContext.game.getState()) {
                case COMPLETED:
                case DEMO_COMPLETED:
                case CUTSCENE_COMPLETED: {
                    if (timeout) {
                        if (gameContext.game.getState().equals(GameState.COMPLETED)) {
                            // Only a real completion records the level, promotes survivors and
                            // stores statistics; demo and cutscene ends skip this.
                            saveGame.finishLevel(campaign.getName(), gameContext.levelName);
                            saveGame.setLastFinishedLevel(getLongLevelName());

                            for (Actor actor : gameContext.game.getActors()) {
                                // Recruits still having energy above zero each go up one rank.
                                if (actor instanceof Recruit && actor.getEnergy().get() > 0) {
                                    Recruit recruit = (Recruit) actor;
                                    recruit.getIdentity().setRank(recruit.getIdentity().getRank().next());
                                }
                            }

                            // Play time comes from the game timer, so it leaves out paused
                            // periods.
                            gameContext.playStatistics.time = gameContext.game.getTimer().now();
                            Score.computeScore(gameContext.playStatistics);
                            saveGame.addPlayStatistics(gameContext.playStatistics);

                            // remove all dead recruits
                            saveGame.removeDeadRecruitIdentities();
                        }

                        // Campaign completion wins over the demo and normal cases.
                        if (CampaignProgress.campaignCompleted(saveGame, campaign)) {
                            appStateSwitcher.setState(AppState.CAMPAIGN_COMPLETED);
                        } else if (gameContext.game.getState().equals(GameState.DEMO_COMPLETED)) {
                            appStateSwitcher.setState(AppState.DEMO_COMPLETED);
                        } else {
                            // Opening cutscenes and levels followed by a cutscene go straight to
                            // the next item; otherwise the statistics screen is shown.
                            boolean wasOpeningCutscene = gameContext.campaignItem.isCutscene && gameContext.campaignItem.isOpening;
                            CampaignItem next = CampaignProgress.getFollowingItem(campaign, gameContext.campaignItem);
                            boolean isFollowedByCutscene = next.isCutscene && !next.isOpening;

                            if (wasOpeningCutscene || isFollowedByCutscene) {
                                // destroy clears only game and gameView, so campaignItem can still
                                // be read in the next line.
                                gameContext.destroy();
                                loadCampaignItem(CampaignProgress.getFollowingItem(campaign, gameContext.campaignItem));
                            } else {
                                gameContext.gameView.showCompleted(false);
                                appStateSwitcher.setState(AppState.MISSION_STATISTICS);
                            }
                        }
                    }
                }
                break;

                case FAILED: {
                    if (timeout) {
                        // Dead recruits are removed from the save on failure too, before going
                        // back to the play menu.
                        saveGame.removeDeadRecruitIdentities();
                        appStateSwitcher.setState(AppState.PLAY_MENU);
                    }
                }
                break;

                // Cancelling skips the delay.
                case CANCELLED:
                    Log.debug("Cancelling game");
                    appStateSwitcher.setState(AppState.PLAY_MENU);
                    break;
            }
        }
    }

    @Override
    public void updateGameView() {
        gameContext.gameView.process();
    }

    @Override
    public PlayStatistics getSaveGamePlayStatistics() {
        return saveGame.getPlayStatistics();
    }

    @Override
    public PlayStatistics getMissionPlayStatistics() {
        return gameContext.playStatistics;
    }

    @Override
    public void startNewGameAt(CampaignItem campaignItem) {
        loadCampaignItem(campaignItem);
    }

    @Override
    public void startNextLevel() {
        loadCampaignItem(CampaignProgress.getNextOpeningItem(saveGame, campaign, false));
    }

    @Override
    public void resetSaveGame() {
        saveGame = new SaveGame();
    }

    @Override
    public void saveGame(int slotIndex) {
        Calendar time = Calendar.getInstance();
        saveGame.setTime(time);

        // An existing slot is replaced in place; a larger index appends instead: with 3 slots,
        // index 5 stores the save at index 3.
        int slotIndexValid = slotIndex;
        if (slotIndex < saveGameSlots.size()) {
            saveGameSlots.remove(slotIndexValid);
        } else {
            slotIndexValid = saveGameSlots.size();
        }

        saveGameSlots.add(slotIndexValid, saveGame);
        SaveGameStorage.save(saveGameSlots);

        // Notifies only after the whole slot list has been written.
        Notification.notify(GAME_SAVED, NotificationDelay.SHORT);
    }

    private void loadCampaignItem(CampaignItem campaignItem) {
        // The level is loaded before the registration check, so a blocked full-only item still
        // replaces gameContext.
        gameContext = GameLauncher.loadCampaignItem(campaignItem, saveGame, GameViewType.NORMAL);

        if (campaignItem.isFullOnly && !registration.registered()) {
            appStateSwitcher.setState(AppState.MAIN_MENU);
        } else {
            // A fresh map search thread starts for each playable level; isLoadingLevel reports
            // whether it is still alive.
            mapSearchThread = new MapSearchThread(gameContext.game.getMap());
            mapSearchThread.start();

            if (gameContext.campaignItem.showObjectives) {
                // The game stays paused through the objectives screen until GameAppState.enter
                // resumes it.
                gameContext.game.pause();
                appStateSwitcher.setState(AppState.MISSION_OBJECTIVES);
            } else {
                appStateSwitcher.setState(AppState.GAME);
            }

            // Music gets the game's state changes.
            gameContext.game.addStateChangeCallback(Music.getInstance().getGameStateCallback());
        }
    }

    @Override
    public Campaign getCurrentCampaign() {
        return campaign;
    }

    @Override
    public SaveGame getCurrentSaveGame() {
        return saveGame;
    }
}
