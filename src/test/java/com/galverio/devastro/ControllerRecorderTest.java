package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galverio.engine.Realtime;
import com.galverio.engine.Xml;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ControllerRecorderTest {

	/** The timestamp of the one command recorded, read from the recording written to a file. */
	private static float timestamp(ControllerRecorder recorder, Path file) throws Exception {
		// output is private, so the recording is reached by reflection.
		Field field = ControllerRecorder.class.getDeclaredField("output");
		field.setAccessible(true);
		((Xml) field.get(recorder)).write(file.toString());
		// Only the first timestamp is read; the test records one command.
		Matcher matcher = Pattern.compile("timestamp=\"([^\"]*)\"").matcher(Files.readString(file));
		assertTrue(matcher.find());
		return Float.parseFloat(matcher.group(1));
	}

	/**
	 * A command given at once after record() has a timestamp near 0, however long the ticks ran
	 * before.
	 */
	@Test
	void timestampsCountFromRecordStart(@TempDir Path dir) throws Exception {
		ControllerRecorder recorder = new ControllerRecorder(new ControllerNull());
		Realtime.tick();
		recorder.tick();
		// About 0.3 s passes before record(). A timestamp counted from the first tick would be
		// near 0.3, over the 0.1 bound.
		Thread.sleep(300);
		Realtime.tick();
		recorder.tick();
		recorder.record();
		recorder.throwGrenade();
		assertTrue(timestamp(recorder, dir.resolve("replay.xml")) < 0.1f);
	}
}
