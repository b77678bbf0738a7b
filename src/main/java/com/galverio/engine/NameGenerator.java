package com.galverio.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Random names from a text resource made of sections: a line "[key]" starts a section, and every
 * following line is one alternative of it. Empty lines and lines starting with '#' are skipped.
 * get() picks from the section given to the constructor.
 */
public class NameGenerator {
	private HashMap<String, ArrayList<String>> sections = new HashMap<String, ArrayList<String>>();
	private String key;

	public NameGenerator(String filename, String key) {
		this.key = key;

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(Resources.open(filename)));
			ArrayList<String> section = null;
			String line;

			while ((line = reader.readLine()) != null) {
				line = line.trim();

				if (line.length() == 0 || line.startsWith("#")) {
					continue;
				}

				if (line.startsWith("[") && line.endsWith("]")) {
					section = new ArrayList<String>();
					sections.put(line.substring(1, line.length() - 1), section);
				} else if (section != null) {
					section.add(line);
				}
			}

			reader.close();
		} catch (IOException e) {
			Log.error("Cannot read names from " + filename, e);
		}
	}

	/**
	 * A random name; empty when the section has no alternatives.
	 */
	public String get() {
		ArrayList<String> alternatives = sections.get(key);

		if (alternatives == null || alternatives.isEmpty()) {
			return "";
		}

		return alternatives.get(Random.nextInt(alternatives.size()));
	}
}
