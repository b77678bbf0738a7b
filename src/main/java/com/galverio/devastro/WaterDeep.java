/*
 * Deep-water actor: WaterBase tags its body WATER_DEEP and registers it.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public class WaterDeep extends WaterBase {
	public WaterDeep(GameContext theGameContext, Point position) {
		super(theGameContext, position, Material.WATER_DEEP);
	}
}
