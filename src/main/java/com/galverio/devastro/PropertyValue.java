/*
 * Holds a property as its raw string, with an editable flag and a validator that set() consults.
 * The typed accessors parse that string again on each call.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

public class PropertyValue {

	private String value;
	private boolean editable;
	private PropertyValidator validator;
	
	public PropertyValue(String value, boolean editable) {
		validator = PropertyValidatorAny.instance;
		this.value = value;
		this.editable = editable;
	}
	
	/**
	 * Copies the value, the editable flag and the validator reference, so both properties share
	 * one validator object.
	 */
	public PropertyValue(PropertyValue property) {
		validator = PropertyValidatorAny.instance;
		this.value = property.value;
		this.editable = property.editable;
		this.validator = property.validator;
	}
	
	public void setValidator(PropertyValidator validator) {
		this.validator = validator;
	}
	
	public PropertyValidator getValidator() {
		return this.validator;
	}
	
	/**
	 * Returns true only when the property is editable and the validator accepts the value;
	 * otherwise the old value stays and the reason is logged.
	 */
	public boolean set(String value) {
		boolean result = false;
		
		if(editable) {
			if(validator.isValid(value)) {
				this.value = new String(value);
				result = true;
			} else {
				Log.debug("Invalid Property value - " + value);
			}
		} else {
			Log.debug("Property is not editable.");
		}
		return result;
	}
	
	public boolean editable() {
		return editable;
	}
	
	public void setEditable(boolean editable) {
		this.editable = editable;
	}
	
	public float toFloat() {
		return Float.valueOf(value);
	}

	public int toInt() {
		return Integer.valueOf(value);
	}
	
	/**
	 * Parses as an integer, so "0" gives false, any other integer gives true, and a string such as
	 * "true" throws NumberFormatException.
	 */
	public boolean toBoolean() {
		return !Integer.valueOf(value).equals(0);
	}
	
	@Override
	public String toString() {
		return value;
	}
}
