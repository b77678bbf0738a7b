package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Geometry;
import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.SoundPriority;

import java.util.HashMap;

/**
 * Enemy robot moving on the map. Can be linked to a LinkedMark. When walking,
 * it moves towards the LinkedMark object, and upon reaching it continues to
 * the next linked mark. If there is no further LinkedMark, it stays in one
 * place (IDLE). While idle or walking, it periodically looks for visible
 * enemies and may attack them with a sonic boom or a laser.
 */
public class Robot implements Enemy, Teleportable {
	
	/**
	 * Distance from the robot's position at which projectiles start; passed to SafeFiringOrigin so
	 * a shot does not begin inside the robot.
	 */
	private static float FIRING_ORIGIN_DISTANCE = 25.0f;
	
	// How far should robot look for enemies.
	private static float ENEMY_SEARCH_RANGE = 30.0f * 30.0f;
	
	// Damage ignore limit passed to the robot's energy.
	private static float DAMAGE_IGNORE_LIMIT = 0.7f;
	
	// Maximum range at which robot can launch sonic booms.
	// Further away, it can only shoot with a laser.
	private static float FIRING_RANGE_SONIC_MAX = 150.0f;
	
	// Chance that robot will not attack a found target at all.
	// Value between 0..1
	private static float SKIP_ATTACK_CHANCE = 0.97f;
	
	// Chance that robot will not shoot with laser at a target in
	// range > FIRING_RANGE_SONIC_MAX. Value between 0..1
	private static float SKIP_LASER_CHANCE = 0.7f;
	
	// Interval between target lookups when no target was found.
	private static float FIRING_INTERVAL_DEFAULT = 2.0f;
	
	// Delay between last sonic boom and new lookup.
	private static float FIRING_INTERVAL_SONIC = 5.0f;
	
	// Delay between last laser shot and new lookup.
	private static float FIRING_INTERVAL_LASER = 2.65f;
	
	// Firing accuracy used when aiming at a target.
	private static float FIRING_ACCURACY = 40.0f;
	
	// Length of time robot spends turning.
	private static float TURNING_TIME = 0.1f;
	
	// Time between start of firing animation and the attack, and time
	// after the attack before returning to the previous state.
	private static float FIRING_DELAY_SONIC_BEFORE = 1.0f;
	/**
	 * A sonic attack goes off 1.0 after it starts and the robot resumes its previous state at 2.2.
	 */
	private static float FIRING_DELAY_SONIC_AFTER = 1.2f;
	/**
	 * A laser attack fires 0.2 after it starts and the robot resumes its previous state at 1.0.
	 */
	private static float FIRING_DELAY_LASER_BEFORE = 0.2f;
	private static float FIRING_DELAY_LASER_AFTER = 0.8f;
	
	private static float SONIC_BOOM_Y_OFFSET = 0.0f;
	
	/**
	 * Passed to MotionModelLinear as the walking speed.
	 */
	private static float SPEED = 40.0f;
	
	private Body body;
	private EnergyNormal energy;
	private float timeLastTargetLookup;
	private float targetLookupInterval = FIRING_INTERVAL_DEFAULT;
	private Decal blob;
	private float timeAttackStart;
	private boolean attackExecuted;
	private Point projectileOrigin;
	private Point projectileTarget;
	private int pathMarkId;
	private LinkedMark pathMark;
	private MapBlockingCheck mapBlockingCheck;
	private MapBlockingCheck mapBlockingCheckVisibility;
	private PathFindingAgent pathFindingAgent;
	private SoundBank soundShotLaser;
	private SoundBank soundBankIdle;
	private SoundBank soundBankWalk;
	private SoundBank soundBankTurn;
	private SoundSource soundSource;
	private MotionTracker motionTracker;
	private Sprite walkSprite;
	private FrameSequence[] walkAnimation;
	private GameContext gameContext;
	private RobotState state = RobotState.IDLE;
	private RobotState previousState = RobotState.IDLE;
	private float timeStartedTurning;
	private Direction lastMovingDirection = Direction.NONE;
	private TargetFilter targetFilter;
	private StateMonitor<RobotState> stateMonitor;
	
	// So that robots are not synchronized visually.
	private float animationTimeOffset = Random.nextFloat();
	
	public Robot(GameContext gameContext) {
		initialize(gameContext);
	}

	/**
	 * The properties "x", "y" and "linkPath" must all be present; the mark id is only resolved
	 * later in link().
	 */
	public Robot(GameContext gameContext, HashMap<String,PropertyValue> properties) {
		initialize(gameContext);
		load(properties);
	}
	
