package com.galverio.devastro;

import java.util.HashMap;

/**
 * Object whose references to level actors are resolved after the level is loaded.
 */
public interface Linkable {

	/**
	 * objects maps the ids of level elements to their actors.
	 */
	void link(HashMap<Integer, Actor> objects);
}
