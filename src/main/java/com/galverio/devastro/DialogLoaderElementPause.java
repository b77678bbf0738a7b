package com.galverio.devastro;

/**
 * Pause of a dialog; only the duration.
 */
public class DialogLoaderElementPause extends DialogLoaderElementItem {
	/**
	 * Only the duration attribute is accepted, through the inherited handling.
	 */
	public DialogLoaderElementPause(String elemName) {
		super(elemName);
	}
}
