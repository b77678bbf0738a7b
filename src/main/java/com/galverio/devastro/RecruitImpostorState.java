package com.galverio.devastro;

/**
 * States of the RecruitImpostor AI.
 */
public enum RecruitImpostorState {
	IDLE,
	WALKING
}
