package com.galverio.devastro;

/**
 * Whether the cutscene curtain (letterbox) is shown or hidden.
 */
public enum CutsceneCurtainState {
	SHOW,
	HIDE
}
