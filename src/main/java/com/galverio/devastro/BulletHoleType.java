package com.galverio.devastro;

import com.galverio.engine.Random;

/**
 * Kinds of bullet holes with their sprite and lifetime.
 *
 */
public enum BulletHoleType {
	LASER("laser-hole",		6,		4),
	LASER_SHORT("laser-hole",	0.1f,	1),
	ACID("acid-spit",		6,		4),
	/**
	 * NONE has no sprite; BulletHole checks for it before loading one.
	 */
	NONE(null,				0,		0);
	
	public String spriteName;
	private float durationBase;
	private float durationRandom;
	
	private BulletHoleType(String spriteName, float lifetimeBase, float lifetimeRandom) {
		this.spriteName = spriteName;
		this.durationBase = lifetimeBase;
		this.durationRandom = lifetimeRandom;
	}
	
	/**
	 * Returns a generated duration of a hole,
	 * which is the sum of the base and random components.
	 * 
	 * @return the duration of a hole
	 */
	public float duration() {
		return durationBase + Random.nextFloat() * durationRandom;
	}
}
