/*
 * Saves a Screenshot's image as a PNG on a separate thread and sets failed from the result. It
 * sets the volatile done flag last, so a thread that sees done also sees the final failed value.
 */
package com.galverio.devastro;

import com.galverio.engine.ImageIo;
import com.galverio.engine.Log;

public class ScreenshotWriteThread extends Thread {

	private Screenshot screenshot;

	public ScreenshotWriteThread(Screenshot screenshot) {
		this.screenshot = screenshot;
	}

	public void run() {
		if (ImageIo.savePng(screenshot.image, true, screenshot.filename)) {
			Log.info("Saved screenshot to " + screenshot.filename);
			screenshot.failed = false;
		} else {
			Log.error("Cannot save screenshot to " + screenshot.filename);
			screenshot.failed = true;
		}
		screenshot.done = true;
	}
}
