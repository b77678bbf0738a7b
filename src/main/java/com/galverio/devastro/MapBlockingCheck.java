package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Point;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Helper class to identify whether some point of the map is blocked
 * by objects or not.
 */
public class MapBlockingCheck {
	/**
	 * Actual map with objects.
	 */
	private Map map;
	
	/**
	 * Materials that should be treated as "blockers".
	 */
	private HashSet<Material> blockingMaterials;
	
	public MapBlockingCheck(Map map) {
		this.map = map;
		blockingMaterials = new HashSet<Material>();
	}
	
	/**
	 * If material will be placed at some coordinates it should block it.
	 * @param material
	 */
	public void addBlockingMaterial(Material material) {
		blockingMaterials.add(material);
	}
	
	/**
	 * If material will be placed at some coordinates it should not block it.
	 * @param material
	 */
	public void removeBlockingMaterial(Material material) {
		blockingMaterials.remove(material);
	}
	
	/**
	 * Whether material should block point or not.
	 * @param material
	 * @return True if material should block point when placed on top of it.
	 */
	public boolean isMaterialBlocking(Material material) {
		return blockingMaterials.contains(material);
	}
	
	/**
	 * Is there something blocking position.
	 * @param position Position.
	 * @return True if a body of blocking material is at the position.
	 */
	public boolean isPointBlocked(Point position) {
		// Only bodies exactly at the point are checked, and a match on any blocking material stops
		// the loop.
		for(Body body : map.getAt(position)) {
			if(blockingMaterials.contains(body.getMaterial())) return true;
		}
		
		return false;
	}

	/**
	 * Is there something blocking radius at some point.
	 * @param position Position.
	 * @param radius Radius.
	 * @return True if a body of blocking material is within the radius.
	 */
	public boolean isRadiusBlocked(Point position, float radius) {
		// Radius test uses box intersection, so a body touching the circle edge counts as
		// blocking.
		for(Body body : map.getInRadius(position, radius)) {
			if(blockingMaterials.contains(body.getMaterial())) return true;
		}
		
		return false;
	}

	/**
	 * Is there something blocking line between two points.
	 * @param A Point A.
	 * @param B Point B.
	 * @return True if a body of blocking material is on the line.
	 */
	public boolean isLineBlocked(Point A, Point B) {
		for(Body body : map.getOnLine(A, B)) {
			if(blockingMaterials.contains(body.getMaterial())) return true;
		}
		
		return false;
	}
	
	/**
	 * Some units can't be placed on top of another unit.
	 * In this mode we check it.
	 *
	 * @param position Position of the body to check.
	 * @param body Some body being placed at the position.
	 * @return True if another body of blocking material overlaps the body at the position.
	 */
	public boolean isBodyBlocked(Point position, Body body) {
		// One point is reused for every box to avoid allocating per box.
		Point boxPosition = new Point();
		for(Box box : body.getBoxes()) {
			// Box offsets are applied to the given position, not to the body's current position,
			// so a move can be tested before making it.
			boxPosition.x = position.x + box.x;
			boxPosition.y = position.y + box.y;
			
			for(Body other : map.getTouchingBox(boxPosition, box.width, box.height)) {
				// Body being placed is skipped so it never blocks itself.
				if(body == other) continue;
				if(blockingMaterials.contains(other.getMaterial())) return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Get list of objects that are blocking position.
	 * @param position Position.
	 * @return List of objects that are blocking position.
	 */
	public ArrayList<Body> getBlockingObjects(Point position) {
		// Only bodies exactly at the point are collected, in the map's lookup order.
		ArrayList<Body> list = new ArrayList<>();
		
		for(Body body : map.getAt(position)) {
			if(blockingMaterials.contains(body.getMaterial())) list.add(body);
		}
		
		return list;
	}
}
