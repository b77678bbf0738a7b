package com.galverio.engine;

public interface InputDevice {

	/**
	 * Reads the device and appends its events to Input.queue.
	 */
	public void poll();

	/**
	 * Applies the events of Input.queue to the device state; runs after every device has polled.
	 */
	public void update();
}
