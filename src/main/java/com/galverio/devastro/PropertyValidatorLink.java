package com.galverio.devastro;

/**
 * Accepts actor ids for link properties. Ids are positive integers; 0 means "not linked" and is
 * accepted only when allowNull is set.
 */
public class PropertyValidatorLink implements PropertyValidator {
	private LinkCheck linkCheck;
	private boolean allowNull;

	public PropertyValidatorLink(LinkCheck linkCheck, boolean allowNull) {
		this.linkCheck = linkCheck;
		this.allowNull = allowNull;
	}

	@Override
	public boolean isValid(String value) {
		int id;
		try {
			// Non-numeric text and values outside int range are rejected here.
			id = Integer.valueOf(value);
		} catch (NumberFormatException e) {
			return false;
		}

		if (id == 0) {
			return allowNull;
		}
		// Negative ids are always rejected, whatever allowNull says.
		return id > 0;
	}
}
