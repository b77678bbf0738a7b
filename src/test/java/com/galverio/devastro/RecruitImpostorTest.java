package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galverio.engine.InputEvent;
import com.galverio.engine.Point;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

public class RecruitImpostorTest {
	/** A level loaded as GameHost.loadCampaignItem loads it, its map search done. */
	static GameContext level(String name) throws Exception {
		CampaignItem item = new CampaignItem();
		item.levelName = name;
		GameContext context = GameLauncher.loadCampaignItem(item, new SaveGame(), GameViewType.NORMAL);
		MapSearchThread mapSearch = new MapSearchThread(context.game.getMap());
		mapSearch.start();
		mapSearch.join();
		return context;
	}

	/** Frames of the level as GameHost.update runs them while it is played. */
	static void play(GameContext context, int frames, InputEvent... events) {
		Runnable work = () -> {
			if (!context.game.isPaused()) {
				context.game.update(context);
			}
			context.game.updateStateMonitor();
			context.gameView.process();
		};
		GameFixture.frame(work, events);
		for (int i = 1; i < frames; i++) {
			GameFixture.frame(work);
		}
	}

	private static HashMap<String, PropertyValue> properties(String... pairs) {
		HashMap<String, PropertyValue> properties = new HashMap<String, PropertyValue>();
		for (int i = 0; i < pairs.length; i += 2) {
			properties.put(pairs[i], new PropertyValue(pairs[i + 1], true));
		}
		return properties;
	}

	@Test
	void withoutAStartTriggerWalksToTheFirstMark() throws Exception {
		GameFixture.mainMenu();
		GameContext context = level("level1");
		Point start = context.game.getTeamList().getRecruits().get(0).getBody().getPosition();
		LinkedMark mark = new LinkedMark(context, properties("x", "" + (start.x + 60), "y", "" + start.y, "linkNext", "0"));
		RecruitImpostor impostor = new RecruitImpostor(context, properties("x", "" + start.x, "y", "" + start.y, "speed", "50",
				"linkPath", "9001", "linkTrigger", "0", "linkHideTrigger", "0", "cutsceneActorId", "0"));
		HashMap<Integer, Actor> actors = new HashMap<Integer, Actor>();
		actors.put(9001, mark);
		mark.link(actors);
		impostor.link(actors);

		play(context, 150);
		assertEquals(start.x + 60, impostor.getBody().getPosition().x, 1f);
		context.destroy();
	}
}
