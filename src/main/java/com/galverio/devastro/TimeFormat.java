/*
 * Formats a count of seconds as zero-padded hh:mm:ss, with hours not wrapped at 24. For example,
 * 3725.9 gives 3725.9/3600 → 1 hour, (3725.9%3600)/60 = 125.9/60 → 2 minutes, and 3725.9%60 → 5
 * seconds, so the result is 01:02:05.
 */
package com.galverio.devastro;

public class TimeFormat {
	private static char DELIMITER = ':';
	private static StringBuilder stringBuilder = new StringBuilder();

	
	/**
	Formats time in hh:mm:ss format.
	*/
	public static String format(float time) {
		int hrs= (int)(time / 3600f);
		int min = (int)((time % 3600f) / 60f);
		int sec = (int)(time % 60f);
		
		// The static builder is shared across calls, so it is cleared first.
		stringBuilder.setLength(0);
		stringBuilder.append(String.format("%02d", hrs));
		stringBuilder.append(DELIMITER);
		stringBuilder.append(String.format("%02d", min));
		stringBuilder.append(DELIMITER);
		stringBuilder.append(String.format("%02d", sec));
		return stringBuilder.toString();
	}
}
