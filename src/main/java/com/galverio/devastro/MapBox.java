package com.galverio.devastro;

/**
 * Extent of a map.
 */
public interface MapBox {

	float getWidth();

	float getHeight();
}
