/*
 * Camera that eases toward a stored target point, which is treated as the view centre. The target
 * can be clamped so the view stays inside the map. setTargetPosition can also jump the view there
 * at once, while updatePosition closes the gap gradually.
 */
package com.galverio.devastro;

import com.galverio.engine.MathUtil;
import com.galverio.engine.Point;

public class CameraManual extends Camera {
    private static float DELTA_RATIO = 30 / 10.0f;

    private Point target = new Point(0,0);

    public CameraManual() {
    }

    /**
     * This only affects later setTargetPosition calls. A target already stored is not clamped
     * again.
     */
    public void constrain(boolean c) {
        constrained = c;
    }

    public boolean constrained() {
        return constrained;
    }

    public Point getTargetPosition() {
        return target;
    }

    public void setTargetPosition(Point t, boolean immediate) {
        if (constrained) {
            // The bounds keep the centre half a screen from each map edge. With a screen width of
            // 800 and a map width of 2000, x stays within 400 to 1600.
            target.x = MathUtil.constrain(t.x, screenWidth / 2.0f, (mapWidth - screenWidth / 2.0f));
            target.y = MathUtil.constrain(t.y, screenHeight / 2.0f, (mapHeight - screenHeight / 2.0f));
        }
        else {
            target.x = t.x;
            target.y = t.y;
        }
        if (immediate) {
            // Subtracting half the screen turns the centre into a top-left corner, so the next
            // updatePosition finds no gap.
            position.x = target.x - screenWidth / 2.0f;
            position.y = target.y - screenHeight / 2.0f;
        }
    }

    @Override
    public void updatePosition() {
        // The target is compared in the same corner-based coordinates as position.
        float tx = target.x - screenWidth / 2.0f;
        float ty = target.y - screenHeight / 2.0f;

        float dx = (tx - position.x) / DELTA_RATIO;
        float dy = (ty - position.y) / DELTA_RATIO;

        position.x += dx;
        position.y += dy;
    }
}
