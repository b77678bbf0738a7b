/*
 * Shared base for triggers that combine several child triggers. The constructor collects up to
 * MAX_CHILDREN positive ids from the properties linkChild0 to linkChild9, and link later resolves
 * them into Trigger objects and discards the ids. The combination counts as an objective when any
 * linked child is one, and its text joins the children's objective texts line by line.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base class for other logical triggers (with multiple arguments).
 *
 */
abstract public class TriggerLogical extends TriggerBase {

	protected static int MAX_CHILDREN = 10;

	protected ArrayList<Trigger> children;
	protected ArrayList<Integer> childrenIds;
	protected boolean isObjective;

	public TriggerLogical(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext);
		load(properties);
	}

	private void load(HashMap<String, PropertyValue> properties) {
		children = new ArrayList<Trigger>();
		childrenIds = new ArrayList<Integer>();
		// Each index is probed rather than stopping at the first gap, so linkChild0 and linkChild3
		// both load; ids of zero or below are skipped.
		for(int i  = 0; i < MAX_CHILDREN; ++i) {
			String key = "linkChild" + String.valueOf(i);
			if(properties.containsKey(key)) {
				int id = properties.get(key).toInt();
				if(id > 0) {
					childrenIds.add(id);
				}
			}			
		}
	}

	@Override
	public float think() {
		return Game.THINK_NEVER;
	}

	@Override
	public void destroy() {
		// nothing to do here
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
		children.clear();
		Object childRule;
		for(int i = 0; i < childrenIds.size(); ++i) {
			childRule = objects.get(childrenIds.get(i));
			if(childRule != null && childRule instanceof Trigger) {
				children.add((Trigger)childRule);
			}
			else {
				Log.debug("Invalid rule, id=" + childrenIds.get(i));
			}
		}
		// The ids are dropped after resolving, so a second call to link finds no ids and leaves
		// children empty.
		childrenIds.clear();
		
		for(Trigger trigger : children) {
			if(trigger.isObjective()) {
				isObjective = true;
				break;
			}
		}
		
		Log.debug(getClass().getName() + " isObjective=" + isObjective);
	}

	@Override
	public void render() {
		// draw nothing		
	}
	
	@Override
	public String toString() {
		StringBuilder description = new StringBuilder();
		for(Trigger trigger : children) {
			if(trigger.isObjective()) {
				if(description.length() > 0) {
					description.append("\n");
				}
				description.append(trigger.toString());
			}
		}
		return description.toString();
	}
	
	@Override
	public boolean isObjective() {
		return isObjective;
	}
	
}
