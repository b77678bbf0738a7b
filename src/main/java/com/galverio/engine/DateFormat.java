package com.galverio.engine;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date and time as shown to the player, e.g. "2012-03-24 18:05".
 */
public class DateFormat {

	public static String format(Calendar calendar) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The time is shown in the calendar's own zone, not the JVM default.
		format.setTimeZone(calendar.getTimeZone());
		return format.format(calendar.getTime());
	}
}
