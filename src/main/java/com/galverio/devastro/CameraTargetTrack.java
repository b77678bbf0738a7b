/*
 * Camera that keeps a target in view while the mouse pulls the view slightly. Each update blends
 * the pointer with the target's screen position and eases a third of the way there. It then clamps
 * the step so the zoomed map edges stay within the view.
 */
package com.galverio.devastro;

import com.galverio.engine.Input;
import com.galverio.engine.Point;

public class CameraTargetTrack extends Camera {
    private static float DELTA_RATIO = 30 / 10.0f;

    private Point target = new Point(0, 0);

    public CameraTargetTrack() {
    }

    @Override
    public void updatePosition() {
        Point mouse = getMousePosition();
        Point screenTarget = gameToScreen(target);

        // Weighted average of mouse and target positions, favouring the target
        float tx = position.x + (mouse.x + 2.4f * screenTarget.x) / 3.4f - screenWidth / 2.0f;
        float ty = position.y + (mouse.y + 2.4f * screenTarget.y) / 3.4f - screenHeight / 2.0f;

        // Adding position before the blend turns the screen-space average into a map offset.
        float dx = (tx - position.x) / DELTA_RATIO;
        float dy = (ty - position.y) / DELTA_RATIO;

        // Apply correction (out of screen)
        float mx = (screenWidth - screenWidth * zoom) / 2.0f;
        float my = (screenHeight - screenHeight * zoom) / 2.0f;

        // The margins come from zoom. With a screen width of 800 and zoom 0.5, mx is 200. With a
        // map width of 2000, x is then held between 200 and 400.
        if (position.x + dx < mx) dx = mx - position.x;
        if (position.y + dy < my) dy = my - position.y;
        if ((position.x + dx + screenWidth - mx) >= (mapWidth * zoom)) dx = mapWidth * zoom + mx - screenWidth - position.x;
        if ((position.y + dy + screenHeight - my) >= (mapHeight * zoom)) dy = mapHeight * zoom + my - screenHeight - position.y;

        position.x += dx;
        position.y += dy;
    }

    /**
     * This is protected so that subclasses can supply another pointer source.
     */
    protected Point getMousePosition() {
        return new Point(Input.mouse.x(), Input.mouse.y());
    }

    @Override
    public void setTargetPosition(Point t, boolean ignored) {
        target.x = t.x;
        target.y = t.y;
    }
}
