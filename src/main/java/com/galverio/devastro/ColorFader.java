package com.galverio.devastro;

import com.galverio.engine.Color;

/**
 * Class for fading between colors on different game states.
 */
public class ColorFader {

	//-- constants
	/** Step size for application state change. */
	public static final float STEP_SIZE_APPSTATE_CHANGE = 0.06f;
	/** Step size for cutscene fade. */
	public static final float STEP_SIZE_CUTSCENE = 0.04f;
	
	//-- member fields
	/** Color we're coming from. */
	private Color sourceColor;
	/** Color we're going to. */
	private Color targetColor;
	/** Step size. */
	private float stepSize;
	/** Current step (tick). */
	private int tick;

	/**
	 * Colours must be set, along with a non-zero step size, before getCurrentColor() or force() is
	 * called.
	 */
	public void setColors(Color sourceColor, Color targetColor) {
		this.sourceColor = sourceColor;
		this.targetColor = targetColor;
	}
	
	public void setStepSize(float stepSize) {
		this.stepSize = stepSize;
	}
	
	public void force() {
		// Jumps to the first step whose fraction reaches 1. For example, a step of 0.06 gives tick
		// 17, a fraction of 1.02, which mix() clamps to 1.
		tick = (int)Math.ceil(1.0f / stepSize);
	}

	public void reset() {
		tick = 0;
	}

	public void update() {
		// The tick is not clamped, so the fraction passes 1 if update() keeps being called after
		// the fade is finished.
		tick++;
	}
	
	public Color getCurrentColor() {
		float fraction = stepSize * tick;
		return Color.mix(sourceColor, targetColor, fraction);
	}
	
}
