/*
 * Steers a body toward a goal, going straight when the line to it is clear and otherwise following
 * an A* route over the map's search nodes. setGoal picks the mode. move advances the motion model
 * each tick and, on arrival at the current goal, takes the next waypoint from path. The state
 * field tracks REACHED, APPROACHING, NAVIGATING or UNREACHABLE, and path holds the waypoints still
 * to visit.
 */
package com.galverio.devastro;

import com.galverio.engine.AStarNode;
import com.galverio.engine.AStarSearch;
import com.galverio.engine.Point;

import java.util.ArrayList;
import java.util.List;

public class PathFindingAgentSmart implements PathFindingAgent {
	private ArrayList<Point> path = new ArrayList<Point>();
	private Body body;
	private Map map;
	private MapBlockingCheck mapBlockingCheck;
	private PathFindingAgentState state = PathFindingAgentState.REACHED;

	public PathFindingAgentSmart(Body body, Map map, MapBlockingCheck mapBlockingCheck) {
		this.body = body;
		this.map = map;
		this.mapBlockingCheck = mapBlockingCheck;
		// Points the motion goal at the body's own position, matching the initial REACHED state.
		body.getMotionModel().setGoal(body.getPosition());
	}
	
	public ArrayList<Point> getPath() {
		return this.path;
	}

	@Override
	public PathFindingAgentState getState() {
		return this.state;
	}
	
	@Override
	public void setGoal(Point goal) {
		// Old waypoints are dropped first, so a direct goal leaves path empty and move reports
		// REACHED once the body arrives.
		this.path.clear();
		if (!this.mapBlockingCheck.isLineBlocked(this.body.getPosition(), goal)) {
			this.body.getMotionModel().setGoal(goal);
			this.state = PathFindingAgentState.APPROACHING;
		} else {
			this.navigateTo(goal);
		}
	}
	
	@Override
	public Point getGoal() {
		return this.body.getMotionModel().getGoal();
	}

	private void navigateTo(Point destination) {
		MapSearchNode sourceNode = MapSearch.findClosest(this.map.getSearchNodes(), this.body.getPosition(), this.mapBlockingCheck);
		MapSearchNode targetNode = MapSearch.findClosest(this.map.getSearchNodes(), destination, this.mapBlockingCheck);
		// The route runs through the search nodes closest to the body and to the destination,
		// then on to the destination itself where the last node has a clear line to it.
		List<AStarNode> pathNodes = AStarSearch.findPath(sourceNode, targetNode, this.mapBlockingCheck);
		// A null or empty A* result marks the goal UNREACHABLE; move then clears path and stops
		// the motion model.
		if (pathNodes == null || pathNodes.isEmpty()) {
			this.state = PathFindingAgentState.UNREACHABLE;
		} else {
			for (AStarNode node : pathNodes) {
				MapSearchNode mapNode = (MapSearchNode)node;
				this.path.add(mapNode.getPosition());
			}
			// The destination is appended only if the last node has a clear line to it; otherwise
			// the route ends at the node nearest the destination.
			if (!this.mapBlockingCheck.isLineBlocked(this.path.get(this.path.size() - 1), destination)) {
				this.path.add(destination);
			}
			this.body.getMotionModel().setGoal(this.path.get(0));
			this.state = PathFindingAgentState.NAVIGATING;
		}
	}
	
	@Override
	public void stop() {
		this.path.clear();
		this.body.getMotionModel().setGoal(this.body.getPosition());
		this.state = PathFindingAgentState.REACHED;
	}
	
	@Override
	public void move(float timeDelta) {
		switch (this.state) {
		case UNREACHABLE:
			this.path.clear();
			this.body.getMotionModel().stop();
			break;
		case NAVIGATING:
			// falls through to approaching
		case APPROACHING:
			float moveResult = this.body.getMotionModel().move(timeDelta);
			// A non-negative result from the motion model counts as arrival at the current goal; a
			// negative one leaves the state unchanged.
			if (moveResult >= 0) {
				if (this.path.isEmpty()) {
					this.state = PathFindingAgentState.REACHED;
				} else {
					Point nextGoal = this.path.remove(0);
					this.body.getMotionModel().setGoal(nextGoal);
					// The same tick continues toward the new goal with timeDelta minus the
					// returned value, e.g. 0.1 and 0.03 give a 0.07 step.
					this.body.getMotionModel().move(timeDelta - moveResult);
					// While NAVIGATING, the state switches to APPROACHING once the next waypoint
					// is in clear line; both states share this branch.
					if (!this.mapBlockingCheck.isLineBlocked(this.body.getPosition(), nextGoal)) {
						this.state = PathFindingAgentState.APPROACHING;
					}
				}
			}
			break;
		default:
			break;
		}
	}

}
