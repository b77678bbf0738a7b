/*
 * Moves a raft each tick from three inputs: the forces pushed in through addForce since the
 * previous tick, the stream vectors of every river collected in link(), and its own momentum. It
 * steers through a sliding path-finding agent toward a far point in the summed direction. After
 * moving, it shifts each passenger's body by the same displacement and records that displacement
 * as platform motion on the passenger's tracker. A crash sound plays when the capped summed force
 * is exactly zero and the previous speed was above a threshold.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.SoundPriority;
import com.galverio.engine.Vector2d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class Raft implements Actor {
	
	private RaftParameters parameters;
	private Sprite sprite;
	private Body body;
	private SoundSource soundSource;
	private SoundBank soundBankCrash;
	private GameContext gameContext;
	private MotionTracker motionTracker;
	private HashSet<RaftPassenger> passengers;
	private MapBlockingCheck mapBlockingCheck;
	private PathFindingAgent pathFindingAgent;
	private ArrayList<Vector2d> forces;
	private ArrayList<River> rivers;
	
	public Raft(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		passengers = new HashSet<>();	
		forces = new ArrayList<>();
		rivers = new ArrayList<>();
		
		this.gameContext = gameContext;

		// Setup sprite
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();					
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite("raft");
		sprite = new Sprite(spriteDefinition);
		sprite.setLayer(Layer.RAFT);
		
		// Setup parameters
		parameters = new RaftParameters();
		// maxSpeed caps the length of the summed force, and friction then divides that capped
		// speed, so 75 becomes about 74.4.
		parameters.maxSpeed = 75;
		parameters.minCrashSoundSpeed = 30;
		parameters.friction = 1.008f;
		
		// Setup body
		MotionModel motionModel = new MotionModelLinear(new Point(x, y), parameters.maxSpeed);
		body = new Body(this, Material.RAFT, motionModel);
		
		// Define collision boxes
		for(SpriteBox box : spriteDefinition.getBoxes(SpriteBoxType.COLLISION)) {
			body.addBox(box);
		}
				
		body.setPosition(x, y);

		// Setup path finding
		mapBlockingCheck = new MapBlockingCheck(gameContext.game.getMap());
		// Only these materials count as blocking for the raft's path finding.
		mapBlockingCheck.addBlockingMaterial(Material.BARRIER);
		mapBlockingCheck.addBlockingMaterial(Material.BARREL);
		mapBlockingCheck.addBlockingMaterial(Material.BUILDING);
		mapBlockingCheck.addBlockingMaterial(Material.LASER_TURRET);
		mapBlockingCheck.addBlockingMaterial(Material.SAUCER);
		mapBlockingCheck.addBlockingMaterial(Material.LEVEL_BORDER);
		mapBlockingCheck.addBlockingMaterial(Material.TERRAIN);

		motionTracker = new MotionTracker(body);


		pathFindingAgent = new PathFindingAgentSliding(body, mapBlockingCheck);
		// The goal starts at the current position, so the agent has a goal before the first
		// think().
		pathFindingAgent.setGoal(body.getPosition());
		
		gameContext.game.getMap().add(body);
		gameContext.game.addActor(this);
		soundSource = new SoundSource(gameContext.gameView, body);
		soundBankCrash = new SoundBank(SoundPriority.HIGH, "CarCrash_%d.wav", soundSource, false);
	}
	
	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}
	
	@Override
	public void render() {
		Camera camera = gameContext.gameView.getCurrentCamera();
		
		sprite.setPosition(camera.gameToScreen(body.getPosition()));
		sprite.setScale(camera.getZoom());
		Renderer.drawSprite(sprite);
		soundSource.update();
	}

	@Override
	public float think() {
		// The position must be saved before the move so that motionTracker.update() measures this
		// tick's displacement.
		motionTracker.savePosition();

		float delta = gameContext.game.getTimer().delta();
		
		float weight = 8;
		Vector2d forceSum = new Vector2d(0, 0);
		for(Vector2d force : forces) {
			// Each queued force is divided by the weight of 8 before summing, so (16, 0)
			// contributes (2, 0).
			force.divide(weight);
			forceSum.add(force);
		}
		
		// Streams
		Point bodyPosition = body.getPosition();
		Vector2d streamSum = new Vector2d(0, 0);		
		for(River river : rivers) {
			streamSum.add(river.getStreamVector(bodyPosition));
		}		
		// Stream vectors are scaled by delta and then by the weight, unlike queued forces, which
		// are not scaled by time.
		streamSum.multiply(delta);
		streamSum.divide(weight);
		forceSum.add(streamSum);
		
		// Momentum from the previous step
		Vector2d momentum = motionTracker.getVector();
		// Dividing the last displacement by delta turns it into a velocity, and that velocity is
		// added without the weight division.
		momentum.divide(delta);
		forceSum.add(momentum);
		
		// Example: a summed length of 100 is capped at 75 and then divided by 1.008, giving about
		// 74.4.
		float speed = Math.min(forceSum.getLength(), parameters.maxSpeed);
		speed /= parameters.friction;
		body.getMotionModel().setSpeed(speed);		
		
		// Only the direction is kept, and the goal is placed 1000 units away from the body along
		// it.
		forceSum.normalize();
		forceSum.multiply(1000);
		Point goalPoint = new Point(bodyPosition.x + forceSum.x, bodyPosition.y + forceSum.y);
		pathFindingAgent.setGoal(goalPoint);
		// Forces count for one tick only; a caller must add them again each tick to keep pushing.
		forces.clear();
		
		// This is read before update(), so it is the previous tick's displacement length turned
		// into a rate by delta.
		float prevSpeed = motionTracker.getSpeed() / delta;
		
		pathFindingAgent.move(delta);
		motionTracker.update();
		
		// Only an exactly zero summed force counts as a stop.
		if(speed == 0) {
			// prevSpeed is the speed from before this tick, so a stop only sounds when the raft
			// was moving faster than minCrashSoundSpeed.
			crash(prevSpeed);
		}
		
		for(RaftPassenger passenger : passengers) {
			// Each passenger is moved by exactly the raft's displacement for this tick, and its
			// tracker gets the same vector as platform motion.
			Point p = new Point(passenger.getBody().getPosition());
			p.x += motionTracker.getVector().x;
			p.y += motionTracker.getVector().y;
			passenger.getBody().setPosition(p);
			passenger.getMotionTracker().addPlatformMotion(motionTracker.getVector());
		}

		return 0;
	}

	/**
	 * Get movement done during last think()
	 */
	public Vector2d getMotionVector() {
		return motionTracker.getVector();
	}
	
	public void addPassenger(RaftPassenger raftPassenger) {
		passengers.add(raftPassenger);
		Log.debug("addPassenger");
	}

	public void addForce(Vector2d force) {
		forces.add(force);
	}

	public void removePassenger(RaftPassenger raftPassenger) {
		passengers.remove(raftPassenger);
		Log.debug("removePassenger");
	}

	private void crash(float speed) {
		// One random crash sample plays, and only when the bank holds at least one sample and the
		// speed is above 30.
		if(speed > parameters.minCrashSoundSpeed && !soundBankCrash.isEmpty()) {
			soundBankCrash.random().play();
		}
	}

	@Override
	public void destroy() {
		
	}

	public void startControlling() {
		
	}

	public void stopControlling() {
		
	}

	@Override
	public void link(HashMap<Integer, Actor> actors) {
		for(Actor actor : actors.values()) {
			// Only River actors are kept; their stream vectors feed think().
			if(actor instanceof River) {
				rivers.add((River) actor);
			}
		}
	}

	public void hide() {
		
	}

	public void show() {
		
	}

	@Override
	public Body getBody() {
		return body;
	}

	@Override
	public SoundSource getSoundSource() {
		return soundSource;
	}

	public MapBlockingCheck getMapBlockingCheck() {
		return mapBlockingCheck;
	}

}
