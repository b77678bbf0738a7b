package com.galverio.devastro;

/**
 * Hands out ids for recruits whose start mark names none. The ids are negative, so they never
 * clash with the positive ids given in level files.
 */
public class RecruitId {
	private static int lastId = 0;

	public static int next() {
		// Pre-decrement: the first call returns -1, then -2, so 0 is never handed out.
		return --lastId;
	}
}
