package com.galverio.devastro;

/**
 * Style of a comics text box: speech bubble or caption.
 */
public enum ComicsTextType {
	BUBBLE,
	CAPTION
}
