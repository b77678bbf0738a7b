/*
 * Clears the shared error list, then calls each loader, first on fixed assets by name and then on
 * every file found by extension in the resource folders. Each result is asserted non-null, with
 * the file name as the failure message. A final check that the error list is still empty catches
 * problems a loader logs while still returning a value.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.galverio.engine.SoundLoaderOgg;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Every data file under res/ goes through the loader the game reads it with, without an error.
 */
public class ResourcesLoadTest {

	private static String[] names(String directory, String extension) {
		// File.list returns null when the directory is missing or unreadable, and the for loops
		// then throw NullPointerException; an empty array just means no file matched.
		return new File(directory).list((dir, name) -> name.endsWith(extension));
	}

	private static String base(String filename) {
		// Only the last extension is removed, so "a.b.xml" becomes "a.b"; the extension filter
		// guarantees a dot, so lastIndexOf never returns -1 here.
		return filename.substring(0, filename.lastIndexOf('.'));
	}

	@Test
	void everyDataFileLoads() {
		GameFixture.open();
		// Errors left by earlier tests in the same run are cleared, so the final assertion counts
		// only this test's loads.
		GameFixture.errors.clear();

		assertNotNull(DictionaryLoader.load("res/translations/en.txt"));
		assertNotNull(SpriteFontLoader.getInstance().getFont(GuiFont.SMALL_WHITE));
		assertNotNull(SpriteFontLoader.getInstance().getFont(GuiFont.SMALL_BLACK));
		for (String sprite : names("res/sprites", ".xml")) {
			assertNotNull(SpriteLoader.getSprite(base(sprite)), sprite);
		}
		assertFalse(FrameSequenceLoader.getSequences().isEmpty());
		for (String layout : List.of("mainmenu02", "mainmenucommon", "playmenu", "savedialog", "load_game", "credits")) {
			assertNotNull(GuiLayoutLoader.getInstance().getGuiLayout(layout), layout);
		}
		assertNotNull(VariantLoader.getInstance().getVariant(DecalType.values()[0].variantName));
		assertNotNull(RecruitRank.GENERAL.getName());
		assertNotNull(new RecruitIdentity().getName());
		assertNotNull(CampaignStorage.getCampaign("devastro"));
		assertFalse(CutsceneLoader.getAllCutscenes().isEmpty());
		assertFalse(DialogLoader.getDialogs().isEmpty());
		// Replays are passed their full file name, while sprites and levels get the base name and
		// sounds get a path under res.
		for (String replay : names("res/replay", ".xml")) {
			assertNotNull(ControllerReplayLoader.loadReplay(replay), replay);
		}
		for (String level : names("res/levels", ".xml")) {
			CampaignItem item = new CampaignItem();
			item.levelName = base(level);
			// Each level is loaded as a campaign item with a fresh SaveGame and the normal view
			// type.
			assertNotNull(GameLauncher.loadCampaignItem(item, new SaveGame(), GameViewType.NORMAL), level);
		}
		for (String sound : names("res/sound", ".ogg")) {
			assertNotNull(SoundLoaderOgg.load("res/sound/" + sound), sound);
		}
		for (String music : names("res/music", ".ogg")) {
			assertNotNull(SoundLoaderOgg.load("res/music/" + music), music);
		}

		assertEquals(List.of(), GameFixture.errors);
	}
}
