package com.galverio.devastro;

/**
 * Motion tuning of a raft, filled in by Raft.
 */
public class RaftParameters {
	/**
	 * Filled in by Raft; every field is 0 until then.
	 */
	public float maxSpeed;
	public float friction;
	public float minCrashSoundSpeed;
}
