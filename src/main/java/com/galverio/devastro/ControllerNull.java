package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * A dummy controller that always says it is dormant or controlling nothing.
 */
public class ControllerNull implements Controller {

	/**
	 * Every command is ignored and getPlayer() always returns null, so callers such as
	 * CheckpointMark never see a player.
	 */
	@Override
	public void aimAt(Point position) {
		// ignore
	}

	@Override
	public void destroy() {
		// nothing to destroy
	}

	@Override
	public Controllable getPlayer() {
		return null;
	}

	@Override
	public void goTo(Point goal) {
		// ignore
	}

	@Override
	public boolean isShooting() {
		return false;
	}
	
	@Override
	public void setPlayer(Controllable newPlayer) {
		// ignore
	}

	@Override
	public void startShooting() {
		// ignore
	}

	@Override
	public void stopShooting() {
		// ignore
	}

	@Override
	public void throwGrenade() {
		// ignore
	}

	@Override
	public void tick() {
		// ignore
	}

}
