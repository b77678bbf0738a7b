package com.galverio.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.io.TempDir;

public class VideoSettingsTest {

	// The launcher's three choices: Windowed, Fullscreen 4:3, Fullscreen 16:9.
	@ParameterizedTest
	@CsvSource({ "false,false", "true,false", "true,true" })
	void keepsChoiceAcrossSaveAndLoad(boolean fullscreen, boolean widescreen, @TempDir Path dir) {
		VideoSettings saved = new VideoSettings();
		saved.fullscreenEnabled = fullscreen;
		saved.widescreenEnabled = widescreen;
		saved.save(dir.resolve("Video.txt").toString());

		VideoSettings loaded = new VideoSettings();
		loaded.load(dir.resolve("Video.txt").toString());
		assertEquals(fullscreen, loaded.fullscreenEnabled);
		assertEquals(widescreen, loaded.widescreenEnabled);
	}
}
