package com.galverio.devastro;

import com.galverio.engine.BresenhamCallback;
import com.galverio.engine.PointInt;

import java.util.ArrayList;

/**
 * Line on the map.
 * Line can cross multiple sectors.
 */
public class MapBresenham implements BresenhamCallback {
	/**
	 * Public so the map can read the sectors after the line walk; positions are appended in the
	 * order the line visits them.
	 */
	public ArrayList<PointInt> sectorPositions = new ArrayList<PointInt>();
	
	@Override
	public void addPoint(int x, int y) {
		// Coordinates are sector indices, not pixels.
		sectorPositions.add(new PointInt(x, y));
	}
}
