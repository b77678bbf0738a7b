package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Position;

public abstract class Camera {
	
	// Just a constant multiplier of the amplitude
	protected static float SHAKE_SIZE = 10f;
	
	protected Point position;
	protected Point projectedPosition;	
	protected float screenWidth;
	protected float screenHeight;	
	protected float mapWidth;
	protected float mapHeight;
	protected float realTime;	
	protected float shakeStartTime;
	protected float shakeMagnitude;
	protected float shakeDuration;
	protected float shakeFrequency;	
	protected float lastMouseMoveTime;
	protected float zoom;
	protected boolean constrained;
	
	public Camera() {
		position = new Point(0, 0);
		projectedPosition = new Point(0, 0);
		screenWidth = 0;
		screenHeight = 0;
		mapWidth = 0;
		mapHeight = 0;
		realTime = 0;		
		// -1 means no shake is running; shake() replaces it with the current real time.
		shakeStartTime = -1;		
		lastMouseMoveTime = 0;
		zoom = 1f;
		constrained = true;
	}
	
	public void setRealTime(float time) {
		this.realTime = time;
	}
	
	/**
	 * Sets new zoom level.
	 * <i>Zoom level equal to 1 means "zoomed to screen".</i>
	 *
	 * @param zoom a float value
	 */
	public void setZoom(float zoom) {
		Log.debug("Camera.setZoom( " + zoom + " )");
		this.zoom = zoom;
	}
	
	public float getZoom() {
		return zoom;
	}
	
	/**
	 * Sets camera viewport size.
	 * When calculating screen coordinates this value
	 * will be used to introduce an additional offset
	 * corresponding to half of view area width or height.
	 * 
	 * @param width the width of camera viewport
	 * @param height the height of camera viewport
	 */
	public void setViewSize(float width, float height) {
		this.screenWidth = width;
		this.screenHeight = height;
	}
	
	/**
	 * Sets the size of the map in pixels.
	 * This will be used to constrain the projected camera view
	 * to prevent undefined regions from being displayed on screen.
	 * 
	 * @param width map width in pixels
	 * @param height map height in pixels
	 */
	public void setMapSize(float width, float height) {
		this.mapWidth = width;
		this.mapHeight = height;
	}
	
	/**
	 * Sets a new position to which the camera will move.
	 * This method will be called every time when
	 * the current camera target changes.
	 * 
	 * @param position the new position of the target
	 * @param immediate if {@code true},
	 * 							then the camera jumps to the target
	 * 							at once instead of easing towards it
	 */
	public abstract void setTargetPosition(Point position, boolean immediate);
	
	public Point getPosition() {
		return projectedPosition;
	}
	
	/**
	 * Updates the projected camera position from the current position,
	 * applying shake, zoom offset and map constraints.
	 * <p>Should be called every frame.</p>
	 */
	public void updateProjectedPosition() {

		projectedPosition.x = position.x;
		projectedPosition.y = position.y;
		
		// Shaking algorithm
		if (shakeStartTime != -1 && realTime - shakeStartTime < shakeDuration) {
			// Damping falls from 1 to 0 along a quarter cosine; halfway through the shake it is
			// about 0.707.
			float shakeNorm = (float)Math.cos(Math.PI / 2.0 * ((realTime - shakeStartTime) / shakeDuration));
			// x and y use the same sine, so the camera shakes along a diagonal.
			projectedPosition.x += (shakeMagnitude * SHAKE_SIZE) * (float)Math.sin(realTime * shakeFrequency) * shakeNorm;
			projectedPosition.y += (shakeMagnitude * SHAKE_SIZE) * (float)Math.sin(realTime * shakeFrequency) * shakeNorm;
		}
		
		// Adjusting the projectedPosition according to the desired zoom level
		projectedPosition.x += (zoom * screenWidth - screenWidth) / 2f;
		projectedPosition.y += (zoom * screenHeight - screenHeight) / 2f;
		
		// Constraining projectedPosition (if needed)
		if (constrained) {			
			if (projectedPosition.x < 0)
				projectedPosition.x = 0;			
			if (projectedPosition.y < 0)
				projectedPosition.y = 0;
			
			// If the zoomed map is smaller than the screen, this clamp gives a negative value,
			// since it runs after the zero clamp.
			if (projectedPosition.x + screenWidth > mapWidth * zoom)
				projectedPosition.x = mapWidth * zoom - screenWidth;
			if (projectedPosition.y + screenHeight > mapHeight * zoom)
				projectedPosition.y = mapHeight * zoom - screenHeight;
		}
	}
	
	/**
	 * A new shake replaces any shake already running instead of adding to it.
	 */
	public void shake(final float magnitude, final float frequency, final float duration) {
		this.shakeStartTime = realTime;
		this.shakeMagnitude = magnitude;
		this.shakeFrequency = frequency;
		this.shakeDuration = duration;
	}
	
	/**
	 * Updates the implementation-specific aspects
	 * of the camera's position in the game world - every frame.
	 */
	public abstract void updatePosition();
	
	
	
	//                                  //
	// Different methods for converting //
	// game-to-screen coordinates       //
	// and vice versa.                  //
	//                                  //
	
	public Point gameToScreen(Point gamePosition) {
		return gameToScreen(gamePosition, 0f);
	}
	
	public Point gameToScreen(Point gamePosition, float parallax) {
		// The result is in screen pixels; parallax 0 means no parallax scaling.
		float x = (gamePosition.x * zoom - projectedPosition.x) * (parallax + 1f);
		float y = (gamePosition.y * zoom - projectedPosition.y) * (parallax + 1f);
		return new Point(x, y);
	}
	
	public float gameToScreen(float gameDimension) {
		return gameDimension * zoom;
	}
	
	/**
	 * Converts a game position to screen coordinates relative to the centre of the zoomed view.
	 */
	public Point gameToScreenCenter(Position gamePosition) {
		// Screen pixels do not scale with zoom, so the centre is half the view size at any zoom.
		float x = gamePosition.x() * zoom - projectedPosition.x - screenWidth / 2f;
		float y = gamePosition.y() * zoom - projectedPosition.y - screenHeight / 2f;
		return new Point(x, y);
	}
	
	/**
	 * Convert {@code screenPosition} to game coordinates.
	 */
	public Point screenToGame(final Point screenPosition) {
		// The inverse of gameToScreen without parallax; zoom must not be zero.
		return new Point((screenPosition.x + projectedPosition.x) / zoom, (screenPosition.y + projectedPosition.y) / zoom);
	}
}
