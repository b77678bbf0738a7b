/*
 * Supplies two preload steps as Loadables, listed in this order: the first picks one numbered
 * "nag" dialog at random and registers it under the plain name "nag". The second builds a cutscene
 * campaign item, launches it in the nag-screen view and pauses it. The second step stores the
 * resulting context in a static field, which getGameContext returns.
 */
package com.galverio.devastro;

import com.galverio.engine.Loadable;
import com.galverio.engine.Log;
import com.galverio.engine.Preloadable;
import com.galverio.engine.Random;

import java.util.ArrayList;
import java.util.Collection;

public class PreloadNagScreen implements Preloadable {
    
    /**
     * Static, so it is shared by every instance; it stays null until loadGame has run at least
     * once.
     */
    private static GameContext gameContext;

    @Override
    public Collection<Loadable> getLoadableItems() {
        
        ArrayList<Loadable> loadables = new ArrayList<Loadable>();
        loadables.add(new Loadable() {
            
            @Override
            public void load() {
                loadRandomDialog();
            }
        });
        loadables.add(new Loadable() {
            
            @Override
            public void load() {
                loadGame();
            }
        });
        return loadables;
    }

    protected void loadGame() {
        
        CampaignItem campaignItem = new CampaignItem();
        campaignItem.levelName = "nagscreen";
        // Its cutscene plays the chosen dialog "nag".
        campaignItem.isCutscene = true;
        campaignItem.cutsceneName = "nagscreen";
        SaveGame saveGame = new SaveGame();
        
        // Make all recruits generals
        for (RecruitIdentity recruit : saveGame.getRecruitIdentities(2)) {
            recruit.setRank(RecruitRank.GENERAL);
        }
        
        gameContext = GameLauncher.loadCampaignItem(campaignItem, saveGame, GameViewType.NAG_SCREEN);
        // The game is paused straight after launch, and nothing in this class resumes it.
        gameContext.game.pause();
    }

    protected void loadRandomDialog() {
        
        // Counts consecutive dialogs nag1, nag2 and so on, and stops at the first missing index.
        // With nag1 to nag3 present, k ends at 4; a gap at nag2 would hide nag3.
        int k = 0;
        do {
            k++;
        } while (DialogLoader.hasDialog("nag" + k));
        
        if (k > 1) {
            // The offset of 1 keeps the pick away from nag0, which the count never checks.
            k = 1 + Random.nextInt(k - 1);
            DialogLoader.addDialog("nag", DialogLoader.getDialog("nag" + k));
        } else {
            // k == 1 means nag1 itself is absent, so no "nag" dialog gets registered.
            Log.error("No nagscreen dialogs found!");
        }
    }
    
    public static GameContext getGameContext() {
        return gameContext;
    }
}
