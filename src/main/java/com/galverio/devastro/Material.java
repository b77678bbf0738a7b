package com.galverio.devastro;

/**
 * Physical material of a body; decides collisions, hit sounds and effects.
 */
public enum Material {
	NONE,
	TERRAIN,
	LEVEL_BORDER,
	WATER_SHALLOW,
	WATER_DEEP,
	CHARACTER,
	RECRUIT,
	ROBOT,
	VEHICLE,
	RAFT,
	FLOATING_OBJECT,
	BUILDING,
	BARRIER,
	BARREL,
	LASER_TURRET,
	SAUCER,
	MINE,
	ITEM,
	MARK,
	PROJECTILE
}
