/*
 * Draws random recruit names from a name list. The generator is loaded on the first call, and
 * names are drawn again until one has at most 15 characters.
 */
package com.galverio.devastro;

import com.galverio.engine.NameGenerator;

/**
 * Random name generator for recruits
 *
 */
public class RecruitNameGenerator {
	private static int MAX_NAME_LENGTH = 15;
	private static NameGenerator nameGenerator = null;
	
	public static String generateName() {
		if(nameGenerator == null) {
			String filename = "names-en.txt";
			nameGenerator = new NameGenerator("res/names/" + filename, "recruit_name");
		}

		String name;
		do {
			name = nameGenerator.get();
		} while(name.length() > MAX_NAME_LENGTH);
		return name;
	}
}
