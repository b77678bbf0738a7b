/*
 * Adds a file output to Log, logs an error with an exception, and reads the file straight away: it
 * must hold the message after "ERROR:" and the exception's class and message.
 */
package com.galverio.engine;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class LogTest {

	@Test
	void writesToItsFile(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("log.txt");
		Log.addOutput(new LogOutputFile(file.toString(), 100));
		Log.error("something failed", new IllegalStateException("cause"));
		String text = Files.readString(file);
		assertTrue(text.contains("ERROR: something failed"));
		assertTrue(text.contains("IllegalStateException: cause"));
	}
}
