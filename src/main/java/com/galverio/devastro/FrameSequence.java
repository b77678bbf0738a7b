package com.galverio.devastro;

import java.util.ArrayList;

/**
 * An animation: sprite frame indices shown one after another at a fixed rate, either looping or
 * stopping on the last frame.
 */
public class FrameSequence {
	private ArrayList<Integer> frames = new ArrayList<Integer>();
	private float fps;
	private boolean loop;

	public FrameSequence() {
	}

	public void setFps(float fps) {
		this.fps = fps;
	}

	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	public void addFrame(int frameIndex) {
		frames.add(frameIndex);
	}

	/**
	 * Sprite frame to show at the given time (seconds since the animation started). E.g. 10 fps
	 * with 4 frames at time 0.55 is the sixth step: frame 2 when looping, the last frame otherwise.
	 */
	public int getCurrentFrame(float time) {
		// The cast truncates, so the step advances only after a whole 1/fps. At 10 fps, time 0.19
		// is still step 1. With fps 0 the step is always 0.
		int step = (int) (time * fps);
		if (loop) {
			// At least one frame is required on either branch.
			step %= frames.size();
		} else {
			step = Math.min(step, frames.size() - 1);
		}
		return frames.get(step);
	}
}
