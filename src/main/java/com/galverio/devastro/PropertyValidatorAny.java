/*
 * Validator that accepts every value, shared through one static instance.
 */
package com.galverio.devastro;

/**
 * Accepts every value.
 */
public class PropertyValidatorAny implements PropertyValidator {
	public static final PropertyValidatorAny instance = new PropertyValidatorAny();

	@Override
	public boolean isValid(String value) {
		return true;
	}
}
