package com.galverio.devastro;

import com.galverio.engine.Log;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * This class is responsible for mapping actor class names to concrete classes.
 */
public class ActorClass {

	/** Package in which actor class names are looked up */
	private static String actorPackage = "com.galverio.devastro";
	
	/**
	 * Test whether the given actor instance matches one of the given classes.  
	 * This method does the same as {@link Class#isInstance(Object)}, but for an array of classes.
	 * @param object Actor to test
	 * @param actorClasses List of allowed actor classes
	 * @return {@code true} if the actor class matches one of the classes
	 */
	public static final boolean isInstance(Actor object, Class<?>[] actorClasses) {
		for (int i = 0; i < actorClasses.length; i++) {
			if (actorClasses[i].isInstance(object)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Retrieve the actor class using its name.
	 * @param actorClassName Name of the actor
	 * @return Actor {@code Class}
	 */
	@SuppressWarnings("unchecked")
	public static Class<?> getClassForName(String actorClassName) {
		Class<?> actorClass = null;
		try {
			// Names are resolved only inside actorPackage, so a name like "AirStrike" becomes
			// com.galverio.devastro.AirStrike.
			actorClass = Class.forName(actorPackage + "." + actorClassName);
		} catch (ClassNotFoundException e) {
			Log.error("Cannot find Actor class " + actorClassName, e);
			return null;
		}
		// Rejecting non-Actor classes here lets createActor cast the new instance to Actor.
		if (!Actor.class.isAssignableFrom(actorClass)) {
			// The class does not represent Actor
			Log.error("Class " + actorClassName + " is not an Actor");
			return null;
		}
		return actorClass;
	}

	/**
	 * Instantiate an actor.
	 * @param actorClassName Name of the actor class
	 * @param gameContext Game context
	 * @param properties This parameter is optional; set to {@code null} to bypass it
	 * @return Instantiated actor
	 */
	public static Actor createActor(String actorClassName, GameContext gameContext, HashMap<String, PropertyValue> properties) {
		Actor object = null;
		Class<?> actorClass = getClassForName(actorClassName);
		if (actorClass == null) {
			return null;
		}
		try {
			Class<?>[] params;
			Object[] values;
			// The constructor signature depends on properties: (GameContext, HashMap) when given,
			// otherwise (GameContext) alone, so the actor class must declare the matching public
			// constructor.
			if (properties != null) {
				params = new Class[2];
				params[0] = GameContext.class;
				params[1] = HashMap.class;
				values = new Object[2];
				values[0] = gameContext;
				values[1] = properties;
			} else {
				params = new Class[1];
				params[0] = GameContext.class;
				values = new Object[1];
				values[0] = gameContext;
			}
			// A missing constructor or a throwing one lands in the catch below, so callers get
			// null rather than an exception.
			Constructor<?> construct = actorClass.getConstructor(params);
			object = (Actor)construct.newInstance(values);
		} catch (Exception e) {
			Log.error("Cannot instantiate Actor class " + actorClassName, e);
		}
		return object;
	}

}
