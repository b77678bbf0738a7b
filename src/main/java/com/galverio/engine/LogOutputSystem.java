package com.galverio.engine;

/**
 * Writes log messages to the console, errors to standard error. Stops after maxLines messages.
 */
public class LogOutputSystem implements LogOutput {
	private int linesLeft;

	public LogOutputSystem(int maxLines) {
		linesLeft = maxLines;
	}

	public void write(String level, String message, Throwable throwable) {
		// A maxLines of zero or less prints nothing.
		if (linesLeft <= 0) {
			return;
		}
		linesLeft--;
		// Only ERROR goes to standard error; other levels go to standard output, stack traces
		// included.
		if (level.equals(Log.ERROR)) {
			System.err.println(level + ": " + message);
			if (throwable != null) {
				throwable.printStackTrace();
			}
		} else {
			System.out.println(level + ": " + message);
			if (throwable != null) {
				throwable.printStackTrace(System.out);
			}
		}
	}
}
