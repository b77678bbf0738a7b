package com.galverio.devastro;

import java.util.ArrayList;

/**
 * Energy that reports its changes to the attached monitors.
 */
public abstract class EnergyBase implements Energy {

	/**
	 * Monitors are notified in the order they were added. A monitor added twice is notified twice.
	 */
	protected ArrayList<EnergyMonitor> monitors = new ArrayList<EnergyMonitor>();

	@Override
	public void addMonitor(EnergyMonitor monitor) {
		monitors.add(monitor);
	}

	/**
	 * @param diff                Energy difference (negative for damage).
	 */
	protected void monitorDamage(float diff) {
		for (EnergyMonitor monitor : monitors)
			monitor.onEnergyChange(diff);
	}

	/**
	 * @param value               Current energy value.
	 * @param ignored             Damage that was ignored.
	 */
	protected void monitorIgnore(float value, float ignored) {
		for (EnergyMonitor monitor : monitors)
			monitor.onEnergyIgnore(value, ignored);
	}
}
