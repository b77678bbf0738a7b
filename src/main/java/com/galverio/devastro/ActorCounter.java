package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Implements the displaying of actor count in the user interface.
 */
public class ActorCounter {

	private static ComicsTextRenderer caption = new ComicsTextRenderer(ComicsTextType.CAPTION);
	
	private static boolean enabled = false;
	
	public static boolean enabled() {
		return enabled;
	}
	
	/**
	 * Toggle the counter display in the user interface.
	 */
	public static void toggle() {
		enabled = !enabled;
	}
	
	public static void render(int numActors) {
		if (enabled) {
			caption.setText(numActors + " actors");
			// Right-aligned 20 pixels from the screen edge, 55 pixels down.
			Point position = new Point(Renderer.width() - caption.getWidth() - 20, 45 + 10);
			caption.render(position, 1, 1);
		}
	}
	
}
