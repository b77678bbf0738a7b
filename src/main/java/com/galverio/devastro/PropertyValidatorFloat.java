/*
 * Validator that accepts a value when Float.valueOf parses it and rejects it when parsing throws.
 */
package com.galverio.devastro;

/**
 * Accepts values that PropertyValue.toFloat can read.
 */
public class PropertyValidatorFloat implements PropertyValidator {
	public static final PropertyValidatorFloat instance = new PropertyValidatorFloat();

	@Override
	public boolean isValid(String value) {
		try {
			// Parsed only as a test, and the result is dropped; surrounding whitespace, exponents
			// and "NaN" pass.
			Float.valueOf(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
