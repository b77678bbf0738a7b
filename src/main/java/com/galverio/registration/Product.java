/*
 * Describes a product's title, crash URL, id, version and registration salt.
 */
package com.galverio.registration;

public interface Product {

	String getTitle();
	String getCrashUrl();
	String getId();
	String getVersion();
	String getRegistrationSalt();

}
