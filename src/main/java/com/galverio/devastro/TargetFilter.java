package com.galverio.devastro;

/**
 * Decides whether an actor is an acceptable target.
 */
public interface TargetFilter {

	/**
	 * Returning false removes the actor from consideration as a target.
	 */
	boolean acceptTarget(Actor actor);
}
