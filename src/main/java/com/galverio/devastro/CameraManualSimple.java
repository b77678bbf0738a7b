/*
 * Camera that jumps straight to each requested point by setting both its position and its
 * projected position. It never eases, because updatePosition is empty.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public class CameraManualSimple extends Camera {
    @Override
    public Point getPosition() {
        return position;
    }

    @Override
    public void setTargetPosition(Point t, boolean immediate) {
        position.x = t.x;
        position.y = t.y;
        projectedPosition.x = t.x;
        projectedPosition.y = t.y;
    }

    @Override
    public void updatePosition() {
    }
}
