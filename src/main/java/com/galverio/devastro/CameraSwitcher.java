package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Realtime;

import java.util.ArrayList;

/* This class integrates some number of cameras with the main loop. It
 * keeps the map size of all cameras up to date, updates positions of all
 * cameras, and provides the current camera to the main loop so the
 * positions of on-screen units can be evaluated.
 */
public class CameraSwitcher {
    private MapBox map;

    private ArrayList<Camera> cameras = new ArrayList<Camera>();
    private int currentCamera = -1;

    public CameraSwitcher(MapBox map) {
        this.map = map;
    }

    /*
    Adds a camera to the switcher. Automatically assigns the screen size and
    map size to enable correct camera operation.
    Returns a camera ID, this ID can be used to explicitly select the camera.
     */
    public int addCamera(Camera camera) {
        // View and map sizes must be set before the first updatePosition, which reads them.
        int width = Renderer.width();
        int height = Renderer.height();
        camera.setViewSize(width, height);
        camera.setMapSize(map.getWidth(), map.getHeight());
        camera.updatePosition();
        cameras.add(camera);
        // The first camera added becomes current; later ones only by select or next.
        if (currentCamera == -1) currentCamera = 0;

        // The ID is the list index, so cameras must never be removed or reordered.
        return cameras.size() - 1;
    }

    public void setTarget(Point target) {
        for (Camera camera : cameras) {
            camera.setTargetPosition(target, false);
        }
    }

    public void setZoom(float zoom) {
        for (Camera camera : cameras) {
            camera.setZoom(zoom);
        }
    }

    public void updateCameras() {
        for (Camera camera : cameras) {
            camera.setRealTime(Realtime.instance.now());
            // Map size is refreshed every frame so cameras follow a map whose size changes.
            camera.setMapSize(map.getWidth(), map.getHeight());
            camera.updatePosition();
            camera.updateProjectedPosition();
        }
    }

    public void next() {
        if (currentCamera == -1) return;
        // Cycles through cameras, wrapping from the last back to index 0.
        currentCamera = (currentCamera + 1) % cameras.size();
    }

    public void select(int cameraID) {
        // The ID is not checked; an out-of-range value makes getCurrentCamera throw.
        currentCamera = cameraID;
    }

    public int getCurrent() {
        return currentCamera;
    }

    public Camera getCurrentCamera() {
        // Returns null until a camera has been added.
        return (currentCamera != -1) ? cameras.get(currentCamera) : null;
    }
}
