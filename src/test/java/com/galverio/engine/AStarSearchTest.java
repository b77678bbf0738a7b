/*
 * Builds a grid of Cell nodes from strings and runs AStarSearch.findPath from 'S' to 'G', with the
 * string array passed as the search parameter. Each cell holds the shared cells array, so
 * getNeighbors hands out the same object for a square every time it is reached. One test checks
 * the length and route of a path around a wall; the other expects null when the wall is closed.
 */
package com.galverio.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class AStarSearchTest {

	/** Grid cell with unit steps in four directions; the search parameter is the map, '#' a wall. */
	private static class Cell extends AStarNode {
		int x, y;
		Cell[][] cells;

		Cell(int x, int y, Cell[][] cells) {
			this.x = x;
			this.y = y;
			this.cells = cells;
		}

		/**
		 * A cost of 1 per step together with the Manhattan estimate below never overestimates on a
		 * four-way grid, so the path found is a shortest one.
		 */
		public float getCost(AStarNode node) {
			return 1;
		}

		public float getEstimatedCost(AStarNode node) {
			Cell other = (Cell)node;
			return Math.abs(other.x - x) + Math.abs(other.y - y);
		}

		public AStarNode[] getNeighbors(Object parameter) {
			String[] map = (String[])parameter;
			ArrayList<AStarNode> neighbors = new ArrayList<AStarNode>();
			for (int[] step : new int[][] { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } }) {
				int nx = x + step[0], ny = y + step[1];
				// The bounds are checked per row, and any character other than '#' is passable,
				// including 'S' and 'G'.
				if (ny >= 0 && ny < map.length && nx >= 0 && nx < map[ny].length() && map[ny].charAt(nx) != '#') {
					neighbors.add(cells[ny][nx]);
				}
			}
			return neighbors.toArray(new AStarNode[0]);
		}
	}

	private static List<AStarNode> search(String... map) {
		// The array width comes from the first row, so no later row may be longer than it.
		Cell[][] cells = new Cell[map.length][map[0].length()];
		Cell start = null, goal = null;
		for (int y = 0; y < map.length; y++) {
			for (int x = 0; x < map[y].length(); x++) {
				cells[y][x] = new Cell(x, y, cells);
				// start or goal stays null when the map has no 'S' or 'G'.
				if (map[y].charAt(x) == 'S') start = cells[y][x];
				if (map[y].charAt(x) == 'G') goal = cells[y][x];
			}
		}
		return AStarSearch.findPath(start, goal, map);
	}

	@Test
	void findsShortestPathRoundWall() {
		List<AStarNode> path = search(
				"S.#..",
				"..#.G",
				"..#..",
				".....");
		// 5 steps to the gap under the wall (2,3), 4 more to the goal.
		assertEquals(10, path.size());
		// Ten entries for nine steps means the list holds both start and goal, so index 5 is the
		// cell reached after five steps.
		Cell gap = (Cell)path.get(5);
		assertEquals(2, gap.x);
		assertEquals(3, gap.y);
		assertEquals(4, ((Cell)path.get(9)).x);
	}

	@Test
	void returnsNullWhenWallIsClosed() {
		// Column 2 is '#' in every row, so no route reaches G.
		assertNull(search(
				"S.#..",
				"..#.G",
				"..#..",
				"..#.."));
	}
}
