/*
 * Traces a straight line between two grid cells and reports each cell to a callback, passing
 * arguments in (y, x) order. Wherever a plain Bresenham walk would step diagonally, it also
 * reports a corner cell, so every reported cell shares an edge with the one before it.
 */
package com.galverio.engine;

public class BresenhamBold {

	/**
	 * Bresenham algorithm for bold lines that do not bleed into diagonally
	 * adjacent pixels.
	 */
	public static void line(int y1, int x1, int y2, int x2,
			BresenhamCallback callback) {
		int x = x1;
		int y = y1;
		int dx = x2-x1;
		int dy = y2-y1;

		callback.addPoint(y1, x1);

		int ystep;
		if (dy < 0) {
			ystep = -1;
			dy = -dy;
		} else
			ystep = 1;

		int xstep;
		if (dx < 0) {
			xstep = -1;
			dx = -dx;
		} else
			xstep = 1;

		int ddy = 2 * dy;
		int ddx = 2 * dx;
		int error, errorprev;

		if (ddx >= ddy) {
			errorprev = error = dx;
			for (int i = 0; i < dx; i++) {
				x += xstep;
				error += ddy;

				if (error > ddx) {
					y += ystep;
					error -= ddx;

					// Comparing error + errorprev with ddx picks the corner cell the line crosses
					// more. For a line from (0,0) to (y=1, x=2), dx=2 and dy=1, so ddx=4; at the
					// second step error + errorprev is 2 + 4, which is greater than 4, so (1,1) is
					// added before (1,2). On a tie, both corners are added.
					if (error + errorprev < ddx)
						callback.addPoint(y - ystep, x);
					else if (error + errorprev > ddx)
						callback.addPoint(y, x - xstep);
					else {
						callback.addPoint(y - ystep, x);
						callback.addPoint(y, x - xstep);
					}

				}
				callback.addPoint(y, x);
				errorprev = error;
			}
		} else {
			errorprev = error = dy;
			for (int i = 0; i < dy; i++) {
				y += ystep;
				error += ddx;

				if (error > ddy) {
					x += xstep;
					error -= ddy;

					if (error + errorprev < ddy)
						callback.addPoint(y, x - xstep);
					else if (error + errorprev > ddy)
						callback.addPoint(y - ystep, x);
					else {
						callback.addPoint(y, x - xstep);
						callback.addPoint(y - ystep, x);
					}

				}
				callback.addPoint(y, x);
				errorprev = error;
			}
		}
	}

}
