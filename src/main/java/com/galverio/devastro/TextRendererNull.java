/*
 * A TextRenderer that draws nothing and ignores every setter. It reports a fixed size of 10 by 10,
 * so it can be used where no visible text is wanted.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public class TextRendererNull implements TextRenderer {
	/**
	 * A single shared instance is enough, because the object keeps no state.
	 */
	public static TextRenderer instance = new TextRendererNull();
	
	@Override
	public float getHeight() {
		return 10;
	}

	@Override
	public float getWidth() {
		return 10;
	}

	@Override
	public void render(Point screenPosition, float scale, float opacity) {
	}

	@Override
	public void setRelativePosition(float x, float y) {
	}

	@Override
	public void setText(String[] texts) {
	}
	
	@Override
	public void setText(String text) {
	}
	
	@Override
	public void clear() {
	}
}
