/*
 * Maps a validator type to a validator: shared instances for INTEGER, FLOAT and ANY, and a new
 * link validator bound to the given LinkCheck, with its flag true for LINK and false for
 * LINK_NOT_NULL.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

public class PropertyValidators {
	
	public static PropertyValidator create(LinkCheck linkCheck, PropertyValidatorType type) {
		// A null type gets the ANY validator.
		if(type == null)
			return PropertyValidatorAny.instance;
		
		switch(type) {
			case INTEGER:
				return PropertyValidatorInteger.instance;

			case FLOAT:
				return PropertyValidatorFloat.instance;

			case LINK:
				return new PropertyValidatorLink(linkCheck, true);

			case LINK_NOT_NULL:
				return new PropertyValidatorLink(linkCheck, false);

			case ANY:
				return PropertyValidatorAny.instance;
		}
		
		// Reached only for a constant the switch does not list; the caller then receives null.
		Log.debug("Unknown PropertyValidatorType " + type);
		return null;
	}

}
