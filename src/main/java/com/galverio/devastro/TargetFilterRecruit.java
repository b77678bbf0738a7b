package com.galverio.devastro;

/**
 * Target filter of the recruits: accepts living enemies that can be seen from the recruit's body,
 * i.e. no blocking material lies on the line between them.
 */
public class TargetFilterRecruit implements TargetFilter {
	/**
	 * An enemy type missing from this list is never targeted by recruits.
	 */
	private static Class<?>[] enemyClasses = new Class<?>[] {
		Robot.class,
		Alien.class,
		Brain.class,
		FurBall.class};

	private Body body;
	private MapBlockingCheck mapBlockingCheck;

	public TargetFilterRecruit(Body body, MapBlockingCheck mapBlockingCheck) {
		this.body = body;
		this.mapBlockingCheck = mapBlockingCheck;
	}

	@Override
	public boolean acceptTarget(Actor actor) {
		// Living enemies only; the map is queried only for them.
		if (!ActorClass.isInstance(actor, enemyClasses) || actor.getEnergy().get() <= 0) {
			return false;
		}

		return !mapBlockingCheck.isLineBlocked(body.getPosition(), actor.getBody().getPosition());
	}
}
