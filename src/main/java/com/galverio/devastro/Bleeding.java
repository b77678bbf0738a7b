package com.galverio.devastro;

/**
 * Actor that leaves blood when a projectile hits it.
 */
public interface Bleeding {

	/**
	 * @return name of the Variant used for the blood stain
	 */
	String getBloodVariantName();
}
