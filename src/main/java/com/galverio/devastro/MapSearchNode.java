/*
 * An A* node at a fixed point whose neighbor list is filled by MapSearch. getNeighbors returns
 * only the neighbors whose point is not blocked. When caching is on, each neighbor's blocking
 * result is reused until its own timeout passes or a different check object is passed in. Both
 * step cost and estimate are squared distances.
 */
package com.galverio.devastro;

import com.galverio.engine.AStarNode;
import com.galverio.engine.Geometry;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.Realtime;

import java.util.ArrayList;

public class MapSearchNode extends AStarNode
{
	private Point position;
	private ArrayList<MapSearchNode> neighbors = new ArrayList<MapSearchNode>();
	
	private float blockCheckTime = 0f;
	private boolean blockResult;
	private Object blockParameter;
	/**
	 * Each node draws its own timeout, so cached results do not all share one lifetime.
	 */
	private float cacheTimeout = 100f + Random.nextFloat() * 20f;
	
	public boolean cacheEnabled = false;
	
	/**
	 * Shared by all nodes and counted only in getNeighbors.
	 */
	public static int cacheHits = 0;
	public static int cacheMisses = 0;
	
	public MapSearchNode(Point position)
	{
		this.position = position;
	}
	
	public void addNeighbor(MapSearchNode neighbor)
	{
		if (!neighbors.contains(neighbor))
			neighbors.add(neighbor);
	}
	
	public Point getPosition()
	{
		return position;
	}

	@Override
	public float getCost(AStarNode node)
	{
		// Squared distance: points 3 apart in x and 4 apart in y cost 25.
		return Geometry.distanceSquared(((MapSearchNode)node).position, position);
	}
	
	@Override
	public float getEstimatedCost(AStarNode node)
	{
		return Geometry.distanceSquared(((MapSearchNode)node).position, position);
	}
	
	@Override
	public AStarNode[] getNeighbors(Object parameter)
	{
		final MapBlockingCheck mapBlockingCheck = (MapBlockingCheck) parameter;
		// Has room for eight available neighbors, one per direction that MapSearch links. Slots
		// that are not used stay null, so callers must skip nulls.
		AStarNode[] availableNeighbors = {null, null, null, null, null, null, null, null};
		int availableCount = 0;
		
		float time = Realtime.instance.now();
		
		for (MapSearchNode neighbor : neighbors)
		{
			// The cached result is kept on the neighbor, since it is the check of its own position.
			if (!cacheEnabled || neighbor.blockCheckTime + neighbor.cacheTimeout < time || neighbor.blockParameter != parameter)
			{
				neighbor.blockCheckTime = time;
				neighbor.blockResult = mapBlockingCheck.isPointBlocked(neighbor.position);
				neighbor.blockParameter = parameter;
				cacheMisses += 1;
			}
			else
			{
				cacheHits += 1;
			}
			
			if (!neighbor.blockResult)
			{
				availableNeighbors[availableCount++] = neighbor;
			}
		}
		
		return availableNeighbors;
	}
}
