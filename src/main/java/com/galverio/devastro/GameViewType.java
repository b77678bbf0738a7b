/*
 * Names the available kinds of game view, one constant for each.
 */
package com.galverio.devastro;

public enum GameViewType
{
	NORMAL,
	DEMO,
	NAG_SCREEN;
}
