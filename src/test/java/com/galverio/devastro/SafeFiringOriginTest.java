/*
 * At distance 0, the fire target equals the given target and the fire origin equals the given
 * origin, with both compared by Point equality.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galverio.engine.Point;

import org.junit.jupiter.api.Test;

public class SafeFiringOriginTest {
	@Test
	void zeroDistanceLeavesTheTargetUnchanged() {
		Point target = new Point(100, 40);
		assertEquals(target, SafeFiringOrigin.getFireTarget(new Point(0, 0), target, 0f));
		assertEquals(new Point(0, 0), SafeFiringOrigin.getFireOrigin(new Point(0, 0), target, 0f));
	}
}
