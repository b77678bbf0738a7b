/*
 * With shot001 and shot002 already present, next fills the %03d pattern with the first number that
 * has no file, which gives shot003.
 */
package com.galverio.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class FilenameSequenceTest {

	@Test
	void skipsExistingNames(@TempDir Path dir) throws Exception {
		Files.createFile(dir.resolve("shot001.png"));
		Files.createFile(dir.resolve("shot002.png"));
		assertEquals(dir.resolve("shot003.png").toString(), FilenameSequence.next(dir + "/shot%03d.png"));
	}
}
