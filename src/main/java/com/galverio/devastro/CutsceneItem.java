package com.galverio.devastro;

import com.galverio.engine.XmlWriteable;

/**
 * Base cutscene item.
 */
public abstract class CutsceneItem implements XmlWriteable {
	/**
	 * Timestamp in cutscene when item is played.
	 */
	public float timestamp;
	
	/**
	 * Returns time the item lasts.
	 * 
	 * @return time in seconds
	 */
	public abstract float getDuration();
}
