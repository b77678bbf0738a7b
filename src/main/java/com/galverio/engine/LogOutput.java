package com.galverio.engine;

/**
 * A destination of log messages, as added with Log.addOutput.
 */
public interface LogOutput {
	/**
	 * throwable may be null; Log passes one of its level constants.
	 */
	void write(String level, String message, Throwable throwable);
}
