/*
 * Shallow-water actor: WaterBase tags its body WATER_SHALLOW and registers it.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public class WaterShallow extends WaterBase {
	public WaterShallow(GameContext theGameContext, Point position) {
		super(theGameContext, position, Material.WATER_SHALLOW);
	}
}
