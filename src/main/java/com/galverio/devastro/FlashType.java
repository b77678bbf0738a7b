package com.galverio.devastro;

/**
 * Full-screen flashes with their sprite, frame sequence and duration in seconds of real time.
 */
public enum FlashType {
	/**
	 * The fields are public and not final, so changing one changes it for every use of that
	 * constant.
	 */
	BLOOD("flash-blood",			"flashBlood",		0.5f),
	EXPLOSION("flash-explosion",	"flashExplosion",	0.3f);

	public String spriteName;
	public String sequenceName;
	public float duration;

	private FlashType(String spriteName, String sequenceName, float duration) {
		this.spriteName = spriteName;
		this.sequenceName = sequenceName;
		this.duration = duration;
	}
}
