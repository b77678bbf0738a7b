/*
 * Returns true once the mouse has stayed at (0,0) for more than six seconds of real time, and
 * moving away starts the count again. A stored time of 0 means no count is running, and reset
 * clears it.
 */
package com.galverio.devastro;

import com.galverio.engine.Input;
import com.galverio.engine.Realtime;

public class MenuHide
{
	private static float HIDE_DELAY = 6f;

	private static float timeMouseInCorner;

	public static void reset()
	{
		timeMouseInCorner = 0f;
	}

	public static boolean process()
	{
		if (Input.mouse.x() == 0 && Input.mouse.y() == 0)
		{
			float now = Realtime.instance.now();
			if (timeMouseInCorner != 0f)
			{
				if (timeMouseInCorner + HIDE_DELAY < now)
					return true;
			}
			else
			{
				timeMouseInCorner = now;
			}
		}
		else
		{
			timeMouseInCorner = 0f;
		}

		return false;
	}
}
