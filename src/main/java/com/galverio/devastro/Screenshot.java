/*
 * Carries an image and its target filename to a writer thread, which reports the outcome through
 * volatile flags.
 */
package com.galverio.devastro;

import com.galverio.engine.Image;

public class Screenshot {
	public volatile boolean done;
	public volatile boolean failed;
	public String filename;
	public Image image;

	public Screenshot(Image image, String filename) {
		this.filename = filename;
		this.image = image;
	}
}
