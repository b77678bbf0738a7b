package com.galverio.engine;

/**
 * 2D geometry helpers. Boxes are given by their upper-left corner and size.
 */
public class Geometry {

	public static float distance(Point a, Point b) {
		return (float)Math.sqrt(distanceSquared(a, b));
	}

	public static float distanceSquared(Point a, Point b) {
		float dx = b.x - a.x;
		float dy = b.y - a.y;
		return dx * dx + dy * dy;
	}

	public static boolean withinRange(Point a, Point b, float range) {
		// Squares are compared to avoid a square root; a point exactly at range counts.
		return distanceSquared(a, b) <= range * range;
	}

	/**
	 * Moves position towards goal at speed for timeDelta.
	 * @return the time used to reach the goal (0..timeDelta) when it is reached within timeDelta,
	 *         in which case position is set to the goal; -1 when it is not reached
	 */
	public static float move(Point position, Point goal, float speed, float timeDelta) {
		float distance = distance(position, goal);
		float step = speed * timeDelta;

		// Exact arrival takes this branch too, and distance 0 returns 0 without dividing by speed.
		if (distance <= step) {
			position.x = goal.x;
			position.y = goal.y;
			// For example, distance 3 at speed 10 uses 0.3 s of timeDelta.
			return distance == 0 ? 0 : distance / speed;
		}

		// step / distance is below 1 here, the fraction of the remaining way covered.
		position.x += (goal.x - position.x) * step / distance;
		position.y += (goal.y - position.y) * step / distance;
		return -1;
	}

	/**
	 * @return the point of the segment lineBegin-lineEnd nearest to point
	 */
	public static Point closestPointOnLine(Point point, Point lineBegin, Point lineEnd) {
		float dx = lineEnd.x - lineBegin.x;
		float dy = lineEnd.y - lineBegin.y;
		float lengthSquared = dx * dx + dy * dy;

		// A zero-length segment would divide by zero below.
		if (lengthSquared == 0) {
			return new Point(lineBegin);
		}

		// Projection along the segment, clamped to its ends. For example, from (0, 0) to (10, 0),
		// the point (15, 3) gives t = 1.5, clamped to 1, so the result is (10, 0).
		float t = ((point.x - lineBegin.x) * dx + (point.y - lineBegin.y) * dy) / lengthSquared;
		t = MathUtil.constrain(t, 0f, 1f);
		return new Point(lineBegin.x + t * dx, lineBegin.y + t * dy);
	}

	/**
	 * The left and top edges belong to the box, the right and bottom edges do not.
	 */
	public static boolean pointInBox(float px, float py, float boxX, float boxY, float boxWidth, float boxHeight) {
		// For example, a box at 0 with width 10 holds px 0 but not px 10.
		return px >= boxX && px < boxX + boxWidth && py >= boxY && py < boxY + boxHeight;
	}

	/**
	 * Boxes that only touch at an edge do not overlap.
	 */
	public static boolean boxesOverlap(float x1, float y1, float width1, float height1, float x2, float y2, float width2, float height2) {
		// Strict comparisons: boxes sharing an edge, such as x 0..10 and x 10..20, do not overlap.
		return x1 < x2 + width2 && x2 < x1 + width1 && y1 < y2 + height2 && y2 < y1 + height1;
	}

	public static boolean circleIntersectingBox(float cx, float cy, float radius, Box box) {
		// The nearest point of the box to the centre decides.
		float nx = MathUtil.constrain(cx, box.x, box.x + box.width);
		float ny = MathUtil.constrain(cy, box.y, box.y + box.height);
		float dx = cx - nx;
		float dy = cy - ny;
		// Touching counts, and a centre inside the box gives distance 0.
		return dx * dx + dy * dy <= radius * radius;
	}

	/**
	 * Whether the segment a-b touches the rectangle with corners (x1, y1) and (x2, y2), x1 <= x2
	 * and y1 <= y2. The segment is clipped against each edge in turn (Liang-Barsky).
	 */
	public static boolean lineIntersectingRectangle(float ax, float ay, float bx, float by, float x1, float y1, float x2, float y2) {
		float dx = bx - ax;
		float dy = by - ay;
		// Left, right, top and bottom edges in that order; the point at t lies inside edge i when
		// p[i] * t <= q[i].
		float[] p = { -dx, dx, -dy, dy };
		float[] q = { ax - x1, x2 - ax, ay - y1, y2 - ay };
		float tEnter = 0;
		float tLeave = 1;

		for (int i = 0; i < 4; i++) {
			if (p[i] == 0) {
				// Parallel to this edge: outside it means no intersection at all.
				if (q[i] < 0) {
					return false;
				}
			} else {
				float t = q[i] / p[i];
				// A negative p crosses into that edge's half-plane and can raise the entry; a
				// positive p leaves it and can lower the exit.
				if (p[i] < 0) {
					tEnter = Math.max(tEnter, t);
				} else {
					tLeave = Math.min(tLeave, t);
				}
				// The inside interval is empty, so no part of the segment lies in the rectangle.
				if (tEnter > tLeave) {
					return false;
				}
			}
		}
		// Touching an edge or corner counts.
		return true;
	}
}
