package com.galverio.devastro;

/**
 * Skills of one recruit rank, loaded from res/ranks/ranks.xml. The Ai values apply to recruits
 * that the player does not control.
 */
public class RecruitRankSkills {
	public float speed;
	public float speedControlled;
	public float aiThinkInterval;
	public float energyReplenishValue;
	public float grenadeInaccuracy;
	public float machineGunDamage;
	/**
	 * Each skill with an Ai twin is read on its own; neither is derived from the other.
	 */
	public float machineGunDamageAi;
	public float machineGunRange;
	public float machineGunRangeAi;
	public float machineGunFiringRate;
	public float machineGunFiringRateAi;
	public float machineGunInaccuracy;
	public float machineGunInaccuracyAi;
}
