/*
 * Puts an Alien in an EnemyFixture world of buildings, marks and recruits, runs it a set number of
 * frames, then checks where it went or whether it fired.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galverio.engine.Box;
import com.galverio.engine.Geometry;
import com.galverio.engine.Point;

import java.time.Duration;

import org.junit.jupiter.api.Test;

public class AlienTest {

	@Test
	void aRoamingAlienWalksOnToTheNextMarkPastAnUnreachableOne() {
		EnemyFixture f = new EnemyFixture();
		Alien alien = new Alien(f.context, GameFixture.properties("x", 300, "y", 300, "linkPath", 1));
		// Walls right by the alien's right and bottom sides: the first mark lies behind both.
		Box box = alien.getBody().getBoundingBox();
		// This wall starts half a unit past the alien's right side and runs 1000 down.
		f.building(box.x + box.width + 0.5f, 0, 20, 1000);
		f.building(0, box.y + box.height + 0.5f, 1000, 20);
		f.mark(1, 500, 500, 2);
		f.mark(2, 100, 100, 1);
		f.link(alien);
		f.run(alien, 30);
		// The start is about 282.8 from (100, 100), so the alien must end within about 252.8 of
		// it.
		assertTrue(Geometry.distance(alien.getBody().getPosition(), new Point(100, 100)) < Geometry.distance(new Point(300, 300), new Point(100, 100)) - 30);
	}

	@Test
	void anAlienInAYardWithARecruitAttacksFromWhereItStands() {
		EnemyFixture f = new EnemyFixture();
		// A yard 60 wide: no point 50 to 120 from its middle sees the middle.
		f.building(260, 260, 80, 10);
		f.building(260, 330, 80, 10);
		f.building(260, 270, 10, 60);
		f.building(330, 270, 10, 60);
		Alien alien = new Alien(f.context, GameFixture.properties("x", 300, "y", 320, "linkPath", 0));
		f.recruit(300, 300);
		f.link(alien);
		// The timeout turns a run that never ends into a failure instead of a hang.
		assertTimeoutPreemptively(Duration.ofSeconds(5), () -> f.run(alien, 120));
		// A laser projectile proves it fired from inside the yard.
		assertTrue(f.any(ProjectileLaser.class));
	}
}
