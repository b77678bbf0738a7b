package com.galverio.engine;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens resources by their virtual name (res/...): from the working directory first, then from the
 * class path.
 */
public class Resources {

	public static InputStream open(String path) throws FileNotFoundException {
		// A file in the working directory wins over a class path resource of the same name.
		if (new File(path).isFile()) {
			return new FileInputStream(path);
		}
		// Class path names use '/' and have no leading slash.
		InputStream stream = Resources.class.getClassLoader().getResourceAsStream(path);
		if (stream == null) {
			throw new FileNotFoundException(path);
		}
		return stream;
	}
}
