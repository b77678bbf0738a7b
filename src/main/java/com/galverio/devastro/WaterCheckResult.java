package com.galverio.devastro;

/**
 * Result of a water check at a position.
 */
public enum WaterCheckResult {
	NONE,
	SHALLOW,
	DEEP,
	RAFT
}
