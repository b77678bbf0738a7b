package com.galverio.engine;

import com.galverio.registration.Product;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Per-user directories of the product. Every name returned ends with a separator. On Windows and
 * macOS the folders are "Title/Other" under the user's application data; elsewhere ".title/unix"
 * under the home directory.
 */
public class Dir {

	public static String appDataDir(String unixName, String otherName) {
		// Without a registered Product, the folder is named "galverio".
		String title = Dependency.get(Product.class) != null ? Dependency.get(Product.class).getTitle() : "galverio";
		String home = System.getProperty("user.home");
		// Lower-cased so the prefix tests below ignore case.
		String os = System.getProperty("os.name").toLowerCase();

		// Windows without APPDATA falls through to the Unix layout under the home directory.
		if (os.startsWith("windows") && System.getenv("APPDATA") != null) {
			return System.getenv("APPDATA") + File.separator + title + File.separator + otherName + File.separator;
		}
		if (os.startsWith("mac")) {
			return home + "/Library/Application Support/" + title + "/" + otherName + "/";
		}
		// For example, title "Game" and unixName "logs" give home + "/.game/logs/".
		return home + "/." + title.toLowerCase() + "/" + unixName + "/";
	}

	public static String logs() {
		return appDataDir("logs", "Logs");
	}

	public static String preferences() {
		return appDataDir("preferences", "Preferences");
	}

	public static String screenshots() {
		return appDataDir("screenshots", "Screenshots");
	}

	/**
	 * Lists the names of the files in a resource directory that the filter accepts. Where the
	 * directory cannot be listed (inside a jar), the list file is read instead, one name per line.
	 */
	public static String[] list(String directory, FilenameFilter filter, String listFile) {
		File dir = new File(directory);
		// list returns null when the path is not a listable directory, such as inside a jar. An
		// empty directory gives an empty array and the list file is not read.
		String[] names = dir.list(filter);
		if (names != null) {
			return names;
		}

		ArrayList<String> listed = new ArrayList<String>();
		try {
			// The list file is read in the platform's default charset.
			BufferedReader reader = new BufferedReader(new InputStreamReader(Resources.open(listFile)));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				// Blank lines are skipped, and listed names must pass the same filter as real
				// files.
				if (line.length() > 0 && filter.accept(dir, line)) {
					listed.add(line);
				}
			}
			reader.close();
		} catch (IOException e) {
			// On a read error, the names read so far are returned, possibly none, but never null.
			Log.error("Cannot list " + directory + " from " + listFile, e);
		}
		return listed.toArray(new String[listed.size()]);
	}
}
