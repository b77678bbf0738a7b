/*
 * Area trigger. Each eval asks the map for bodies touching a fixed box, and it is true as soon as
 * one of them is owned by a RecruitImpostor, a Recruit with energy above zero, or a controlled
 * Vehicle with energy above zero. The constructor reads the box and objective settings once from
 * the level properties and also registers the trigger as an actor; the trigger links to nothing
 * and draws nothing.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Triggers according to whether a hero appears (gets enabled and has non-zero energy) in a given area.
 * 
 */
public class TriggerEnter extends TriggerBase {

	/**
	 * Position of the box handed to getTouchingBox as a Point, with width and height as its size.
	 */
	private float x;
	private float y;
	private float width;
	private float height;
	private boolean isObjective;
	private MultilanguageString objectiveText = new MultilanguageString();
	
	public TriggerEnter(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		super(gameContext);
		x = properties.get("x").toFloat();
		y = properties.get("y").toFloat();
		width = properties.get("width").toFloat();
		height = properties.get("height").toFloat();
		isObjective = properties.get("isObjective").toBoolean();
		objectiveText.set(properties.get("objectiveText").toString(), true);
		gameContext.game.addActor(this);
	}

	@Override
	public boolean eval() {
		ArrayList<Body> touching = gameContext.game.getMap().getTouchingBox(new Point(x, y), width, height);
		for(Body touchingBody : touching) {
			Actor actor = touchingBody.getOwner();
			// A RecruitImpostor counts whatever its energy is.
			if(actor instanceof RecruitImpostor) {
				return true;
			}
			else if(actor instanceof Recruit && actor.getEnergy().get() > 0) {
				return true;
			}
			else if(actor instanceof Vehicle && ((Vehicle)actor).isControlled() && actor.getEnergy().get() > 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public float think() {
		return Game.THINK_NEVER;
	}

	@Override
	public void destroy() {
		// nothing to do here
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
		// we have no links
	}

	@Override
	public void render() {
		// draw nothing		
	}
	
	@Override
	public String toString() {
		return objectiveText.text;
	}
	
	@Override
	public boolean isObjective() {
		return isObjective;
	}
	
}
