/*
 * Checks that the parser turns a comma-separated pattern into typed instructions in source order,
 * and that one unparsable instruction makes the whole result empty.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

public class EnemyGeneratorPatternParserTest {

	@Test
	void parsesInstructionsInOrder() {
		// The spaces around commas and the trailing comma add no entries: five instructions give
		// five results.
		ArrayList<EnemyGeneratorInstruction> program = EnemyGeneratorPatternParser.parse("limit Alien 3, spawn Alien,wait 2.5 ,  trigger 12, run 1,");
		assertEquals(5, program.size());
		EnemyGeneratorInstructionLimit limit = (EnemyGeneratorInstructionLimit) program.get(0);
		assertEquals("Alien", limit.className);
		assertEquals(3, limit.maxCount);
		assertEquals("Alien", ((EnemyGeneratorInstructionSpawn) program.get(1)).className);
		assertEquals(2.5f, ((EnemyGeneratorInstructionWait) program.get(2)).seconds);
		assertEquals(12, ((EnemyGeneratorInstructionTrigger) program.get(3)).linkTriggerId);
		assertEquals(1, ((EnemyGeneratorInstructionRun) program.get(4)).program);
	}

	@Test
	void anInvalidInstructionGivesAnEmptyProgram() {
		// "soon" is no number for wait, so the valid spawn before it is dropped too.
		assertTrue(EnemyGeneratorPatternParser.parse("spawn Alien, wait soon").isEmpty());
	}
}
