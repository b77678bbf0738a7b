package com.galverio.devastro;

/**
 * Smoke colour.
 */
public enum SmokeType {
	WHITE,
	BLACK
}
