package com.galverio.engine;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names ending with the extension, e.g. ".xml".
 */
public class FilenameFilterExtension implements FilenameFilter {
	private String extension;

	public FilenameFilterExtension(String extension) {
		this.extension = extension;
	}

	@Override
	public boolean accept(File dir, String name) {
		// Case-sensitive, and dir is ignored, so "a.XML" does not match ".xml".
		return name.endsWith(extension);
	}
}
