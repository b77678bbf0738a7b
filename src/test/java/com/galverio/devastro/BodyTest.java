/*
 * Two boxes spanning -5 to 10 on each axis give a 15 by 15 bounding box, moved by position (100,
 * 200) to x 95, y 195.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galverio.engine.Box;

import org.junit.jupiter.api.Test;

public class BodyTest {

	@Test
	void boundingBoxCoversBoxesLeftOfAndAboveTheFirst() {
		Body body = new Body(null, Material.BUILDING);
		body.addBox(0, 0, 10, 10);
		body.addBox(-5, -5, 4, 4);
		body.setPosition(100, 200);
		Box box = body.getBoundingBox();
		assertEquals(95, box.x);
		assertEquals(195, box.y);
		assertEquals(15, box.width);
		assertEquals(15, box.height);
	}
}
