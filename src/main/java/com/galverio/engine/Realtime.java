package com.galverio.engine;

/**
 * Wall-clock time in seconds since start. The time is sampled once per frame by tick(), so every
 * reading within a frame is the same.
 */
public class Realtime implements Timer {
	public static Realtime instance = new Realtime();

	private static long start = System.nanoTime();
	private static float now;

	public static void tick() {
		// Float seconds lose precision: after about four hours a step is about a millisecond.
		now = (System.nanoTime() - start) / 1e9f;
	}

	public float now() {
		return now;
	}
}
