/*
 * Camera that follows the mouse: each update maps the pointer position onto a view offset across
 * the map and eases the top-left position toward it. Setting a target does nothing.
 */
package com.galverio.devastro;

import com.galverio.engine.Input;
import com.galverio.engine.Point;

public class CameraFreeLook extends Camera {
    private static float DELTA_RATIO = 30 / 10.0f;

    @Override
    public void updatePosition() {
        Point screen = new Point(Input.mouse.x(), Input.mouse.y());

        float targetX = (mapWidth - screenWidth) / screenWidth * screen.x;
        float targetY = (mapHeight - screenHeight) / screenHeight * screen.y;

        // Since DELTA_RATIO is 3, each update closes a third of the remaining gap. A 90 px gap
        // shrinks by 30, then by 20.
        float dx = (targetX - position.x) / DELTA_RATIO;
        float dy = (targetY - position.y) / DELTA_RATIO;

        position.x += dx;
        position.y += dy;
    }

    @Override
    public void setTargetPosition(Point target, boolean immediate) {
    }
}
