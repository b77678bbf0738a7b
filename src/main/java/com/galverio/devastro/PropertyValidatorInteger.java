/*
 * Validator that accepts a value when Integer.valueOf parses it and rejects it when parsing
 * throws.
 */
package com.galverio.devastro;

/**
 * Accepts values that PropertyValue.toInt can read.
 */
public class PropertyValidatorInteger implements PropertyValidator {
	public static final PropertyValidatorInteger instance = new PropertyValidatorInteger();

	@Override
	public boolean isValid(String value) {
		try {
			// Rejects surrounding spaces, decimals such as "1.5" and numbers outside the int
			// range.
			Integer.valueOf(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
