/*
 * Unchecked exception that carries the name of a language that could not be found.
 */
package com.galverio.devastro;

public class LanguageNotFoundException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private String languageName;
	
	public LanguageNotFoundException(String languageName) {
		super();
		this.languageName = languageName;
	}
	
	/**
	 * The text is built here, because super() receives no message, so getMessage gives null.
	 */
	public String toString() {
		return "Language not found - " + languageName;
	}

}
