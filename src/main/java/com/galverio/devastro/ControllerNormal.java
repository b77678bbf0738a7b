package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Most common type of controller: controls one unit at a time with direct input.
 */
public class ControllerNormal implements Controller {

	//-- member fields
	/** Controllable object we'll be commanding through controller functions. */
	private Controllable target = null;
	
	/**
	 * Stops the old target before starting the new one, so that two actors are never controlled at
	 * once. Passing null just releases control.
	 */
	@Override
	public void setPlayer(Controllable newPlayer) {
		if(target != null) {
			target.stopControlling();
		}
		target = newPlayer;
		if(target != null) {
			target.startControlling();
		}
	}

	@Override
	public Controllable getPlayer() {
		return target;
	}

	/**
	 * Destroying stops the current target from shooting but keeps it selected.
	 */
	@Override
	public void destroy() {
		stopShooting();
	}

	@Override
	public void throwGrenade() {
		if(target != null) {
			target.throwGrenade();
		}
	}

	@Override
	public void goTo(Point goal) {
		if(target != null) {
			target.goTo(goal);
		}
	}

	@Override
	public void aimAt(Point position) {
		if(target != null) {
			target.aimAt(position);
		}
	}

	@Override
	public void startShooting() {
		if(target != null) {
			target.startShooting();
		}
	}

	@Override
	public void stopShooting() {
		if(target != null) {
			target.stopShooting();
		}
	}

	@Override
	public void tick() {
		// not used
	}

	/**
	 * False when nothing is controlled.
	 */
	@Override
	public boolean isShooting() {
		if(target != null) {
			return target.isShooting();
		}
		return false;
	}

}