	private void load(HashMap<String,PropertyValue> properties) {
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();
		pathMarkId = properties.get("linkPath").toInt();
		body.setPosition(x, y);
	}

	/**
	 * The body is added to the map and the robot registered as an actor last, after the body has
	 * its boxes and a position.
	 */
	private void initialize(GameContext gameContext) {
		this.gameContext = gameContext;
		stateMonitor = new StateMonitor<RobotState>(
				this.gameContext.game.getTimer(), state);
		energy = new EnergyNormal();
		energy.ignore(DAMAGE_IGNORE_LIMIT);
		// Starting the lookup clock now delays the first target search by FIRING_INTERVAL_DEFAULT.
		timeLastTargetLookup = this.gameContext.game.getTimer().now();
		walkSprite = new Sprite(SpriteLoader.getSprite("Robot"));
		walkSprite.setLayer(Layer.CHARACTER);
		int numSequences = Direction.values().length;
		walkAnimation = new FrameSequence[numSequences];
		for(Direction direction : Direction.values()) {
			walkAnimation[direction.index] = FrameSequenceLoader.getSequence(
					"robotWalk_" + direction.toString());
		}
		MotionModel motionModel = new MotionModelLinear(new Point(0, 0),
				SPEED);
		body = new Body(this, Material.ROBOT, motionModel);
		
		// The collision shape comes from the sprite's COLLISION boxes, so editing the sprite
		// changes what the robot bumps into.
		for(Box box : walkSprite.getSprite().getBoxes(SpriteBoxType.COLLISION)) {
			body.addBox(box);
		}
		body.setPosition(0, 0);
		motionTracker = new MotionTracker(body);
		mapBlockingCheck = new MapBlockingCheck(
				this.gameContext.game.getMap());
		mapBlockingCheck.addBlockingMaterial(Material.BUILDING);
		mapBlockingCheck.addBlockingMaterial(Material.LASER_TURRET);
		mapBlockingCheck.addBlockingMaterial(Material.VEHICLE);
		mapBlockingCheck.addBlockingMaterial(Material.BARRIER);
		mapBlockingCheck.addBlockingMaterial(Material.BARREL);
		mapBlockingCheck.addBlockingMaterial(Material.SAUCER);
		mapBlockingCheck.addBlockingMaterial(Material.LEVEL_BORDER);
		
		// Vehicles and barrels block walking but not sight, so the robot can target enemies behind
		// them.
		mapBlockingCheckVisibility = new MapBlockingCheck(
				this.gameContext.game.getMap());
		mapBlockingCheckVisibility.addBlockingMaterial(Material.BUILDING);
		mapBlockingCheckVisibility.addBlockingMaterial(Material.LASER_TURRET);
		mapBlockingCheckVisibility.addBlockingMaterial(Material.BARRIER);
		mapBlockingCheckVisibility.addBlockingMaterial(Material.SAUCER);
		mapBlockingCheckVisibility.addBlockingMaterial(Material.LEVEL_BORDER);
		
		pathFindingAgent = new PathFindingAgentDirect(body, mapBlockingCheck);
		targetFilter = new TargetFilterEnemyVisible(body, mapBlockingCheckVisibility);
		blob = new Decal(this.gameContext, DecalType.BLOB_ROBOT, body.getPosition());
		soundSource = new SoundSource(this.gameContext.gameView, body);
		soundShotLaser = new SoundBank(SoundPriority.HIGH, "Laser%d.wav", 
				soundSource, false);
		soundBankIdle = new SoundBank(SoundPriority.NORMAL, "RobotIdle%d.wav",
				soundSource, true);
		soundBankWalk = new SoundBank(SoundPriority.HIGH, "RobotWalk%d.wav",
				soundSource, true);
		soundBankTurn = new SoundBank(SoundPriority.LOW, "RobotMotor%d.wav", 
				soundSource, false);
		
		// Bodies get added to their Maps here, so collisions can happen
		// during the next "think" iteration.
		this.gameContext.game.getMap().add(body);
		this.gameContext.game.addActor(this);
	}

	@Override
	public Energy getEnergy() {
		return energy;
	}
	
	@Override
	public void render() {
		if (energy.get() > 0) {
			Camera camera = this.gameContext.gameView.getCurrentCamera();
			Direction direction = motionTracker.getDirection();
			// The frame only advances while moving, so a stopped robot keeps showing its last
			// walking frame.
			if (!direction.equals(Direction.NONE)) {
				lastMovingDirection = direction;
				int frame = walkAnimation[lastMovingDirection.index].getCurrentFrame(
						this.gameContext.game.getTimer().now() + animationTimeOffset);
				walkSprite.setCurrentFrame(frame);
			}
			walkSprite.setPosition(camera.gameToScreen(body.getPosition()));
			walkSprite.setScale(camera.getZoom());
			Renderer.drawSprite(walkSprite);
			soundSource.update();
		}
	}

