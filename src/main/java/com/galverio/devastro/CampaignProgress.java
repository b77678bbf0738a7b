package com.galverio.devastro;

import com.galverio.engine.Dependency;
import com.galverio.engine.Log;
import com.galverio.registration.Registration;

import java.util.ArrayList;

// Functions related to campaign progression.
public class CampaignProgress {
    private static Registration registration = Dependency.get(Registration.class);

    /* Given saveGame data and a campaign iterates it and returns the next
     * opening item from which the game can start. If the campaign is completed
     * entirely, returns null.
     *
     * If levelsOnly is set, cutscenes are never returned.
     */
    public static CampaignItem getNextOpeningItem(SaveGame saveGame,
                                                  Campaign campaign,
                                                  boolean levelsOnly) {
        // Registration status decides which items count, so results differ between demo and full.
        boolean isRegistered = registration.registered();

        // Find the last finished level.
        int lastItemFinished = -1;
        for (int i = 0, ie = campaign.getItems().size(); i < ie; ++i) {
            // Only levels count as finished; cutscenes are never recorded.
            if (campaign.getItems().get(i).isCutscene) continue;
            boolean finished = saveGame.hasFinishedLevel(
                    campaign.getName(), campaign.getItems().get(i).levelName);
            if (finished) {
                // The last finished index wins, so gaps before it are skipped over, not replayed.
                lastItemFinished = i;
            }
        }

        if (lastItemFinished == -1) {
            // Nothing finished: return the first level, or the first item
            // when cutscenes are allowed; registered players skip demo-only items.
            if (levelsOnly) {
                for (CampaignItem item : campaign.getItems()) {
                    if (item.isCutscene) continue;
                    if (isRegistered && item.isDemoOnly) continue;
                    return item;
                }
                return null; // no levels.
            } else {
                // Return first element, past demo-only ones as above.
                for (CampaignItem item : campaign.getItems()) {
                    if (isRegistered && item.isDemoOnly) continue;
                    return item;
                }
                return null;
            }
        }

        // Iterate from the item after the last finished level and return the
        // first eligible one.
        for (int i = lastItemFinished + 1, ie = campaign.getItems().size(); i < ie; ++i) {
            // Cutscenes only count when they are openings and not only
            // levels are wanted.
            if (campaign.getItems().get(i).isCutscene
                    && (levelsOnly || !campaign.getItems().get(i).isOpening)) continue;
            // Registered players skip demo-only items.
            if (isRegistered && campaign.getItems().get(i).isDemoOnly) continue;
            return campaign.getItems().get(i);
        }

        return null;
    }

    /**
     * Levels shown on the map depend on registration; the loader uses this count to size the path.
     */
    public static ArrayList<CampaignItem> getLevelsForMap(Campaign campaign) {
        boolean isRegistered = registration.registered();
        ArrayList<CampaignItem> result = new ArrayList<CampaignItem>();
        for (CampaignItem item : campaign.getItems()) {
            boolean showOnMap = (isRegistered && item.showOnMapFull)
                    || (!isRegistered && item.showOnMapDemo);
            if (!item.isCutscene && showOnMap) {
                result.add(item);
            }
        }
        return result;
    }

    public static boolean campaignCompleted(SaveGame saveGame, Campaign c) {
        // Completed means no opening item remains after the last finished level.
        CampaignItem next = getNextOpeningItem(saveGame, c, false);
        return (next == null);
    }

    public static CampaignItem getFollowingItem(Campaign campaign, CampaignItem item) {
        boolean isRegistered = registration.registered();
        for (int i = 0; i < campaign.getItems().size(); ++i) {
            // Compared by identity, so the item must be the same object held in the campaign.
            if (item == campaign.getItems().get(i)) {
                for (int j = i + 1; j < campaign.getItems().size(); ++j) {
                    CampaignItem next = campaign.getItems().get(j);
                    // Unlike getNextOpeningItem, all cutscenes count here.
                    if (isRegistered && next.isDemoOnly) continue;
                    return next;
                }
                Log.debug("Cannot find next campaign item after a demo-only one.");
                return null;
            }
        }
        Log.debug("Cannot find next campaign item.");
        return null;
    }
}
