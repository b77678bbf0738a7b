/*
 * Keeps random points on a sphere of the given radius and rolls them as if the ball moved along a
 * 2D vector.
 */
package com.galverio.devastro;

import com.galverio.engine.Math3D;
import com.galverio.engine.Random;
import com.galverio.engine.Vector2d;
import com.galverio.engine.Vector3d;

import java.util.ArrayList;

public class PointBall {
	private ArrayList<Point3> points = new ArrayList<Point3>();
    private float radius;
	
	public PointBall(int number, float radius) {
		this.radius = radius;
		// Each point starts as a random offset in a unit cube centred on the origin, then is
		// normalized and scaled so it lies on the sphere.
		for (int i = 0; i < number; ++i) {
			float x = Random.nextFloat() - 0.5f;
			float y = Random.nextFloat() - 0.5f;
			float z = Random.nextFloat() - 0.5f;
			Vector3d v3 = new Vector3d(x, y, z);
			v3.normalize();
			v3.multiply(radius);
			Point3 p3 = new Point3(v3.x, v3.y, v3.z);
			this.points.add(p3);
		}
	}

	public void rotate(Vector2d vector) {
	    float[] pointSrc = new float[3];
	    float[] pointDst = new float[3];
	    float degrees;
	    float[] axis = new float[3];

		// A zero move is skipped, which also avoids normalizing a zero-length axis.
		if (vector.isZero()) {
			return;
		}
		
		// rotate all points around vector by radians amount
		// axis of vector rotated 90 degrees
		axis[0] = -vector.y;
		// The axis (-y, x, 0) is perpendicular to the motion in the plane, so points roll in the
		// direction of movement.
		axis[1] = vector.x;
		axis[2] = 0;
		Math3D.VectorNormalize(axis);
		// rolled distance divided by radius
		degrees = (float)Math.sqrt(vector.y*vector.y+vector.x*vector.x)/this.radius;
		
		for (int i = 0; i < this.points.size(); ++i) {
			pointSrc[0] = this.points.get(i).x;
			pointSrc[1] = this.points.get(i).y;
			pointSrc[2] = this.points.get(i).z;
			Math3D.rotatePointAroundVector(pointDst, axis, pointSrc, degrees);
			this.points.get(i).x = pointDst[0];
			this.points.get(i).y = pointDst[1];
			this.points.get(i).z = pointDst[2];
		}
	}
	
	public ArrayList<Point3> getPoints() {
		return this.points;
	}
}
