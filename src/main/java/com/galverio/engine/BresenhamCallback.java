package com.galverio.engine;

/**
 * Receives the cells visited by BresenhamBold.line, coordinates in the order they were given to
 * line().
 */
public interface BresenhamCallback {
	void addPoint(int x, int y);
}
