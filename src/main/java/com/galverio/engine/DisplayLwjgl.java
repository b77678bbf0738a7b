/*
 * Implements the engine display on LWJGL. initialize caches the available display modes. open then
 * picks a mode, applies it, creates the OpenGL window once and makes it current, sets the window
 * icons and records adapter and OpenGL details. open depends on a successful initialize, because
 * findMode walks the cached list; the remaining methods pass through to LWJGL's Display, Mouse and
 * Keyboard.
 */
package com.galverio.engine;

import com.galverio.registration.Product;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.lwjgl.LWJGLException;
import org.lwjgl.LWJGLUtil;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

public class DisplayLwjgl implements Display {
	private DisplayMode[] modes;

	private Image icon16;
	private Image icon32;
	private Image icon128;

	private boolean systemInfoUpdated;

	/**
	 * Returns false when LWJGL cannot list the modes; getModes has already logged the error.
	 */
	public boolean initialize() {
		modes = getModes();
		return modes != null;
	}

	public boolean open(boolean fullscreen, boolean fullscreenDesktopResolution, int physicalScreenWidth, int physicalScreenHeight, int fps) {
		DisplayMode mode;

		// Icons are loaded before the mode is set but applied only afterwards, and setWindowIcons
		// uses only the ones that loaded.
		loadWindowIcons();
		
		// Desktop resolution applies only in fullscreen; windowed or fixed fullscreen needs an
		// exact match for the requested size at the desktop's depth.
		if (fullscreen && fullscreenDesktopResolution) {
			mode = org.lwjgl.opengl.Display.getDesktopDisplayMode();
		} else {
			mode = findMode(physicalScreenWidth, physicalScreenHeight, org.lwjgl.opengl.Display.getDesktopDisplayMode().getBitsPerPixel());
		}
		
		// findMode returns null unless width, height and desktop colour depth all match exactly,
		// e.g. a request for 1024x768 when only 1280x720 is listed.
		if(mode == null) {
			Log.error("Could not find a suitable display mode.");
			return false;
		}
		
		Log.debug("Opening " + (fullscreen ? "fullscreen" : "windowed") + " mode " + mode.getWidth() + "x" + mode.getHeight());
		
		if(!setMode(mode, fullscreen)) {
			return false;
		}
		
		setWindowIcons();
		
		// This runs after setMode, so the OpenGL context is current when glGetString queries it.
		updateSystemInfo();
		
		return true;
	}
	
	private void updateSystemInfo() {
		// The flag is set even when SystemInfo is absent or a query fails, so details are recorded
		// at most once per instance however often open is called.
		if (!systemInfoUpdated) {
			SystemInfo info = Dependency.get(SystemInfo.class);
			if (info != null) {
				try {
					info.add("displayAdapter", org.lwjgl.opengl.Display.getAdapter());
					info.add("displayAdapterVersion", org.lwjgl.opengl.Display.getVersion());

					info.add("glVendor", GL11.glGetString(GL11.GL_VENDOR));
					info.add("glRenderer", GL11.glGetString(GL11.GL_RENDERER));
					info.add("glVersion", GL11.glGetString(GL11.GL_VERSION));

					info.add("desktopWidth", String.valueOf(org.lwjgl.opengl.Display.getDesktopDisplayMode().getWidth()));
					info.add("desktopHeight", String.valueOf(org.lwjgl.opengl.Display.getDesktopDisplayMode().getHeight()));
				} catch (Exception e) {
					Log.error("Error retrieving OpenGL/display information", e);
				}
			}
			systemInfoUpdated = true;
		}
	}

	private boolean setMode(DisplayMode mode, boolean fullscreen) {
		try {
			org.lwjgl.opengl.Display.setTitle(Dependency.get(Product.class).getTitle());
			if (fullscreen) {
				org.lwjgl.opengl.Display.setDisplayModeAndFullscreen(mode);
			} else {
				org.lwjgl.opengl.Display.setDisplayMode(mode);
				org.lwjgl.opengl.Display.setFullscreen(false);
			}
			
			// Vertical sync follows the fullscreen flag: on in fullscreen, off in a window.
			org.lwjgl.opengl.Display.setVSyncEnabled(fullscreen);
			
			// The window is created only on the first call; later calls just change the mode and
			// fullscreen state of the existing window.
			if (!org.lwjgl.opengl.Display.isCreated()) {
				org.lwjgl.opengl.Display.create();
			}

			org.lwjgl.opengl.Display.makeCurrent();
		} catch (LWJGLException e) {
			Log.error("Error setting display mode " + mode, e);
			return false;
		}
		
		return true;
	}

