/*
 * A state change callback that logs each transition with the given prefix, and only while the
 * debug configuration is on.
 */
package com.galverio.devastro;

import com.galverio.engine.Devconfig;
import com.galverio.engine.Log;

public class StateChangeLogger<E> implements StateChangeCallback<E> {
	private String prefix;
	
	public StateChangeLogger(String prefix) {
		this.prefix = prefix;
	}
	
	@Override
	public void onStateChange(E previous, E current) {
		if(Devconfig.debug()) {
			Log.debug(prefix + " state changed from " + previous + " to " + current);
		}
	}
}
