package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Handles all of the logic required to keep track of which controllable game actor
 * we are currently controlling and pass commands to them.
 */
public interface Controller {


	/**
	 * Selects unit to control.
	 * @param newPlayer A controllable object from level.
	 */
	void setPlayer(Controllable newPlayer);

	/**
	 * Returns what we are currently controlling, or null if not controlling anything.
	 * @return What we are currently controlling, or null if not controlling anything.
	 */
	Controllable getPlayer();

	/**
	 * Destroy controller.
	 */
	void destroy();

	/**
	 * Attempts to get the player to throw a grenade.
	 */
	void throwGrenade();
	
	/**
	 * Direct player to goal.
	 * @param goal Point to go to.
	 */
	void goTo(Point goal);

	/**
	 * Direct player to aim at a particular position.
	 * @param position Position to aim at.
	 */
	void aimAt(Point position);

	/**
	 * Returns true if the player is currently actively shooting.
	 * @return True if the player is currently actively shooting.
	 */
	boolean isShooting();

	/**
	 * Attempts to make the player start shooting using the currently selected weapon.
	 */
	void startShooting();

	/**
	 * Attempts to make the player stop shooting.
	 */
	void stopShooting();

	/**
	 * Logic as per normal game loop.
	 */
	void tick();
	
}
