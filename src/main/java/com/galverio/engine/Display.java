package com.galverio.engine;

/**
 * Game window with its GL context and input devices. initialize must succeed before open.
 */
public interface Display {

	public boolean initialize();

	/**
	 * @param fullscreenDesktopResolution in fullscreen, use the desktop mode instead of the given
	 *            physical size
	 */
	public boolean open(boolean fullscreen, boolean fullscreenDesktopResolution, int physicalScreenWidth, int physicalScreenHeight, int fps);

	public boolean fullscreen();

	public void destroy();

	public InputDeviceKeyboard createKeyboard();

	public InputDeviceMouse createMouse(boolean grab);

	public boolean closeRequested();

	public void vsync(boolean enable);

	/**
	 * Waits so that frames do not come faster than fps.
	 */
	public void sync(int fps);

	public void update();
}
