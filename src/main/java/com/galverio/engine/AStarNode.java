package com.galverio.engine;

/**
 * Node of a graph searched by AStarSearch.
 */
public abstract class AStarNode {

	/**
	 * Cost of the step from this node to the given neighbour.
	 */
	public abstract float getCost(AStarNode node);

	/**
	 * Estimated cost from this node to the given goal.
	 */
	public abstract float getEstimatedCost(AStarNode node);

	/**
	 * The neighbours reachable from this node; null entries are skipped. The parameter is the one
	 * given to AStarSearch.findPath.
	 */
	public abstract AStarNode[] getNeighbors(Object parameter);
}
