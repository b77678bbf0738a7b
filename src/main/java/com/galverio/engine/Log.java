/*
 * Static logger: each level method funnels into write, which passes the level, message and
 * optional throwable to every output in the order they were added. Debug messages are dropped
 * unless Devconfig.debug() returns true.
 */
package com.galverio.engine;

import java.util.ArrayList;

/**
 * Static logger that hands every message to all added outputs. Debug messages are kept only in the
 * developer build.
 */
public class Log {
	public static final String DEBUG = "DEBUG";
	public static final String INFO = "INFO";
	public static final String WARN = "WARN";
	public static final String ERROR = "ERROR";

	private static ArrayList<LogOutput> outputs = new ArrayList<LogOutput>();

	public static synchronized void addOutput(LogOutput output) {
		outputs.add(output);
	}

	public static void debug(String message) {
		debug(message, null);
	}

	public static void debug(String message, Throwable throwable) {
		if (Devconfig.debug()) {
			write(DEBUG, message, throwable);
		}
	}

	public static void info(String message) {
		write(INFO, message, null);
	}

	public static void warn(String message) {
		write(WARN, message, null);
	}

	public static void error(String message) {
		write(ERROR, message, null);
	}

	public static void error(String message, Throwable throwable) {
		write(ERROR, message, throwable);
	}

	/**
	 * Synchronized with addOutput, so an output added meanwhile never disturbs this loop, and each
	 * message reaches all outputs before the next message starts.
	 */
	private static synchronized void write(String level, String message, Throwable throwable) {
		for (LogOutput output : outputs) {
			output.write(level, message, throwable);
		}
	}
}
