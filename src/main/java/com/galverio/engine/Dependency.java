package com.galverio.engine;

import java.util.HashMap;

/**
 * Static registry of shared services, keyed by their class. get returns null for a class that was
 * never added.
 */
public class Dependency {
	private static HashMap<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

	public static <T> void add(Class<T> type, T instance) {
		// Adding a class again replaces the earlier instance.
		instances.put(type, instance);
	}

	public static <T> T get(Class<T> type) {
		return type.cast(instances.get(type));
	}
}
