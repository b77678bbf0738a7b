/*
 * Target-tracking camera that blends with a point given at construction instead of the live mouse.
 * The point is read by reference on each update.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public class CameraTargetTrackFakeMouse extends CameraTargetTrack {
    private Point fakeMousePosition;

    public CameraTargetTrackFakeMouse(Point fakeMousePosition) {
        this.fakeMousePosition = fakeMousePosition;
    }

    @Override
    protected Point getMousePosition() {
        return fakeMousePosition;
    }
}
