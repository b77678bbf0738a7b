package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Reads a translation file (UTF-8), one entry per line:
 *
 * <pre>
 * # comment
 * BulletsFired=Bullets fired: {0}
 * </pre>
 *
 * The key ends at the first '='; key and text are trimmed. Empty lines and lines starting with '#'
 * are skipped. Texts translated with arguments go through MessageFormat, so they take {0}, {1}...
 * and a literal apostrophe is written ''.
 */
public class DictionaryLoader {
	/**
	 * Returns null when the file cannot be read; a line without '=' is logged and skipped.
	 */
	public static HashMap<String, String> load(String filename) {
		HashMap<String, String> entries = new HashMap<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(Resources.open(filename), StandardCharsets.UTF_8))) {
			String line;
			int lineNumber = 0;
			while ((line = reader.readLine()) != null) {
				// Skipped lines are counted too, so the number in a warning is the line's place in
				// the file, counting from 1.
				lineNumber++;
				// Only a '#' in the first column marks a comment. An indented "# ..." line is read
				// as an entry, or warned about when it has no '='.
				if (line.trim().isEmpty() || line.startsWith("#")) {
					continue;
				}
				// Only the first '=' splits the line, so texts may hold '=': "a = b=c" gives key
				// "a" and text "b=c".
				int separator = line.indexOf('=');
				if (separator == -1) {
					Log.warn("Dictionary " + filename + " line " + lineNumber + " has no '=': " + line);
					continue;
				}
				// A key given twice keeps its last text.
				entries.put(line.substring(0, separator).trim(), line.substring(separator + 1).trim());
			}
			// A file without entries gives an empty map; null means only that reading failed.
			return entries;
		} catch (IOException e) {
			Log.error("Cannot load dictionary from " + filename);
			return null;
		}
	}
}
