/*
 * AirStrike waits for its linked trigger, then sweeps an imaginary plane from left to right across
 * the map and drops a FallingBomb on each linked Mark target once the plane passes that target's x
 * position. The constructor stores the trigger and target ids and registers the actor. link must
 * run before think or destroy, because link resolves the ids into actors and creates the
 * planeShadows list. think starts the sweep and the soundscape, moves the shadows, and removes the
 * actor once the soundscape has finished after the plane leaves the map.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Random;

import java.util.ArrayList;
import java.util.HashMap;

public class AirStrike implements Actor {

	/** Speed of the plane (flight distance per timer unit) */
	private static float PLANE_SPEED = 200;
	/** Horisontal size of the plane */
	private static float PLANE_WIDTH = 250;
	
	/** The map will be divided into horisontal strips, and one plane shadow is created for every strip containing a target */
	private static float PLANE_STRIP_HEIGHT = 200;

	/** Maximum number of targets */
	private static int MAX_TARGETS = 10;
	
	private static String SOUNDSCAPE_PATTERN = "play bombBefore.wav 0, " +
								"wait 0, loop bomber.wav 0, wait 0, play bombAfter.wav 0, wait 0";
	
	private int linkTriggerId;
	private GameContext gameContext;
	/**
	 * Zero means the strike has not started; think sets it to the current timer value when the
	 * trigger evaluates true.
	 */
	private float timeStarted;
	private ArrayList<Mark> targets;
	private ArrayList<Integer> targetIds;
	private boolean finished;
	private SoundScapePlaybackActor soundScape;
	private ArrayList<Decal> planeShadows;
	private Trigger linkTrigger;

	public AirStrike(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		this.gameContext = gameContext;
		// properties must be non-null and contain a linkTrigger entry, or this line throws.
		linkTriggerId = properties.get("linkTrigger").toInt();
		targets = new ArrayList<Mark>();
		targetIds = new ArrayList<Integer>();
		// Only the keys linkTarget0 to linkTarget9 are read, and ids of zero or less are skipped.
		for (int i = 0; i < MAX_TARGETS; i++) {
			String propertyKey = "linkTarget" + String.valueOf(i);
			if (properties.containsKey(propertyKey)) {
				int targetId = properties.get(propertyKey).toInt();
				if (targetId > 0) {
					targetIds.add(targetId);
				}
			}
		}
		gameContext.game.addActor(this);
	}

	@Override
	public void destroy() {
		for (Decal decal : planeShadows) {
			gameContext.game.removeActor(decal);
		}
		gameContext.game.removeActor(soundScape);
	}

	@Override
	public Body getBody() {
		return null;
	}

	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	@Override
	public SoundSource getSoundSource() {
		return null;
	}

	@Override
	public void link(HashMap<Integer, Actor> actors) {
		Actor actor = actors.get(linkTriggerId);
		if (actor != null) {
			if (actor instanceof Trigger) {
				linkTrigger = (Trigger)actor;
			} else {
				Log.debug("AirStrike is linked to an incorrect type (not a trigger), id=" + linkTriggerId);
			}
		}
		targets.clear();
		for (int i = 0; i < targetIds.size(); i++) {
			actor = actors.get(targetIds.get(i));
			if (actor != null && actor instanceof Mark) {
				targets.add((Mark)actor);
			} else {
				Log.debug("Invalid AirStrike target, id=" + targetIds.get(i));
			}
		}
		// The ids are dropped once resolved, so a second call to link finds no targets.
		targetIds.clear();

		// Create plane shadows
		planeShadows = new ArrayList<Decal>();
		// With a map height of 500, the strips start at y = 0, 200 and 400; a target at y = 250
		// puts a shadow at y = 300, starting at x = -250.
		for (float y = 0; y < gameContext.game.getMap().getHeight(); y += PLANE_STRIP_HEIGHT) {
			boolean bombedInStrip = false;
			for (Mark target : targets) {
				float targetY = target.getBody().getPosition().y;
				if (targetY >= y && targetY < y + PLANE_STRIP_HEIGHT) {
					bombedInStrip = true;
					break;
				}
			}
			if (bombedInStrip) {
				Decal decal = new Decal(gameContext, DecalType.BLOB_PLANE, new Point(getPlanePosition(0), y +  PLANE_STRIP_HEIGHT / 2));
				decal.setScale(2 + Random.nextFloat());
				planeShadows.add(decal);
			}
		}
	}

	@Override
	public void render() {
	}
	
	private float getPlanePosition(float elapsedTime) {
		// At 0 elapsed the plane is at -250, one plane width left of the map; after 2 time units
		// it is at 150.
		return elapsedTime * PLANE_SPEED - PLANE_WIDTH;
	}

	@Override
	public float think() {
		float now = gameContext.game.getTimer().now();
		if (timeStarted == 0) {
			if (gameContext.game.getTriggerEvaluator().eval(linkTrigger)) {
				timeStarted = now;
				soundScape = new SoundScapePlaybackActor(gameContext, SOUNDSCAPE_PATTERN, null, null);
				Log.debug("Commencing AirStrike.");
			}
		}
		if (finished) {
			if (soundScape.finished()) {
				gameContext.game.removeActor(this);
			}
		} else if (timeStarted > 0) {
			float planeX = getPlanePosition(now - timeStarted);
			ArrayList<Mark> remainingTargets = new ArrayList<Mark>();
			for (Mark target : targets) {
				// Bombed targets are left out of remainingTargets, so each target is bombed only
				// once.
				if (target.getBody().getPosition().x < planeX) {
					new FallingBomb(gameContext, target.getBody().getPosition());
					Log.debug("Bomb!");
				} else {
					remainingTargets.add(target);
				}
			}
			targets = remainingTargets;
			// Also move the shadows a bit
			for (int i = 0; i < planeShadows.size(); i++) {
				float y = planeShadows.get(i).getBody().getPosition().y;
				// Each shadow keeps a fixed speed factor; for i = 0 it is 0.95 + 3/15 = 1.15.
				planeShadows.get(i).getBody().setPosition(planeX * (0.95f + (i * i + 123) % 15 / 15f), y);
			}
			// Once the plane is a full width past the right edge, the sweep stops, and the actor
			// waits for the soundscape to finish before removing itself.
			if (planeX > gameContext.game.getMap().getWidth() + PLANE_WIDTH) {
				finished = true;
				soundScape.getPlayer().stopAll();
			}
		}
		return 0;
	}

}
