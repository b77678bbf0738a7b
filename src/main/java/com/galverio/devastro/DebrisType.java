package com.galverio.devastro;

/**
 * Parameters of one piece of flying debris, read once by Debris; subclasses fill them in their
 * constructors.
 */
public abstract class DebrisType {
	/**
	 * All fields stay 0 or null until a subclass constructor sets them.
	 */
	public float scaleBase;
	public float scaleFactor;
	public float speed;
	public float duration;
	public float height;
	public float flyingDuration;
	public String spriteName;
	public Layer layer;
}
