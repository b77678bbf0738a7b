/*
 * Shifts a shot's start point a set distance along the line towards its target, and pushes the
 * target past that point when it lies closer.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Vector2d;

/**
 * Returns origin for projectile such, that projectile will not hit
 * firing body.
 *
 */
public class SafeFiringOrigin {	
	public static Point getFireOrigin(Point origin, Point target, float distanceFromOrigin) {
		if (distanceFromOrigin == 0) {
			return new Point(origin);
		}			
		Vector2d v = new Vector2d(target.x - origin.x, target.y - origin.y);								
		v.divide(v.getLength());
		v.multiply(distanceFromOrigin);	
		return new Point(origin.x + v.x, origin.y + v.y);		
	}
	
	public static Point getFireTarget(Point origin, Point target, float distanceFromOrigin) {
		if (distanceFromOrigin == 0) {
			return new Point(target);
		}			
		Vector2d v = new Vector2d(target.x - origin.x, target.y - origin.y);
		float length = v.getLength();
		// For origin (0,0), target (10,0) and distance 25: length 10 is short, so the target
		// becomes (26,0), one unit beyond the fire origin (25,0); a target at or beyond 25 is
		// returned unchanged.
		if (length < distanceFromOrigin) {
			v.divide(length);
			v.multiply(distanceFromOrigin + 1.0f);
		}
		return new Point(origin.x + v.x, origin.y + v.y);		
	}	
}
