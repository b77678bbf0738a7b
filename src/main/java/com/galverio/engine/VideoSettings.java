/*
 * Loads and saves the two video flags as a Java properties file. If the file cannot be read, load
 * returns at once and changes nothing; a key that is missing keeps the field's current value.
 */
package com.galverio.engine;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Properties;

/**
 * Video preferences, kept as "name=value" lines. A missing file leaves the current values.
 */
public class VideoSettings {
	public boolean fullscreenEnabled;
	public boolean widescreenEnabled;

	public void load(String filename) {
		Properties properties = new Properties();
		try {
			FileReader reader = new FileReader(filename);
			properties.load(reader);
			reader.close();
		} catch (IOException e) {
			Log.debug("Could not load video settings - " + e.getMessage());
			return;
		}
		// Any value other than "true", in any case, parses to false, e.g. "yes" gives false.
		fullscreenEnabled = Boolean.parseBoolean(properties.getProperty("fullscreenEnabled", String.valueOf(fullscreenEnabled)));
		widescreenEnabled = Boolean.parseBoolean(properties.getProperty("widescreenEnabled", String.valueOf(widescreenEnabled)));
	}

	public void save(String filename) {
		try {
			// FileWriter replaces any existing file, so both lines are always written together.
			PrintWriter output = new PrintWriter(new FileWriter(filename));
			output.println("fullscreenEnabled=" + fullscreenEnabled);
			output.println("widescreenEnabled=" + widescreenEnabled);
			output.close();
		} catch (IOException e) {
			Log.error("Error saving video settings", e);
		}
	}
}
