/*
 * Gives each drawing layer a value, and lower values are drawn first, so they appear behind higher
 * ones. Several constants share a value, for example CHARACTER and VEHICLE both have 8, and this
 * enum does not decide the order among equal values.
 */
package com.galverio.devastro;

/**
 * Things are rendered in this order.
 * Lower number - drawn first (they are therefore behind).
 */
public enum Layer {
	TERRAIN(0),
	
	FLOATING_OBJECT(1),
	CARPET(1),
	MUD_HOLE(1),
	WATER_BUBBLE(1),
	DEBRIS_FLOAT(1),
	
	EXPLOSION_SMUDGE(2),
	RAFT(2),
	
	BLOOD(3),
	BULLET_HOLE(3),
	
	MARK(4),
	FLAGPOLE_SHADOW(4),
	SONIC_BOOM(4),
	
	BLOB(5),
	
	DEBRIS_SMALL(6),
	
	ITEM(7),
	
	DEBRIS(8),
	BOARD(8),
	CHARACTER(8),
	MUZZLE_FLASH(8),
	VEHICLE(8),
	VEHICLE_TURRET(8),
	BUILDING(8),
	LASER_TURRET(8),
	SAUCER(8),
	BARRIER(8),
	BARREL(8),
	BULLET(8),
	ROCKET(8),
	GRENADE(8),
	LASER_SPLASH(8),
	KEYBOARD_ICON(8),
	MOUSE_ICON(8),
	
	BOARD_PICTURE(9),
	
	CARRY_ICON(10),
	
	DUST(11),
	
	LASER_TURRET_POINT(12),
	GRENADE_FLYING(12),
	
	DEBRIS_FLYING(61),
	SMOKE(62),
	FLYBY_SHADOW(63),
	CLOUD_SHADOW(63),
	EXPLOSION(64),
	RANK(65),
	WEATHER_EFFECT(66),
	CLOUD(67),
	FLASH(70),
	
	BUBBLE(220),
	BUBBLE_TEXT(230),
	CUTSCENE_CURTAIN(235),
	CAPTION(240),
	CAPTION_TEXT(250),
	UI_BACKGROUND(290),
	UI(300),
	CONSOLE(320),
	MOUSE(521),
	
	ROUNDED_CORNERS(600);
	
	/**
	 * This is the number compared when ordering. Names sharing a number sit on the same level.
	 */
	public int value;
	
	private Layer(int value) {
		this.value = value;
	}
}
