package com.galverio.engine;

/**
 * Game clock in fixed steps: each tick advances it by one frame (1/fps seconds) times the scale,
 * so it stands still while the game is not updated and slows or speeds up with the scale.
 */
public class GameTimer implements Timer {
	private float frameDuration;
	private float scale = 1.0f;
	/**
	 * Kept as a double because a float sum loses whole steps in long runs; near 100000 s, float
	 * spacing is about 0.008 s, half a 60 fps frame.
	 */
	private double now;
	private float delta;

	public GameTimer(int fps) {
		// fps must be positive; 60 gives steps of about 0.0167 s.
		frameDuration = 1.0f / fps;
	}

	public void tick() {
		delta = frameDuration * scale;
		now += delta;
	}

	public float now() {
		// Narrowed only on return, so the running sum itself does not drift.
		return (float)now;
	}

	/**
	 * @return the duration of the last tick
	 */
	public float delta() {
		return delta;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		// A scale of 0 stops the clock while ticks continue.
		this.scale = scale;
	}

	/**
	 * Sets the time back to 0; the scale is kept.
	 */
	public void reset() {
		now = 0;
		delta = 0;
	}
}