	private DisplayMode findMode(int desiredWidth, int desiredHeight, int desiredBpp) {
		DisplayMode mode;
		for (int i = 0; i < modes.length; i++) {
			mode = modes[i];
			if (mode.getWidth() == desiredWidth && mode.getHeight() == desiredHeight && mode.getBitsPerPixel() == desiredBpp) {
				return mode;
			}
		}
		return null;
	}

	private DisplayMode[] getModes() {
		try {
			return org.lwjgl.opengl.Display.getAvailableDisplayModes();
		} catch (LWJGLException e) {
			Log.error("Error getting list of available display modes, ", e);
			return null;
		}
	}

	private void loadWindowIcons() {
		// All three loads share one try, so a failure leaves that icon and every later one null;
		// for example, if icon32 fails, icon128 is never loaded.
		try {
			icon16 = ImageIo.load("res/icons/icon16.png", false);
			icon32 = ImageIo.load("res/icons/icon32.png", false);
			icon128 = ImageIo.load("res/icons/icon128.png", false);
		} catch (IOException e) {
			// icons are optional, so this is only logged at debug level
			Log.debug("Error loading window icons", e);
		}
	}

	private void setWindowIcons() {
		ByteBuffer[] icons = null;
		
		// Windows gets the 16 and 32 pixel icons, macOS gets the 128 pixel icon, and every other
		// platform gets none, in which case setIcon is not called.
		switch (LWJGLUtil.getPlatform()) {
		case LWJGLUtil.PLATFORM_WINDOWS:
			if (icon16 != null && icon32 != null) {
				icons = new ByteBuffer[] { icon16.data, icon32.data };
			}
			break;
		case LWJGLUtil.PLATFORM_MACOSX:
			if (icon128 != null) {
				icons = new ByteBuffer[] { icon128.data };
			}
			break;
		}
		
		if (icons != null) {
			int numIconsUsed = org.lwjgl.opengl.Display.setIcon(icons);
			Log.debug("Number of window icons used: " + numIconsUsed);
		}
	}

	public boolean fullscreen() {
		return org.lwjgl.opengl.Display.isFullscreen();
	}

	public boolean fullscreenCapable() {
		return true;
	}

	public void destroy() {
		// Input devices are released before the display, each only if it was created, so this can
		// run after an open that stopped partway.
		if (Mouse.isCreated()) {
			Mouse.destroy();
		}

		if (Keyboard.isCreated()) {
			Keyboard.destroy();
		}

		if (org.lwjgl.opengl.Display.isCreated()) {
			org.lwjgl.opengl.Display.destroy();
		}
	}

	public InputDeviceKeyboard createKeyboard() {
		return new InputDeviceKeyboardLwjgl();
	}

	public InputDeviceMouse createMouse(boolean grab) {
		return new InputDeviceMouseLwjgl(grab);
	}

	public boolean closeRequested() {
		// Checking isCreated first makes this return false before the window exists.
		return org.lwjgl.opengl.Display.isCreated() && org.lwjgl.opengl.Display.isCloseRequested();
	}

	public void vsync(boolean enable) {
		// Whatever enable says, vsync stays off in windowed mode, matching setMode.
		org.lwjgl.opengl.Display.setVSyncEnabled(fullscreen() && enable);
	}

	public void sync(int fps) {
		org.lwjgl.opengl.Display.sync(fps);
	}
	
	public void update() {
		org.lwjgl.opengl.Display.update();
	}

	public int height() {
		return org.lwjgl.opengl.Display.getDisplayMode().getHeight();
	}

	public int width() {
		return org.lwjgl.opengl.Display.getDisplayMode().getWidth();
	}

	public boolean isVisible() {
		return org.lwjgl.opengl.Display.isVisible();
	}
}
