package com.galverio.devastro;

/**
 * Identity of an immediate-mode GUI element: the object owning it plus an index within that owner.
 * Ids are built anew each frame, so two ids are the same element when both parts match.
 */
public class GuiId {
	private Object owner;
	private int index;

	public GuiId(Object owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	/**
	 * Owners are compared by reference. A null id equals nothing, not even another null.
	 */
	public static boolean equals(GuiId a, GuiId b) {
		// Object.equals is not overridden, so a.equals(b) compares references. Compare ids with
		// this method. Two distinct but equal owners give different ids.
		return a != null && b != null && a.owner == b.owner && a.index == b.index;
	}
}
