/*
 * Looks up an actor by id and returns it only if it is an instance of the expected class, so
 * subclasses pass. A missing id or a wrong type is logged and gives null.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

public class Link {
	public static Actor assign(HashMap<Integer, Actor> objects, int id, Class<?> expectedClass) {
		Actor actor = objects.get(id);
		if (actor == null) {
			Log.debug("Actor id=" + id + " not found (expecting class " + expectedClass.getName() + ")");
			return null;
		}
		if (!expectedClass.isAssignableFrom(actor.getClass())) {
			Log.debug("Actor id=" + id + " has invalid type (expecting class " + expectedClass.getName() + ")");
			return null;
		}
		return actor;
	}
}
