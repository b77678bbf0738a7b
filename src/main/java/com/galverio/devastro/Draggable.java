package com.galverio.devastro;

import com.galverio.engine.Geometry;
import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.Point;

/**
 * Draggable widget: handles the input for a draggable GUI element.
 *
 */
public class Draggable {

    /**
     * Updates the current draggable face - handles dragging input.
     * @param id          Draggable face ID (unique).
     * @param position    Current position (can be updated as a result of the user's mouse or touch move input).
     * @param face        Button face (the graphical representation at given position).
     * @return            True if current position has been updated as a result of user's dragging input.
     */
    public static boolean process(GuiId id, Point position, ButtonFace face) {
        // Every queued event is read, so one call can both grab and move the element in the same
        // frame.
        boolean moved = false;
        for (InputEvent evt : Input.queue) {
            switch (evt.type) {
                case MOUSE_PRESS:
                    if (evt.button == 0) {
                        // Press left button on active button:
                        if (Gui.isHot(id))
                            Gui.makeActive(id);
                    }
                    break;
                case MOUSE_RELEASE:
                    if (evt.button == 0) {
                        // Release left button on any button:
                        if (Gui.isActive(id))
                            Gui.makeActive(null);
                    }
                    break;
                case MOUSE_MOVE:
                    // Move button on drag:
                    if (Gui.isActive(id)) {
                        position.x += evt.dx;
                        position.y += evt.dy;
                        moved = true;
                    }
                    break;
            }
        }

        // The hit box is the position plus the face offset, sized by the face width and height.
        Point facePosition = new Point(position);
        facePosition.x += face.getRelativePosition().x;
        facePosition.y += face.getRelativePosition().y;
        Point mousePosition = new Point(Input.mouse.x(), Input.mouse.y());
        if (Geometry.pointInBox(mousePosition.x, mousePosition.y, facePosition.x, facePosition.y, face.getWidth(), face.getHeight())) {
            // Mouse over the button:
            if (!Gui.isHot(id)) {
                Gui.makeHot(id);
            }
        } else {
            // Mouse is away from this button:
            if (Gui.isHot(id))
                Gui.makeHot(null);
        }

        return moved;

    }

}
