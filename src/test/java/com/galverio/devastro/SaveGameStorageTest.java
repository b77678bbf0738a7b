package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class SaveGameStorageTest {
	@TempDir
	static Path home;
	private static Field directory;
	private static Object realDirectory;

	// SaveGameStorage takes its directory from user.home when the class loads, which another test
	// may have done already: the directory itself is pointed at the temporary one meanwhile.
	@BeforeAll
	static void pointDirectoryAtTempDir() throws Exception {
		directory = SaveGameStorage.class.getDeclaredField("directory");
		directory.setAccessible(true);
		// Kept so every test class after this one finds the real directory again.
		realDirectory = directory.get(null);
		// The directory ends with a separator, as the filename follows it.
		directory.set(null, home + File.separator);
	}

	@AfterAll
	static void restoreDirectory() throws Exception {
		directory.set(null, realDirectory);
		// The default filename is set back for later tests.
		SaveGameStorage.setFilename("savegame.xml");
	}

	@Test
	void missingFileMeansNoSaves() {
		SaveGameStorage.setFilename("never-written.xml");
		// A file never written loads as an empty list, not as an error.
		assertTrue(SaveGameStorage.load().isEmpty());
	}
}
