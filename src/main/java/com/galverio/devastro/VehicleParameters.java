package com.galverio.devastro;

/**
 * Tuning values of a vehicle, filled in by each vehicle type's getParameters().
 */
public class VehicleParameters {
	/**
	 * Public mutable fields; each one stays 0 until a vehicle type's getParameters sets it.
	 */
	public float maxSpeed;
	public float acceleration;
	public float waterSpeedRatio;

	// entering and leaving
	public float enterRadius;
	public float exitRate;
	public float exitStartDistance;
	public float exitTargetDistance;
	public float exitTargetQueueOffset;
	public float maxExitSpeed;

	public float initialEnergy;
	public float minCrashSoundSpeed;

	// running over
	public float runOverDamage;
	public float runOverMinSpeed;
	public float runOverRadius;

	// dust
	public float dustMinSpeed;
	public float dustInterval;
}
