/*
 * Runs a state machine with deferred switching: setState and next only record the wanted state,
 * and update applies it. On a switch, update calls the old state's leave, then the new state's
 * enter, then every change callback. On every call it then runs process for whichever state is
 * current. The transitions map gives each state one successor, which next uses.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Realtime;

import java.util.ArrayList;
import java.util.HashMap;

public class StateSwitcher<E> {
	private E currentState;
	private E nextState;
	/**
	 * Time at which the current state was entered, not the time spent in it.
	 */
	private float currentStateTime;
	private ArrayList<StateChangeCallback<E>> changeCallbacks;
	private HashMap<E, StateCallback<E>> stateCallbacks;
	private HashMap<E, E> transitions;
	
	public StateSwitcher(E initialState) {
		this.changeCallbacks = new ArrayList<StateChangeCallback<E>>();
		this.stateCallbacks = new HashMap<E, StateCallback<E>>();
		this.currentState = initialState;
		this.nextState = initialState;
		this.currentStateTime = Realtime.instance.now();
		this.transitions = new HashMap<E, E>();
	}
	
	public void addChangeCallback(StateChangeCallback<E> changeListener) {
		changeCallbacks.add(changeListener);
		// A new listener is told the current state at once, with null as the previous state.
		changeListener.onStateChange(null, currentState);
	}
	
	public void addStateCallback(E state, StateCallback<E> stateCallback) {
		stateCallbacks.put(state, stateCallback);
	}
	
	public void next() {
		// Without a transition for the current state, this logs an error and sets the next state
		// to null.
		nextState = getNextState(currentState);
	}
	
	public void setTransition(E previousState, E nextState) {
		transitions.put(previousState, nextState);
	}
	
	private E getNextState(E state) {
		if(transitions.containsKey(state)) {
			return transitions.get(state);
		} else {
			Log.error("No succeeding state after " + state);
			return null;
		}
	}
	
	public void setState(E newState) {
		// Only the last value set before update counts, and setting the current state again
		// cancels a pending switch.
		nextState = newState;
	}
	
	public void update() {
		if(!currentState.equals(nextState)) {
			E previousState = currentState;
			currentState = nextState;
			currentStateTime = Realtime.instance.now();
			
			// call leave callback for previous state
			if(stateCallbacks.containsKey(previousState)) {
				stateCallbacks.get(previousState).leave(currentState);
			}
			
			// call enter callback for new state
			if(stateCallbacks.containsKey(currentState)) {
				stateCallbacks.get(currentState).enter(previousState);
			}
			
			// call all change callbacks to notify a state change
			for(StateChangeCallback<E> changeListener : changeCallbacks) {
				changeListener.onStateChange(previousState, currentState);
			}
		}
		
		// process current state
		if(stateCallbacks.containsKey(currentState)) {
			stateCallbacks.get(currentState).process(this);
		}
	}
	
	public E getState() {
		return currentState;
	}
	
	public float getStateTime() {
		return currentStateTime;
	}
}
