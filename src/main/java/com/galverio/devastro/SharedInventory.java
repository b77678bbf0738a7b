package com.galverio.devastro;

/**
 * Items shared by the whole squad during one level.
 */
public class SharedInventory {
	public int numGrenades;
	public int money;
	public boolean haveMineDetector;

	/**
	 * Everything starts empty: no grenades, no money and no mine detector.
	 */
	public SharedInventory() {
	}
}
