/*
 * Builds a bare Map whose static bodies are buildings, together with a blocking check that treats
 * building material as blocking. It then tests the neighbor lists of search nodes and a smart
 * path-finding agent walking to a goal. JUnit creates a new instance for each test, so every test
 * starts from an empty map.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galverio.engine.AStarNode;
import com.galverio.engine.Point;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The search graph over a map with one building, and the walk along it.
 */
public class MapSearchTest {
	private final Map map = new Map();
	private final MapBlockingCheck check = new MapBlockingCheck(map);

	MapSearchTest() {
		check.addBlockingMaterial(Material.BUILDING);
	}

	private void building(float x, float y, float width, float height) {
		Body body = new Body(null, Material.BUILDING);
		body.addBox(x, y, width, height);
		map.addStatic(body);
	}

	private List<AStarNode> open(MapSearchNode node) {
		List<AStarNode> neighbors = new ArrayList<AStarNode>(Arrays.asList(node.getNeighbors(check)));
		// getNeighbors can return null entries, so they are dropped and only the open neighbors
		// are compared.
		neighbors.removeIf(n -> n == null);
		return neighbors;
	}

	@Test
	void nodesByTheBorderAreLinked() {
		// A row of three nodes along a wall: the middle one links to both ends of the grid.
		building(-10, 20, 80, 10);
		ArrayList<MapSearchNode> nodes = MapSearch.createNodes(3, 1, 30, check);
		assertEquals(List.of(nodes.get(0), nodes.get(2)), open(nodes.get(1)));
	}

	@Test
	void eachNeighborIsCheckedForBlocking() {
		building(50, 50, 20, 20);
		MapSearchNode node = new MapSearchNode(new Point(0, 0));
		MapSearchNode free = new MapSearchNode(new Point(30, 0));
		MapSearchNode blocked = new MapSearchNode(new Point(60, 60));
		node.addNeighbor(free);
		node.addNeighbor(blocked);
		// With the cache enabled, the second query must give the same answer, so the blocked node
		// stays excluded on a repeat call.
		node.cacheEnabled = true;
		assertEquals(List.of(free), open(node));
		assertEquals(List.of(free), open(node));
	}

	@Test
	void aNavigatedPathEndsAtTheDestination() {
		// This tall wall stands between the start at x 50 and the goal at x 170, so the agent has
		// to route around it.
		building(100, 50, 20, 200);
		map.setSize(300, 300);
		map.buildSearchNodes();
		Body body = new Body(null, Material.CHARACTER, new MotionModelLinear(new Point(50, 150), 100));
		PathFindingAgentSmart agent = new PathFindingAgentSmart(body, map, check);
		agent.setGoal(new Point(170, 155));
		assertEquals(PathFindingAgentState.NAVIGATING, agent.getState());
		// Up to 1000 steps of 0.05 give 50 time units, and the loop stops once REACHED, so a stuck
		// agent fails the assertion instead of hanging the test.
		for (int i = 0; i < 1000 && agent.getState() != PathFindingAgentState.REACHED; i++) {
			agent.move(0.05f);
		}
		assertEquals(PathFindingAgentState.REACHED, agent.getState());
		// The test compares for exact equality, so the walk must end on the goal point itself, not
		// merely near it.
		assertEquals(new Point(170, 155), body.getPosition());
	}
}
