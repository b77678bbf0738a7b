package com.galverio.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;

/**
 * A* search over AStarNodes.
 */
public class AStarSearch {

	/**
	 * Queue entry ordered by cost so far plus estimate; PriorityQueue polls the lowest first.
	 */
	private static class OpenNode implements Comparable<OpenNode> {
		AStarNode node;
		float estimatedTotalCost;

		OpenNode(AStarNode node, float estimatedTotalCost) {
			this.node = node;
			this.estimatedTotalCost = estimatedTotalCost;
		}

		@Override
		public int compareTo(OpenNode other) {
			return Float.compare(estimatedTotalCost, other.estimatedTotalCost);
		}
	}

	/**
	 * The nodes from start to goal, both included, or null when the goal cannot be reached (or
	 * either node is missing). The parameter is passed to getNeighbors.
	 */
	public static List<AStarNode> findPath(AStarNode start, AStarNode goal, Object parameter) {
		if (start == null || goal == null) {
			return null;
		}

		PriorityQueue<OpenNode> open = new PriorityQueue<OpenNode>();
		HashSet<AStarNode> closed = new HashSet<AStarNode>();
		HashMap<AStarNode, Float> costs = new HashMap<AStarNode, Float>();
		HashMap<AStarNode, AStarNode> previous = new HashMap<AStarNode, AStarNode>();

		costs.put(start, 0.0f);
		// The start costs 0, so its first key is just the estimate.
		open.add(new OpenNode(start, start.getEstimatedCost(goal)));

		while (!open.isEmpty()) {
			AStarNode node = open.poll().node;

			// This is an identity test, so the goal must be the very instance that getNeighbors
			// returns. The goal is tested when polled, not when found, so the path is the cheapest
			// found when the estimate is consistent.
			if (node == goal) {
				ArrayList<AStarNode> path = new ArrayList<AStarNode>();
				// previous has no entry for start, so the walk stops there; start == goal gives a
				// one-node path.
				for (AStarNode n = goal; n != null; n = previous.get(n)) {
					path.add(n);
				}
				Collections.reverse(path);
				return path;
			}

			// A node may be queued several times; only its cheapest entry is expanded.
			if (!closed.add(node)) {
				continue;
			}

			// Every queued node has a cost entry, so this is never null.
			float cost = costs.get(node);

			for (AStarNode neighbor : node.getNeighbors(parameter)) {
				if (neighbor == null || closed.contains(neighbor)) {
					continue;
				}

				float neighborCost = cost + node.getCost(neighbor);
				Float knownCost = costs.get(neighbor);

				// Only a cheaper route queues the node again; the older, dearer entry is then
				// skipped through closed.
				if (knownCost == null || neighborCost < knownCost) {
					costs.put(neighbor, neighborCost);
					previous.put(neighbor, node);
					open.add(new OpenNode(neighbor, neighborCost + neighbor.getEstimatedCost(goal)));
				}
			}
		}

		// The open queue ran out without polling the goal.
		return null;
	}
}
