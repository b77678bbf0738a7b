package com.galverio.devastro;

/**
 * States of the Recruit AI.
 */
public enum RecruitState {
	FIND_NEW_LEADER,
	FOLLOW_LEADER,
	GOTO
}
