package com.galverio.engine;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Key/value facts about the system, kept in the order they were added; iteration runs over the keys.
 */
public class SystemInfo implements Iterable<String> {
	private LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	/**
	 * Adding an existing key replaces its value but keeps its first place in the order.
	 */
	public void add(String key, String value) {
		values.put(key, value);
	}

	/**
	 * Null for a key that was never added.
	 */
	public String get(String key) {
		return values.get(key);
	}

	public Iterator<String> iterator() {
		return values.keySet().iterator();
	}
}
