/*
 * Builds a grid of pathfinding nodes from a blocking check, links each node to other nodes, and
 * finds the nearest unblocked node to a point. createNodes returns width*height entries in
 * row-major order, with null for empty cells, and getNeighbor depends on that layout. Each node is
 * linked to the first node found in each of eight directions when the straight line between them
 * is clear. Node caching stays off while links are built and is switched on at the end.
 * filterNonNullNodes drops the nulls for callers that need only real nodes.
 */
package com.galverio.devastro;

import com.galverio.engine.Geometry;
import com.galverio.engine.Log;
import com.galverio.engine.Point;

import java.util.ArrayList;

public class MapSearch
{
	/**
	 * Pairs of (dx, dy), read two at a time: the four axis steps first, then the four diagonals.
	 */
	private static int[] neighborDirections = {
		-1, 0,
		0, -1,
		1, 0,
		0, 1,
		-1, -1,
		1, 1,
		-1, 1,
		1, -1
	};
	
	/**
	 * Returns null when the list is empty, holds only nulls, or every closer candidate is blocked.
	 * The blocking check runs only for a node nearer than the best so far. The value -1 marks that
	 * no candidate has been accepted yet.
	 */
	public static MapSearchNode findClosest(ArrayList<MapSearchNode> nodes, Point position, MapBlockingCheck mapBlockingCheck)
	{
		MapSearchNode closest = null;
		double closestDistanceSquared = -1;
		for (MapSearchNode mapSearchNode : nodes)
		{
			if (mapSearchNode == null)
				continue;
			
			double distanceSquared = Geometry.distanceSquared(mapSearchNode.getPosition(), position);
			
			if (closestDistanceSquared == -1 || distanceSquared < closestDistanceSquared)
			{
				if (!mapBlockingCheck.isPointBlocked(mapSearchNode.getPosition()))
				{
					closest = mapSearchNode;
					closestDistanceSquared = distanceSquared;
				}
			}
		}
		return closest;
	}
	
	/**
	 * Steps from (x, y) by (dx, dy) and returns the first non-null cell, so a link can jump over
	 * empty cells. Example: with width 10, starting at (2,3) with dx 1, the first cell read is
	 * (3,3), at index 3 + 10*3 = 33.
	 */
	private static MapSearchNode getNeighbor(ArrayList<MapSearchNode> nodes, int width, int height, int x, int y, int dx, int dy)
	{
		int ax = x + dx;
		int ay = y + dy;
		
		// The walk stops at the grid border, after reading the last in-range cell.
		while (ax >= 0 && ay >= 0 && ax < width && ay < height)
		{
			MapSearchNode result = nodes.get(ax + width * ay);
			if (result != null)
				return result;
			
			ax += dx;
			ay += dy;
		}
		
		return null;
	}
	
	/**
	 * A node is kept only where the point itself is free (radius 0) but something blocks within
	 * 1.6 spacings, so nodes sit only near obstacles. With spacing 10 the outer radius is 16.
	 */
	private static float NET_FREE_RADIUS_RATIO = 0.0f;
	private static float NET_BLOCKED_RADIUS_RATIO = 1.6f;
	
	public static ArrayList<MapSearchNode> createNodes(
			int width,
			int height,
			float spacing,
			MapBlockingCheck mapBlockingCheck)
	{
		int numNodesCreated = 0;
		int numNullNodes = 0;
		// One entry per cell, null where no node is kept, so x + width*y always maps back to the
		// cell.
		final ArrayList<MapSearchNode> nodes = new ArrayList<MapSearchNode>();
		for (int y = 0; y < height; ++y)
		{
			for (int x = 0; x < width; ++x)
			{
				final Point position = new Point(x * spacing, y * spacing);
				
				final boolean isPointBlocked = mapBlockingCheck.isRadiusBlocked(position, spacing * NET_FREE_RADIUS_RATIO);
				final boolean isRadiusBlocked = mapBlockingCheck.isRadiusBlocked(position, spacing * NET_BLOCKED_RADIUS_RATIO);

				if (!isPointBlocked && isRadiusBlocked)
				{
					final MapSearchNode node = new MapSearchNode(position);
					node.cacheEnabled = false;
					nodes.add(node);
					numNodesCreated += 1;
				}
				else
				{
					nodes.add(null);
					numNullNodes += 1;
				}
			}
		}
		
		Log.debug("Created " + numNodesCreated + " search nodes and " + numNullNodes + " null nodes");
		
		int numConnectionsBlocked = 0;
		
		for (int y = 0; y < height; ++y)
		{
			for (int x = 0; x < width; ++x)
			{
				MapSearchNode node = nodes.get(x + width * y);
				if (node != null)
				{
					for (int i = 0; i < neighborDirections.length / 2; ++i)
					{
						int dx = neighborDirections[i * 2];
						int dy = neighborDirections[i * 2 + 1];
						
						// The neighbor may lie several cells away if the cells between are null.
						// The link is dropped if no node lies that way or the line is blocked, and
						// addNeighbor ignores a repeat.
						MapSearchNode neighbor = getNeighbor(nodes, width, height, x, y, dx, dy);
						
						if (neighbor == null ||
								mapBlockingCheck.isLineBlocked(
										node.getPosition(),
										neighbor.getPosition()))
						{
							++numConnectionsBlocked;
						}
						else
						{
							node.addNeighbor(neighbor);
						}
					}
				}
			}
		}
		
		for (MapSearchNode node : nodes)
		{
			if (node != null)
			{
				node.cacheEnabled = true;
			}
		}
		
		Log.debug("MapSearch.createNodes() - numConnectionsBlocked=" + numConnectionsBlocked);
		
		return nodes;
	}
	
	/**
	 * Returns a new list holding the nodes in grid order and leaves the input list as it was.
	 */
	public static ArrayList<MapSearchNode> filterNonNullNodes(ArrayList<MapSearchNode> nodes)
	{
		final ArrayList<MapSearchNode> nonNullNodes = new ArrayList<MapSearchNode>();
		
		for (MapSearchNode node : nodes)
		{
			if (node != null)
			{
				nonNullNodes.add(node);
			}
		}
		
		return nonNullNodes;
	}
}