	/**
	 * The position is saved before the body leaves the map so the tracker keeps the last location.
	 */
	private void die() {
		new Explosion(
				this.gameContext, body.getPosition(), 
				new ExplosionTypeRobot());
		motionTracker.savePosition();
		this.gameContext.game.getMap().remove(body);
		this.gameContext.game.removeActor(this);
		this.gameContext.playStatistics.enemies++;
	}
	
	@Override
	public float think() {
		// Saved before any movement this tick so motionTracker.update() can derive the direction
		// from the change.
		motionTracker.savePosition();
		if (energy.get() > 0) {			
			float timeDelta = this.gameContext.game.getTimer().delta();
			float now = this.gameContext.game.getTimer().now();			
			// Targets are searched only in IDLE and WALKING, so a robot never starts a new attack
			// while turning or already shooting.
			switch(state) {
			case IDLE:
				startIdleSoundLoop();
				findTarget(now);
				break;
				
			case WALKING:
				pathFindingAgent.move(timeDelta);
				switch(pathFindingAgent.getState()) {
				// On reaching a mark the robot pauses for TURNING_TIME before heading to the next
				// one.
				case REACHED:
					timeStartedTurning = now;
					state = RobotState.TURNING;
					
					if (!soundBankTurn.isEmpty()) {
						soundBankTurn.random().play();
					}
					break;
					
				case UNREACHABLE:
					Log.debug("Robot going to IDLE, path not found");
					state = RobotState.IDLE;
					soundBankWalk.stopAll();
					break;
				}
				
				// A robot that has just gone idle keeps its walk sound stopped.
				if (!state.equals(RobotState.IDLE)) {
					startWalkSoundLoop();
				}
				findTarget(now);
				break;
			
			case SHOOTING_LASER:
			case SHOOTING_SONIC:
				startIdleSoundLoop();
				float timeFiringBefore = state.equals(RobotState.SHOOTING_LASER) ? 
						FIRING_DELAY_LASER_BEFORE : FIRING_DELAY_SONIC_BEFORE;
				float timeFiringAfter = state.equals(RobotState.SHOOTING_LASER) ? 
						FIRING_DELAY_LASER_AFTER : FIRING_DELAY_SONIC_AFTER;
				
				// attackExecuted makes the projectile or boom spawn exactly once per attack, even
				// though this branch runs every tick.
				if (timeAttackStart + timeFiringBefore < now
					&& !attackExecuted) {
					if (state.equals(RobotState.SHOOTING_LASER)) {
						new ProjectileLaserBig(
								this.gameContext, this, 
								projectileOrigin, projectileTarget);
						if (!soundShotLaser.isEmpty()) {
							soundShotLaser.random().play();
						}
					} else {
						Point sonicBoomPosition = new Point(body.getPosition());
						sonicBoomPosition.y += SONIC_BOOM_Y_OFFSET;
						new SonicBoom(this.gameContext, sonicBoomPosition);
					}
					attackExecuted = true;
				}
				// When the attack ends the robot returns to the state saved in findTarget, either
				// IDLE or WALKING.
				if (timeAttackStart + timeFiringBefore + timeFiringAfter < now) {
					state = previousState;
					if (!soundBankTurn.isEmpty()) {
						soundBankTurn.random().play();
					}
					if (state.equals(RobotState.WALKING)) {
						soundBankIdle.stopAll();
						startWalkSoundLoop();
					}
				}
				break;
				
			case TURNING:
				// The agent moves in the same tick it gets the new goal, so no tick is spent
				// standing after the turn.
				if (timeStartedTurning + TURNING_TIME < now) {
					if (pathMark != null) {
						pathMark = pathMark.getNext();
						if (pathMark != null) {
							pathFindingAgent.setGoal(pathMark.getBody().getPosition());
							pathFindingAgent.move(timeDelta);
						}
					}
					if (pathMark != null) {
						state = RobotState.WALKING;
					} else {
						state = RobotState.IDLE;
						soundBankWalk.stopAll();
					}
				}
				break;
			}
		} else {
			die();
		}
		blob.getBody().setPosition(body.getPosition());
		motionTracker.update();
		stateMonitor.update(state);
		return 0;
	}
	
