package com.galverio.engine;

import java.io.File;

/**
 * Numbered file names, e.g. screenshot%06d.png.
 */
public class FilenameSequence {

	/**
	 * The first name of the sequence, counting from 1, whose file does not exist yet.
	 */
	public static String next(String format) {
		// The format needs an integer conversion; otherwise every name is the same, and once that
		// file exists the loop never ends. Each call probes from 1 again.
		for (int i = 1;; i++) {
			String filename = String.format(format, i);
			if (!new File(filename).exists()) {
				return filename;
			}
		}
	}
}
