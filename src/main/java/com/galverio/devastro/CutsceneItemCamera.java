package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Xml;

/**
 * Camera action.
 */
public class CutsceneItemCamera extends CutsceneItem {
	/**
	 * Position to center camera at.
	 */
	public Point target = new Point(0, 0);
	/**
	 * If false, target is left out.
	 */
	public boolean setTarget = false;
	
	/**
	 * Camera zoom.
	 */
	public float zoom = 1;
	/**
	 * If false, zoom is left out.
	 */
	public boolean setZoom = false;

	@Override
	public Xml getXmlWriterElement() {
		Xml element = new Xml("camera");
		element.addAttribute("timestamp", timestamp);
		if (setTarget) {
			element.addAttribute("x", target.x);
			element.addAttribute("y", target.y);
		}
		if (setZoom) {
			element.addAttribute("zoom", zoom);
		}
		return element;
	}

	@Override
	public float getDuration() {
		return 0;
	}
}
