package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.galverio.engine.InputEvent;
import com.galverio.engine.InputEventType;

import org.junit.jupiter.api.Test;

/**
 * A cheat code typed through the input queue, one key a frame, switches its cheat on, and typed
 * again off: GOD gives the recruits of a loaded level infinite energy.
 */
public class CheatsTest {

	/**
	 * Each character is a KEY_PRESS in its own frame, so Cheats.process sees the code one key a
	 * frame, as it does when typed.
	 */
	private static void type(String text) {
		for (char character : text.toCharArray()) {
			InputEvent event = new InputEvent();
			event.type = InputEventType.KEY_PRESS;
			event.character = character;
			GameFixture.frame(() -> {}, event);
		}
	}

	@Test
	void godmodeTogglesInfiniteEnergy() {
		GameFixture.open();
		CampaignItem item = new CampaignItem();
		item.levelName = "level1";
		GameContext context = GameLauncher.loadCampaignItem(item, new SaveGame(), GameViewType.NORMAL);
		Recruit recruit = null;
		// The last recruit found is kept; any recruit of the level serves.
		for (Actor actor : context.game.getActors()) {
			if (actor instanceof Recruit) {
				recruit = (Recruit) actor;
			}
		}
		assertNotNull(recruit);

		type(CheatType.GOD.code);
		assertSame(EnergyInfinite.getInstance(), recruit.getEnergy());
		// Typing the same code again switches the cheat off, so the energy is no longer the shared
		// infinite instance.
		type(CheatType.GOD.code);
		assertNotSame(EnergyInfinite.getInstance(), recruit.getEnergy());
	}
}
