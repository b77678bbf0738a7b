package com.galverio.devastro;

/**
 * Commands available to board instructions while they run.
 */
public interface BoardPlayerInterface {

	/**
	 * Receives the row exactly as parsed from the picture instruction.
	 */
	void setPicture(int row);
}
