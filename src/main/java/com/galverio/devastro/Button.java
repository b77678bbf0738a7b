package com.galverio.devastro;

import com.galverio.engine.Geometry;
import com.galverio.engine.Input;
import com.galverio.engine.InputEvent;
import com.galverio.engine.Point;

/**
 * This class takes care of rendering
 * a button as well as of calculating its state.
 * <p>
 * When clicking on a face, the {@link ButtonAudio#press()} audio cue will be invoked.
 * </p>
 *
 */
public class Button {
	
	/**
	 * Proceeds with one frame of a generic button,
	 * given the current input state.
	 * It also renders the given face.
	 * 
	 * @param id the GUI ID of the button
	 * @param position the position of the button
	 * @param face the {@link ButtonFace} associated with this button
	 * @param audio this object is responsible for playing sounds
	 * @return {@code true} if a user clicked on this button
	 */
	public static boolean process(GuiId id, Point position, ButtonFace face, ButtonAudio audio) {
		boolean pressed = false;
		
		// Making sure the face will be drawn at the correct position
		Point adjustedPosition = new Point(position);
		// The hit box follows where the face really draws, while render() below still receives the
		// unadjusted position.
		adjustedPosition.x += face.getRelativePosition().x;
		adjustedPosition.y += face.getRelativePosition().y;
		
		// Processing mouse motions (hot and active)
		Point mouse = new Point(Input.mouse.x(), Input.mouse.y());
		if (Geometry.pointInBox(mouse.x, mouse.y,
				adjustedPosition.x,
				adjustedPosition.y,
				face.getWidth(),
				face.getHeight())) {
			
			if (!Gui.isHot(id)) {
				// The sound plays only if the Gui accepts the hot change.
				if (Gui.makeHot(id))
					audio.hot();
			}
		} else {
			// Hot is cleared only if this button holds it, so another button's hot state is left
			// alone.
			if (Gui.isHot(id))
				Gui.makeHot(null);
		}
		
		// Processing events
		for (InputEvent event : Input.queue) {
			switch (event.type) {
				
			case MOUSE_RELEASE:
				if (event.button == 0) {
					// A click needs a left press while hot and a release inside the box. Releasing
					// outside still drops active, so the press is cancelled.
					if (Gui.isActive(id)) {
						if (Geometry.pointInBox(event.x, event.y,
												adjustedPosition.x,
												adjustedPosition.y,
												face.getWidth(),
												face.getHeight())) {
							pressed = true;
							audio.press();
						}
						Gui.makeActive(null);
					}
				}
				break;
				
			case MOUSE_PRESS:
				// Left button only; a press starts active only on a button that is already hot.
				if (event.button == 0)
					if (Gui.isHot(id))
						Gui.makeActive(id);
				break;
								
			default:
				break;
			}
		}
		
		face.render(position, Gui.isHot(id));
		
		return pressed;
	}
}
