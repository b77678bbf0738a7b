package com.galverio.devastro;

/**
 * State of a path-finding agent.
 */
public enum PathFindingAgentState {
	APPROACHING,
	NAVIGATING,
	REACHED,
	UNREACHABLE
}
