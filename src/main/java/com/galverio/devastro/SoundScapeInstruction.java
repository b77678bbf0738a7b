package com.galverio.devastro;

/**
 * One instruction of a sound-scape pattern.
 */
public interface SoundScapeInstruction {

	/**
	 * Each instruction calls one player method; waiting and jumping are up to the player.
	 */
	void run(SoundScapePlayerInterface player);
}
