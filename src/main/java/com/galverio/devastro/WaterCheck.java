package com.galverio.devastro;

import com.galverio.engine.Point;

import java.util.ArrayList;

/**
 * Simple helper class for checking if a position is inside the water or on a raft.
 */
public class WaterCheck {
	/**
	 * Precedence is raft, then shallow, then deep, so a raft floating on deep water reads as RAFT.
	 */
	public static WaterCheckResult at(Map map, Point position) {
		ArrayList<Body> bodies = map.getAt(position);
		
		// Check for raft first.
		for (Body body : bodies) {
			if (body.getMaterial().equals(Material.RAFT)) {
				return WaterCheckResult.RAFT;
			}
		}
		
		// Check for shallow water before deep.
		for (Body body : bodies) {
			if (body.getMaterial().equals(Material.WATER_SHALLOW)) {
				return WaterCheckResult.SHALLOW;
			}
		}
		
		// Check for deep water.
		for (Body body : bodies) {
			if (body.getMaterial().equals(Material.WATER_DEEP)) {
				return WaterCheckResult.DEEP;
			}
		}
		
		// Not on raft and no shallow or deep water.
		return WaterCheckResult.NONE;
	}
	
	/**
	 * Same precedence as at(), over all bodies within the radius instead of at the point.
	 */
	public static WaterCheckResult inRadius(Map map, Point position, float radius) {
		ArrayList<Body> bodies = map.getInRadius(position, radius);
		
		// Check for raft first.
		for (Body body : bodies) {
			if (body.getMaterial().equals(Material.RAFT)) {
				return WaterCheckResult.RAFT;
			}
		}
		
		// Check for shallow water before deep.
		for (Body body : bodies) {
			if (body.getMaterial().equals(Material.WATER_SHALLOW)) {
				return WaterCheckResult.SHALLOW;
			}
		}
		
		// Check for deep water.
		for (Body body : bodies) {
			if (body.getMaterial().equals(Material.WATER_DEEP)) {
				return WaterCheckResult.DEEP;
			}
		}
		
		// Not on raft and no shallow or deep water.
		return WaterCheckResult.NONE;
	}
}
