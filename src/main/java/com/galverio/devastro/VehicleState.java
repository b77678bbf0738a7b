package com.galverio.devastro;

/**
 * States of a vehicle.
 */
public enum VehicleState {
	IDLE,
	ENTERING,
	DRIVING,
	LEAVING,
	LOW_BATTERY
}
