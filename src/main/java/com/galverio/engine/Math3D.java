package com.galverio.engine;

/**
 * 3D helpers on float[3] vectors.
 */
public class Math3D {

	/**
	 * Scales v to length 1 in place; a zero vector stays zero.
	 * @return the length before normalizing
	 */
	public static float VectorNormalize(float[] v) {
		// Example: (3, 0, 4) has length 5 and becomes (0.6, 0, 0.8).
		float length = (float)Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
		if (length != 0) {
			v[0] /= length;
			v[1] /= length;
			v[2] /= length;
		}
		return length;
	}

	/**
	 * Rotates point around the unit axis dir through the origin and writes the result to dst
	 * (Rodrigues' rotation formula).
	 */
	public static void rotatePointAroundVector(float[] dst, float[] dir, float[] point, float degrees) {
		// dir must have length 1 (see VectorNormalize) for the formula to hold.
		double angle = Math.toRadians(degrees);
		float cos = (float)Math.cos(angle);
		float sin = (float)Math.sin(angle);

		// dir x point
		float cx = dir[1] * point[2] - dir[2] * point[1];
		float cy = dir[2] * point[0] - dir[0] * point[2];
		float cz = dir[0] * point[1] - dir[1] * point[0];
		// (dir . point) (1 - cos)
		float d = (dir[0] * point[0] + dir[1] * point[1] + dir[2] * point[2]) * (1 - cos);

		// cx..cz and d are computed first, so dst may be point or dir itself. Example: (1, 0, 0)
		// turned 90 degrees around (0, 0, 1) gives (0, 1, 0).
		dst[0] = point[0] * cos + cx * sin + dir[0] * d;
		dst[1] = point[1] * cos + cy * sin + dir[1] * d;
		dst[2] = point[2] * cos + cz * sin + dir[2] * d;
	}
}
