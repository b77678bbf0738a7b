package com.galverio.engine;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Loads every sound file of the directory (or of the list file, where the directory cannot be
 * listed), one file per loadable item. Only the files of the kind SoundLoader loads are taken:
 * .ogg with replaceWavWithOgg set, .wav otherwise.
 */
public class PreloadSound implements Preloadable {

	private String directory;
	private String list;

	public PreloadSound(String directory, String list) {
		this.directory = directory;
		this.list = list;
	}

	@Override
	public Collection<Loadable> getLoadableItems() {
		ArrayList<Loadable> loadables = new ArrayList<Loadable>();

		// Read when the items are collected, so the setting at the first Preloader.update applies.
		String extension = SoundLoader.replaceWavWithOgg ? ".ogg" : ".wav";
		// list names the files to use when the directory cannot be listed.
		String[] fileList = Dir.list(directory, new FilenameFilterExtension(extension), list);

		// One loadable per file, so progress advances file by file.
		for (final String filename : fileList) {
			loadables.add(new Loadable() {

				@Override
				public void load() {
					SoundLoader.buffer(filename);
				}
			});
		}

		return loadables;
	}
}
