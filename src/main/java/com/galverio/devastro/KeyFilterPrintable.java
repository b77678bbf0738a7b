package com.galverio.devastro;

/**
 * Accepts keys that type a printable character; control characters and keys without a character
 * (arrows, function keys...) are refused.
 */
public class KeyFilterPrintable implements KeyFilter {

	private static KeyFilterPrintable instance = null;

	private KeyFilterPrintable() {}

	/**
	 * Lazy singleton without synchronisation, meant for use from a single thread.
	 */
	public static KeyFilterPrintable getInstance() {
		if (instance == null)
			instance = new KeyFilterPrintable();
		return instance;
	}

	/**
	 * Only the character is checked and key is ignored. Space passes; DEL and U+0080 to U+009F
	 * count as control characters and are refused.
	 */
	@Override
	public boolean isValidKey(int key, char character) {
		// Keys without a character report 0, which is a control character too.
		return !Character.isISOControl(character);
	}
}
