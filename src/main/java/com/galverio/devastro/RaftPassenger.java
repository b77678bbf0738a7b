package com.galverio.devastro;

/**
 * Something that can ride a Raft: its body is moved with the raft and the raft's motion is added
 * to its motion tracker.
 */
public interface RaftPassenger {

	Body getBody();

	/**
	 * The raft adds its motion to the tracker returned here.
	 */
	MotionTracker getMotionTracker();
}
