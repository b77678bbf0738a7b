package com.galverio.engine;

/**
 * Shared random number source.
 */
public class Random {
	/**
	 * One generator for the whole program, with a seed that changes every run.
	 */
	private static java.util.Random random = new java.util.Random();

	/**
	 * @return a value in 0..1, 1 excluded
	 */
	public static float nextFloat() {
		return random.nextFloat();
	}

	/**
	 * @return a value in 0..n-1
	 */
	public static int nextInt(int n) {
		return random.nextInt(n);
	}
}
