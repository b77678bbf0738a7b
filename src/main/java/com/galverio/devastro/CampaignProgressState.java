package com.galverio.devastro;

/**
 * State of a level icon on the campaign progress map.
 */
public enum CampaignProgressState {
	DONE,
	CURRENT,
	UPCOMING
}
