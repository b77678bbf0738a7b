package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

public class NagScreenShotPatternRandomTest {

	/** With one slot, each interval changes that slot instead of looking for another forever. */
	@Test
	void oneSlotChangesEachInterval() {
		ArrayList<Integer> changed = new ArrayList<Integer>();
		// One slot: the pattern cannot pick any slot other than the last one.
		NagScreenShotPatternRandom pattern = new NagScreenShotPatternRandom((slot, now) -> changed.add(slot), 1);
		// A preemptive timeout turns an endless search into a failure after 2 s instead of a hang.
		assertTimeoutPreemptively(Duration.ofSeconds(2), () -> {
			pattern.update(2f);
			pattern.update(4f);
		});
		// One change for each of the two updates.
		assertEquals(2, changed.size());
	}
}
