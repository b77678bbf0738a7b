package com.galverio.launcher;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

/**
 * Places a packed shell in the middle of its display's primary monitor.
 */
public class ShellCenter {

	public static void centerScreen(Shell shell) {
		Rectangle screen = shell.getDisplay().getPrimaryMonitor().getBounds();
		Rectangle bounds = shell.getBounds();
		// Integer halving, offset by the monitor's origin: a 1920-wide monitor and an 800-wide
		// shell give x = 560.
		shell.setLocation(screen.x + (screen.width - bounds.width) / 2, screen.y + (screen.height - bounds.height) / 2);
	}
}
