package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * A brain 100 from a recruit, within its attack range of 130, with the attack rolls fixed.
 */
public class BrainTest {
	/**
	 * JUnit creates a new instance for each test, so every case gets its own fixture, brain and
	 * recruit.
	 */
	private final EnemyFixture f = new EnemyFixture();
	private final Brain brain = new Brain(f.context, GameFixture.properties("x", 300, "y", 300, "linkPath", 0));
	private final Recruit recruit = f.recruit(300, 400);

	/**
	 * Resets the rolls after each case, so a fixed roll does not carry over into other tests.
	 */
	@AfterEach
	void sharedRolls() throws Exception {
		EnemyFixture.roll(null);
	}

	@Test
	void aFewNeighborsDivideTheAttackChanceByAQuarterOfTheirCount() throws Exception {
		// Three neighbors give 0.092 / 0.75, below a roll of 0.5; no longer a division by zero.
		new Brain(f.context, GameFixture.properties("x", 320, "y", 300, "linkPath", 0));
		new Brain(f.context, GameFixture.properties("x", 280, "y", 300, "linkPath", 0));
		new Brain(f.context, GameFixture.properties("x", 300, "y", 280, "linkPath", 0));
		EnemyFixture.roll(0.5f);
		f.run(brain, 120);
		assertFalse(f.any(ProjectileAcid.class));
	}

	@Test
	void aDeadEnemyIsNotAttacked() throws Exception {
		EnemyFixture.roll(0.5f);
		f.run(brain, 30);
		recruit.getEnergy().damage(100f);
		// From now on every attack roll succeeds.
		EnemyFixture.roll(0f);
		f.run(brain, 120);
		// Every roll succeeds by now, so no acid means the dead recruit was passed over.
		assertFalse(f.any(ProjectileAcid.class));
	}
}
