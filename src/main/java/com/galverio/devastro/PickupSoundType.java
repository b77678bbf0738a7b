package com.galverio.devastro;

/**
 * Which pickup sound Controllable.playPickupSound plays.
 */
public enum PickupSoundType {
	AMMO,
	HINT,
	MONEY,
	PORTABLE,
	RANK_BOOST,
	TIME_FAST,
	TIME_SLOW
}
