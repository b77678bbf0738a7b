package com.galverio.devastro;

/**
 * Checks a new value of a level property before it is stored.
 */
public interface PropertyValidator {

	/**
	 * Return false to reject value, the raw text of the property.
	 */
	boolean isValid(String value);
}
