/*
 * Supplies one loadable task that loads the "menu" level as a demo game and pauses it. The task
 * keeps the result in a static context that getGameContext returns, and getGameContext returns
 * null until the task has run.
 */
package com.galverio.devastro;

import com.galverio.engine.Loadable;
import com.galverio.engine.Preloadable;

import java.util.ArrayList;
import java.util.Collection;

public class PreloadMenuBackground implements Preloadable {
	protected static GameContext gameContext;

	public static GameContext getGameContext() {
		return gameContext;
	}

	@Override
	public Collection<Loadable> getLoadableItems() {
		ArrayList<Loadable> items = new ArrayList<Loadable>();
		items.add(new Loadable() {
			@Override
			public void load() {
				CampaignItem campaignItem = new CampaignItem();
				campaignItem.levelName = "menu";
				PreloadMenuBackground.gameContext = GameLauncher.loadCampaignItem(campaignItem, null, GameViewType.DEMO);
				PreloadMenuBackground.gameContext.game.pause();
			}
		});
		return items;
	}
}
