package com.galverio.devastro;

/**
 * Boolean level condition; objectives describe themselves through toString().
 */
public interface Trigger {

	/**
	 * TriggerEvaluator calls this at most once per trigger between two clears.
	 */
	boolean eval();

	boolean isObjective();
}