	private void startIdleSoundLoop() {
		if (!soundBankIdle.isEmpty() && !soundBankIdle.anyPlaying()) {
			soundBankIdle.random().play();
		}
	}
	
	private void startWalkSoundLoop() {
		if (!soundBankWalk.isEmpty() && !soundBankWalk.anyPlaying()) {
			soundBankWalk.random().play();
		}
	}
	
	/**
	 * The lookup runs only once targetLookupInterval has passed since the last completed lookup.
	 */
	private void findTarget(float now) {
		if (timeLastTargetLookup + targetLookupInterval < now) {				
			Actor target = Targetting.findNearestTarget(
					this.gameContext, body.getPosition(), ENEMY_SEARCH_RANGE, 
					targetFilter);
			if (target != null) {
				// First, chance that we won't shoot at all.
				if (Random.nextFloat() < SKIP_ATTACK_CHANCE) {
					return;
				}
				boolean useLaser = false;
				
				// Targets beyond sonic range can only be shot with a laser,
				// with another SKIP_LASER_CHANCE chance of not shooting.
				if (!Geometry.withinRange(
						body.getPosition(), target.getBody().getPosition(), 
						FIRING_RANGE_SONIC_MAX)) {
					if (Random.nextFloat() < SKIP_LASER_CHANCE) {
						return;
					}
					useLaser = true;
				}
				
				// Aim with limited accuracy, then move origin and target
				// FIRING_ORIGIN_DISTANCE away from the robot to avoid hitting itself.
				Point targetPosition = Accuracy.aim(target.getBody().getPosition(), FIRING_ACCURACY);
				projectileOrigin = SafeFiringOrigin.getFireOrigin(
						body.getPosition(), targetPosition, FIRING_ORIGIN_DISTANCE);
				projectileTarget = SafeFiringOrigin.getFireTarget(
						body.getPosition(), targetPosition, FIRING_ORIGIN_DISTANCE);
				if (state.equals(RobotState.WALKING)
					&&	!soundBankTurn.isEmpty()
					&& !soundBankTurn.anyPlaying()) {
					soundBankTurn.random().play();
				}
				// Remembered so the shooting state can hand control back when the attack ends.
				previousState = state;
				if (useLaser) {
					state = RobotState.SHOOTING_LASER;
				} else {
					state = RobotState.SHOOTING_SONIC;
				}
				timeAttackStart = now;
				attackExecuted = false;
				// After an attack the next lookup waits 2.65 for a laser or 5.0 for a sonic boom.
				targetLookupInterval = useLaser ? 
						FIRING_INTERVAL_LASER :
						FIRING_INTERVAL_SONIC;
			} else {
				targetLookupInterval = FIRING_INTERVAL_DEFAULT;
			}
			timeLastTargetLookup = this.gameContext.game.getTimer().now();
		}
	}
	
	@Override
	public void destroy() {
		if (blob != null) {
			this.gameContext.game.removeActor(blob);
		}
	}

	@Override
	public void setPathMark(LinkedMark linkedMark) {
		this.pathMark = linkedMark;
		// Setting a mark always switches to WALKING, including when shooting or turning, and only
		// idle sound is stopped.
		if (pathMark != null) {
			Log.debug("Robot pathMark set to " + this.pathMark.getBody().getPosition().x + ", "
					+ this.pathMark.getBody().getPosition().y);
			this.pathFindingAgent.setGoal(this.pathMark.getBody().getPosition());
			if (state.equals(RobotState.IDLE)) {
				soundBankIdle.stopAll();
			}
			state = RobotState.WALKING;
		} else {
			soundBankWalk.stopAll();
		}
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
		// An id that matches nothing, or matches a non-LinkedMark actor, leaves the robot IDLE.
		pathMark = null;
		Object pathMarkObject = objects.get(pathMarkId);
		if (pathMarkObject != null) {
			if (pathMarkObject instanceof LinkedMark) {
				pathMark = (LinkedMark)pathMarkObject;
			} else {
				Log.debug("Robot has invalid class linked as pathMark.");
			}
		}
		if (pathMark != null) {
			pathFindingAgent.setGoal(pathMark.getBody().getPosition());
			state = RobotState.WALKING;
		} else {
			state = RobotState.IDLE;
		}
	}
	
	@Override
	public Body getBody() {
		return body;
	}

	@Override
	public SoundSource getSoundSource() {
		return soundSource;
	}

	@Override
	public MapBlockingCheck getMapBlockingCheck() {
		return mapBlockingCheck;
	}

	@Override
	public void updatePosition() {
		blob.getBody().setPosition(body.getPosition());
	}
}
