package com.galverio.devastro;

/**
 * Parameters of a projectile. With forcedRange the projectile flies its full range instead of
 * stopping at the point it was aimed at.
 */
public class ProjectileProperties {
	public float damage;
	/**
	 * Distance the projectile may travel; without forcedRange it may stop earlier, at the aim
	 * point.
	 */
	public float range;
	public float speed;
	public boolean forcedRange;

	public ProjectileProperties(float damage, float range, float speed, boolean forcedRange) {
		this.damage = damage;
		this.range = range;
		this.speed = speed;
		this.forcedRange = forcedRange;
	}
}
