package com.galverio.engine;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes log messages to a file, replacing the file of the previous run. Stops after maxLines
 * messages.
 */
public class LogOutputFile implements LogOutput {
	private PrintWriter output;
	private int linesLeft;
	/**
	 * SimpleDateFormat is not thread-safe; Log.write calls it under the class lock.
	 */
	private SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss.SSS");

	public LogOutputFile(String filename, int maxLines) throws IOException {
		// A FileWriter without append empties the file.
		output = new PrintWriter(new FileWriter(filename));
		linesLeft = maxLines;
	}

	public void write(String level, String message, Throwable throwable) {
		// Counts messages, not lines: a message with a stack trace still counts once.
		if (linesLeft <= 0) {
			return;
		}
		linesLeft--;
		output.println(time.format(new Date()) + " " + level + ": " + message);
		if (throwable != null) {
			throwable.printStackTrace(output);
		}
		// Flushed after every message, so the file holds all messages so far.
		output.flush();
	}
}
