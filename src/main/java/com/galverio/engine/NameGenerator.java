package com.galverio.engine;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Random names from a text resource made of sections: a line "[key]" starts a section, and every
 * following line is one alternative of it. An alternative may name other sections in braces, e.g.
 * "{first_name} {last_name}", each replaced by a random alternative of that section. Empty lines
 * and lines starting with '#' are skipped. get() expands the section given to the constructor.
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
		return expand(key);
	}

	private String expand(String sectionName) {
		ArrayList<String> alternatives = sections.get(sectionName);

		if (alternatives == null || alternatives.isEmpty()) {
			return "";
		}

		String alternative = alternatives.get(Random.nextInt(alternatives.size()));
		StringBuilder name = new StringBuilder();
		int position = 0;

		while (position < alternative.length()) {
			int open = alternative.indexOf('{', position);
			int close = open == -1 ? -1 : alternative.indexOf('}', open);

			if (close == -1) {
				name.append(alternative.substring(position));
				break;
			}

			name.append(alternative, position, open);
			name.append(expand(alternative.substring(open + 1, close)));
			position = close + 1;
		}

		return name.toString();
	}
}
