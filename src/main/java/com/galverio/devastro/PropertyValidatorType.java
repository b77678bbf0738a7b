package com.galverio.devastro;

/**
 * Kind of validator PropertyValidators.create makes.
 */
public enum PropertyValidatorType {
	ANY,
	INTEGER,
	FLOAT,
	LINK,
	LINK_NOT_NULL
}
