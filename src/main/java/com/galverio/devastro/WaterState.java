/*
 * Tracks what water surface a body stands on: update() scans the map bodies at its position and
 * sets the raft, deep and shallow flags, with a raft overriding any water. Each entry time holds
 * -1 while the body is not in that state. It is stamped once on entering and then kept, so callers
 * can measure the time spent there.
 */
package com.galverio.devastro;

import java.util.ArrayList;

/**
 * Water state as sensed by an actor.
 */
public class WaterState {
	public boolean onRaft;
	public boolean inWaterDeep;
	public boolean inWaterShallow;
	public boolean inWater;
	public float timeEnterWaterDeep = -1;
	public float timeEnterWaterShallow = -1;
	public float timeEnterWater = -1;
	public float timeEnterRaft = -1;
	public Raft raft;

	private GameContext gameContext;
	private Body body;

	public WaterState(GameContext theGameContext, Body theBody) {
		gameContext = theGameContext;
		body = theBody;
	}
	
	public void update() {
		// Cache current time.
		float now = gameContext.game.getTimer().now();
		
		// Check surroundings (water state).
		inWaterDeep = false;
		inWaterShallow = false;
		onRaft= false;
		raft = null;
		// Only bodies at the exact position count; if several rafts overlap there, the last one
		// listed becomes raft.
		ArrayList<Body> collidingBodies = gameContext.game.getMap().getAt(body.getPosition());
		for (Body collidingBody : collidingBodies) {
			switch (collidingBody.getMaterial()) {
				case RAFT:
					onRaft = true;
					if (timeEnterRaft == -1) {
						timeEnterRaft = now;
					};
					raft = (Raft) collidingBody.getOwner();
					break;
				case WATER_DEEP:
					inWaterDeep = true;
					if (timeEnterWaterDeep == -1) {
						timeEnterWaterDeep = now;
					}
					break;
				case WATER_SHALLOW:
					inWaterShallow = true;
					if (timeEnterWaterShallow == -1) {
						timeEnterWaterShallow = now;
					}
					break;
			}
		}

		// If we are on a raft, then don't consider the surrounding deep and shallow water at all.
		if (!onRaft) {
			timeEnterRaft = -1;
		} else {
			// Overriding other surroundings if on raft.
			inWaterDeep = false;
			// Clearing these flags also resets their entry times below, so stepping off a raft
			// into water restarts the water timers.
			inWaterShallow = false;
		}
		
		// Update additional times.
		if (!inWaterDeep) {
			timeEnterWaterDeep = -1;
		}
		if (!inWaterShallow) {
			timeEnterWaterShallow = -1;
		}
		inWater = inWaterDeep || inWaterShallow;
		if (inWater) {
			if (timeEnterWater == -1) {
				if (timeEnterWaterDeep == -1) {
					timeEnterWater = timeEnterWaterShallow;
				} else if (timeEnterWaterShallow == -1) {
					timeEnterWater = timeEnterWaterDeep;
				} else {
					// Example: deep water entered at 4.0 and shallow at 2.5 gives 2.5; the value
					// then stays fixed while either flag holds.
					timeEnterWater = Math.min(timeEnterWaterDeep, timeEnterWaterShallow);
				}
			}
		} else {
			timeEnterWater = -1;
		}
	}
}
