package com.galverio.devastro;

import java.util.HashMap;

/**
 * Evaluates each trigger at most once per frame: the first result is kept until clear(), so all
 * actors see the same value in one frame.
 */
public class TriggerEvaluator {
	private HashMap<Trigger, Boolean> results = new HashMap<Trigger, Boolean>();

	public TriggerEvaluator() {
	}

	/**
	 * A null trigger (none in the level, or an unlinked one) is false.
	 */
	public boolean eval(Trigger trigger) {
		if (trigger == null) {
			return false;
		}

		Boolean result = results.get(trigger);
		// A missing entry means not yet evaluated this frame, because stored results are never
		// null.
		if (result == null) {
			result = trigger.eval();
			results.put(trigger, result);
		}
		return result;
	}

	/**
	 * Must run once per frame; without it, triggers keep their first result for good.
	 */
	public void clear() {
		results.clear();
	}
}
