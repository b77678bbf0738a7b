package com.galverio.devastro;

/**
 * How long a notification stays on screen, in seconds of real time.
 */
public enum NotificationDelay {
	SHORT(3),
	/**
	 * Sentinel: the notification stays until the next notify() or clear(). It must not be 0, which
	 * is the duration of "no notification" (initial value and clear()).
	 */
	INFINITE(-1);

	/**
	 * Seconds; negative only for INFINITE, because 0 stands for no notification.
	 */
	public float duration;

	private NotificationDelay(float duration) {
		this.duration = duration;
	}
}
