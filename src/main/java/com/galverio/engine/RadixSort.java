package com.galverio.engine;

import java.util.Arrays;

/**
 * Stable LSD radix sort of signed int keys that orders an index permutation instead of the keys.
 * Sorting by several keys, least significant first, gives a multi-key order:
 * {@code resetIndices().sort(minor, n).sort(major, n)}.
 */
public class RadixSort {
	private int[] indices = new int[0];
	private int[] buffer = new int[0];
	private int[] counts = new int[256];
	private boolean reset = true;

	/**
	 * Makes the next sort start from the identity order 0..n-1.
	 */
	public RadixSort resetIndices() {
		reset = true;
		return this;
	}

	/**
	 * Stably reorders the first n indices so that keys[index] ascends. keys is indexed by the
	 * original position, not by the current order.
	 */
	public RadixSort sort(int[] keys, int n) {
		if (indices.length < n) {
			indices = new int[n];
			buffer = new int[n];
			// New arrays hold no valid order, so the identity order is forced.
			reset = true;
		}
		// Without a reset the previous order is refined, which the multi-key chain relies on.
		if (reset) {
			for (int i = 0; i < n; i++) {
				indices[i] = i;
			}
			reset = false;
		}

		// One counting sort pass per byte, lowest byte first.
		for (int shift = 0; shift < 32; shift += 8) {
			Arrays.fill(counts, 0);
			for (int i = 0; i < n; i++) {
				counts[digit(keys[indices[i]], shift)]++;
			}
			int sum = 0;
			for (int d = 0; d < 256; d++) {
				int count = counts[d];
				// Exclusive prefix sum: counts[d] becomes the first slot for digit d. Example:
				// counts 2, 0, 3 become 0, 2, 2.
				counts[d] = sum;
				sum += count;
			}
			// Walking the indices in their current order keeps the sort stable.
			for (int i = 0; i < n; i++) {
				int index = indices[i];
				buffer[counts[digit(keys[index], shift)]++] = index;
			}
			int[] swap = indices;
			indices = buffer;
			buffer = swap;
		}
		return this;
	}

	/**
	 * @return the sorted order: indices[i] is the original position of the i-th element
	 */
	public int[] getIndices() {
		// Has at least n entries; only the first n hold the order, and the next sort reuses the
		// array.
		return indices;
	}

	/**
	 * Example: -1 maps to 0x7FFFFFFF and 0 to 0x80000000, so -1 sorts first.
	 */
	private static int digit(int key, int shift) {
		// Flipping the sign bit makes negative keys sort before positive ones.
		return ((key ^ Integer.MIN_VALUE) >>> shift) & 0xff;
	}
}
