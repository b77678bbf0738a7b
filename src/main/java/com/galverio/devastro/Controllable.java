package com.galverio.devastro;

import com.galverio.engine.Point;

import java.util.ArrayList;

/**
 * Interface for actors which can be controlled by the player.
 */
public interface Controllable {

	/** Start shooting selected gun. */
	void startShooting();

	/** Stop shooting selected gun. */
	void stopShooting();

	/** Return true if shooting. */
	boolean isShooting();

	/** Hide player's view (if they're 'in' a vehicle etc.). */
	void hide();

	/** Show player's view. */
	void show();

	/** Start controlling this actor. */
	void startControlling();

	/**
	 * Carry an item of some kind.
	 * @param pickup Item we're carrying
	 * @return True if we can carry this item, false if we cannot (such as a second large item).
	 */
	boolean carry(PickupPortable pickup);

	/**
	 * Returns true if carrying an object with the given name.
	 * @param name Name of object held in inventory to look for.
	 * @return True if the object is being carried.
	 */
	boolean carrying(String name);

	/**
	 * Drop the given inventory object.
	 * @param name Name of object we want to drop.
	 * @param destroy Whether to destroy the object after dropping it.
	 * @return True if we can drop it, false if not (such as not currently carrying any object of that type).
	 */
	boolean drop(String name, boolean destroy);

	/**
	 * Gets copy of this controllable's group. Suitable for iterating to apply actions to everyone.
	 * @return Copy of this controllable's group object.
	 */
	ArrayList<Controllable> getGroup();

	/**
	 * Is actor currently being controlled by player?
	 * @return True if currently controlled, false if none.
	 */
	boolean isControlled();

	/** Stop controlling this actor. */
	void stopControlling();

	/**
	 * Activate ability - depending on type of controllable actor.
	 * @return True if we can click on this object and it has some sort of ability.
	 */
	boolean onClick();

	/**
	 * Go to a position on the map.
	 * @param position Position to go to.
	 */
	void goTo(Point position);

	/**
	 * Aim at a position on the map.
	 * @param position Position to aim at.
	 */
	void aimAt(Point position);

	/**
	 * Play pickup sound of the given type.
	 * @param soundType Type of pickup sound to play.
	 */
	void playPickupSound(PickupSoundType soundType);

	/**
	 * This actor will throw a grenade if they have one.
	 */
	void throwGrenade();

	Body getBody();

	Energy getEnergy();
	
}
