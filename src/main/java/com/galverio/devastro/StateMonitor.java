/*
 * Detects state changes by polling. Each update compares the given state with the last one. On a
 * difference it calls every callback with the old and new state, then restarts the state clock.
 * The initial state triggers no callback.
 */
package com.galverio.devastro;

import com.galverio.engine.Timer;

import java.util.ArrayList;

public class StateMonitor<E> {
	private E previousState;
	private float previousStateTime;
	private ArrayList<StateChangeCallback<E>> callbacks;
	private Timer timer;
	
	public StateMonitor(Timer timer, E state) {
		callbacks = new ArrayList<StateChangeCallback<E>>();
		this.timer = timer;
		previousState = state;
		previousStateTime = timer.now();
	}
	
	public void addCallback(StateChangeCallback<E> callback) {
		callbacks.add(callback);
	}
	
	public void update(E state) {
		// A null previous state always counts as a change, even when the new state is null too.
		if(previousState == null || !previousState.equals(state)) {
			for(StateChangeCallback<E> callback : callbacks) {
				callback.onStateChange(previousState, state);
			}
			
			previousStateTime = timer.now();
			previousState = state;
		}
	}
	
	public void resetStateTime() {
		previousStateTime = timer.now();
	}
	
	public float getStateTime() {
		// Elapsed time since the last change or reset, measured on the given timer.
		return timer.now() - previousStateTime;
	}
}
