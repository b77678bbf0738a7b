/*
 * Three items from two sources load two per update: after the first, 2 of 3 gives a progress of 66
 * and update returns false; after the second, progress reaches 100 and update returns true, with
 * three loads in all.
 */
package com.galverio.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

public class PreloaderTest {

	@Test
	void progressRunsToHundred() {
		int[] loaded = new int[1];
		Loadable item = () -> loaded[0]++;
		Preloader.reset();
		Preloader.add(() -> List.of(item, item));
		Preloader.add(() -> List.of(item));

		assertFalse(Preloader.update(2));
		assertEquals(66, Preloader.getProgress());
		assertTrue(Preloader.update(2));
		assertEquals(100, Preloader.getProgress());
		assertEquals(3, loaded[0]);
	}
}
