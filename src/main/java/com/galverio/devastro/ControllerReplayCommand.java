package com.galverio.devastro;

/**
 * One recorded controller command: what was done, when (seconds from the start of the recording)
 * and where (game position, used by AIM_AT and GO_TO).
 */
public class ControllerReplayCommand {
	public ControllerReplayCommandType type;
	public float timestamp;
	/**
	 * Only AIM_AT and GO_TO use x and y.
	 */
	public float x;
	public float y;
}
