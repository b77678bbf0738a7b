package com.galverio.devastro;

/**
 * Target filter of the enemies: accepts living recruits and occupied vehicles that can be seen
 * from the owner's body, i.e. no blocking material lies on the line between them.
 */
public class TargetFilterEnemyVisible implements TargetFilter {
	private Body body;
	private MapBlockingCheck mapBlockingCheck;

	public TargetFilterEnemyVisible(Body body, MapBlockingCheck mapBlockingCheck) {
		this.body = body;
		this.mapBlockingCheck = mapBlockingCheck;
	}

	@Override
	public boolean acceptTarget(Actor actor) {
		// A vehicle is a target only while the squad drives it.
		boolean playerSide = actor instanceof Recruit
				|| (actor instanceof Vehicle && ((Vehicle)actor).getState() == VehicleState.DRIVING);

		// Energy at or below 0 means dead; these checks come first, so the map is queried only for
		// living candidates.
		if (!playerSide || actor.getEnergy().get() <= 0) {
			return false;
		}

		// Any blocking material on the line between the two body positions rejects the target.
		return !mapBlockingCheck.isLineBlocked(body.getPosition(), actor.getBody().getPosition());
	}
}
