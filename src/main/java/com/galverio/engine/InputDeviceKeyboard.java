package com.galverio.engine;

public interface InputDeviceKeyboard extends InputDevice {

	/**
	 * @param key
	 *            LWJGL key code
	 */
	public boolean isKeyDown(int key);
}
