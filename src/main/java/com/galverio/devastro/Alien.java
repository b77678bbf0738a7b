package com.galverio.devastro;

import com.galverio.engine.Geometry;
import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.SoundPriority;
import com.galverio.engine.Vector2d;

import java.util.HashMap;
import java.util.Iterator;

public class Alien implements NagScreenCharacter, Enemy, Teleportable, Bleeding {
	//engine:
	private GameContext gameContext;
	private Body body;
	private Energy energy;
	private EnergyMonitor energyMonitor;
	private int pathMarkId;
	private LinkedMark pathMark, unreachablePathMark;
	private MapBlockingCheck mapBlockingCheckMovement;
	private MapBlockingCheck mapBlockingCheckVisibility;
	private PathFindingAgentSliding pathFindingAgent;
	private MotionTracker motionTracker;
	
	/**
	 * Each alien gets a speed between 100 and 130 so groups spread out while walking.
	 */
	private float speed = Alien.SPEED + Random.nextFloat() * 30;
	
	//configuration constants:
	private static float ENERGY = 1.3f;
	private static float SPEED = 100.0f;
	private static float ATTACK_ACCURACY = 30.0f;
	private static float ATTACK_DELAY_BEFORE = 0.55f; //in seconds, time delay before the first hit if aproached fast, framerate-independent
	private static float ATTACK_DELAY_AFTER = 0.45f; //in seconds, time delay after the last hit if approached fast, framerate-independent
	private static float ATTACK_DELAY_BETWEEN = 0.25f; //in seconds, time delay between individual hits during an attack
	private static int ATTACK_MIN_SHOTS = 2; //minimum number of times an alien will fire in a row during an attack
	private static int ATTACK_MAX_SHOTS = 5; //exclusive upper bound of the number of times an alien will fire in a row during an attack
	private static float TALK_HURT_CHANCE = 0.4f; //chance of an audible distress call when the alien is wounded (but not killed). (0-1 range, 1 means it'll happen every time)
	private static float FIRING_ORIGIN_DISTANCE = 30.0f;
	private static float SPLAT_BIG_MAX_ENERGY = -1.0f;
	private static float ENEMY_SEARCH_RADIUS = 600.0f; //how far can the alien see enemies
	private static float MIN_ENEMY_ATTACK_DISTANCE = 50.0f; //min distance at which alien can start to attack its enemy
	private static float MAX_ENEMY_ATTACK_DISTANCE = 120.0f; //max distance at which alien can start to attack its enemy
	private static float APPROACH_RECALC_MIN_DISTANCE = 200.0f; //dont recalculate enemy approach direction if the enemy is closer than that [game units]
	private static float APPROACH_RECALC_INTERVAL = 1.0f; //how often to recheck the enemy position while approaching [seconds]
	private static float APPROACH_RECALC_TOLERANCE = 50.0f; //how much the enemy has to move during in APPROACH_RECALC_INTERVAL to trigger approach recalculation [game units]
	private static float APPROACH_INVESTIGATE_TOLERANCE = 10.0f; //max distance to last known enemy location to give up with searching [game units]
	private static int ATTACK_POSITION_MAX_ATTEMPTS = 20; //how many random attack positions to try before attacking from where the alien stands
	private static int TALK_IDLE_CHANCE = 1000; //idle talk happens with a chance of one in TALK_IDLE_CHANCE per frame
	
	private float enemyLookupInterval = 0.4f + Random.nextFloat() / 5; //how often to look for enemies, in seconds
	/**
	 * Between 2 and 5 gibs, since nextInt(4) yields 0 to 3.
	 */
	private int gibCount = 2 + Random.nextInt(4); //how many gibs when converted to debris on death
	
	//state:
	private AlienState state = AlienState.IDLE;
	private StateMonitor<AlienState> stateMonitor;

	//aiming & attack:
	private float timeAttack = -1.0f;
	private int attackNumShots;
	private int attackNumShotsFired;
	
	//animation & drawing:
	private FrameSequence[] animationWalk;
	private FrameSequence[] animationStand;
	private float animationTimeOffset = Random.nextFloat(); //offset animations of different aliens in a map, so that they don't all start in the same frame
	private Sprite sprite;
	private Decal blob;
	
	//enemies, approaching, attacking:
	private Actor enemy;
	private Point enemyLastSeenPosition = new Point();
	private float enemyLastSeenPositionCheckTime;
	private Point attackTarget; //desired target of attack fire
	private float lastEnemyLookup;
	
	//sound:
	private SoundSource soundSource;
	private SoundBank soundBankShot;
	private SoundBank soundBankSplat;
	private SoundBank soundBankSplatBig;
	private SoundBank soundBankVoiceIdle;
	private SoundBank soundBankVoiceHurt;

	//filters:
	private TargetFilterEnemyVisible targetFilter;
	
	public Alien(GameContext gameContext) {
		initialize(gameContext);
		//start in the Idle state
	}
	
	
	public Alien(GameContext gameContext, HashMap<String, PropertyValue> options) {
		initialize(gameContext);
		load(options);
	}

	
	private void load(HashMap<String,PropertyValue> options) {
		float x = options.get("x").toFloat();
		float y = options.get("y").toFloat();
		this.pathMarkId = options.get("linkPath").toInt();
		//LATER: load enemies
		
		this.body.setPosition(x, y);
	}
	
	
	private void initialize(GameContext gameContext) {
		this.gameContext = gameContext;
		this.energy = new EnergyNormal();
		this.energy.set(ENERGY);
		this.energyMonitor = new EnergyMonitor(this.energy, gameContext.game.getTimer());
		this.stateMonitor = new StateMonitor<AlienState>(gameContext.game.getTimer(), this.state);
		
		//animation sequences:
		int numSequences = Direction16.values().length;
		this.animationWalk = new FrameSequence[numSequences];
		this.animationStand = new FrameSequence[numSequences];
		for (Direction16 direction : Direction16.values()) {
			this.animationWalk[direction.index] = FrameSequenceLoader.getSequence("alienWalk_" + direction.toString());
			this.animationStand[direction.index] = FrameSequenceLoader.getSequence("alienStand_" + direction.toString());
		}
		
		//sprite:
		this.sprite = new Sprite(SpriteLoader.getSprite("alien"));
		this.sprite.setLayer(Layer.CHARACTER);
		
		//Body & motion model:
		MotionModel motionModel = new MotionModelLinear(new Point(0.0f, 0.0f), 0.0f);
		motionModel.setSpeed(this.speed);
		
		this.body = new Body(this, Material.CHARACTER, motionModel);
		
		Iterator<SpriteBox> it = this.sprite.getSprite().getBoxes(SpriteBoxType.COLLISION).iterator();
		while (it.hasNext()) {
			SpriteBox box = it.next();
			this.body.addBox(box);
		}
		this.body.setPosition(0, 0);
		
		this.motionTracker = new MotionTracker(this.body);
		
		//collisions:
		this.mapBlockingCheckMovement = new MapBlockingCheck(gameContext.game.getMap());
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.BUILDING);
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.LASER_TURRET);
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.VEHICLE);
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.BARRIER);
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.BARREL);
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.SAUCER);
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.LEVEL_BORDER);
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.WATER_DEEP);
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.WATER_SHALLOW);

		//pathfinding:
		this.pathFindingAgent = new PathFindingAgentSliding(this.body, mapBlockingCheckMovement);
		
		//for line-of-sight checks:
		this.mapBlockingCheckVisibility = new MapBlockingCheck(gameContext.game.getMap());
		this.mapBlockingCheckVisibility.addBlockingMaterial(Material.BUILDING);
		this.mapBlockingCheckVisibility.addBlockingMaterial(Material.BARRIER);
		this.mapBlockingCheckVisibility.addBlockingMaterial(Material.BARREL);
		this.mapBlockingCheckVisibility.addBlockingMaterial(Material.SAUCER);
		this.mapBlockingCheckVisibility.addBlockingMaterial(Material.LASER_TURRET);
	
		//filters
		this.targetFilter = new TargetFilterEnemyVisible(this.body, this.mapBlockingCheckVisibility);

		this.blob = new Decal(gameContext, DecalType.BLOB_ALIEN, this.body.getPosition());
		
		//sounds:
		this.soundSource = new SoundSource(gameContext.gameView, this.body);
		this.soundBankShot = new SoundBank(SoundPriority.LOW, "Laser%d.wav", this.soundSource, false);
		this.soundBankSplat = new SoundBank(SoundPriority.NORMAL, "GibsLow_%d.wav", this.soundSource, false);
		this.soundBankSplatBig = new SoundBank(SoundPriority.NORMAL, "GibBig_%d.wav", this.soundSource, false);
		this.soundBankVoiceIdle = new SoundBank(SoundPriority.LOWEST, "AlienVoiceIdle_%d.wav", this.soundSource, false);
		this.soundBankVoiceHurt = new SoundBank(SoundPriority.LOW, "AlienVoiceHurt_%d.wav", this.soundSource, false);
		
		//register:
		gameContext.game.getMap().add(this.body);
		gameContext.game.addActor(this);
	}
	
	
	@Override
	public void setNagScreenLayerOffset(int layerOffset) {
		this.sprite.setLayer(Layer.CHARACTER.value + layerOffset);
	}
	

	@Override
	public void setNagScreenOpacity(float value) {
		this.sprite.setOpacity(value);
	}


	@Override
	public Point getNagScreenPosition() {
		return this.body.getPosition();
	}

	
	@Override //Actor
	public void destroy() {
		// The blob decal is a separate actor, so it must be removed here explicitly.
		this.gameContext.game.removeActor(this.blob);
	}



	@Override //Actor
	public Body getBody() {
		return this.body;
	}


	@Override //Actor
	public Energy getEnergy() {
		return this.energy;
	}


	@Override //Actor
	public SoundSource getSoundSource() {
		return this.soundSource;
	}


	@Override //Enemy
	public void setPathMark(LinkedMark pathMark) {
		this.pathMark = pathMark;
		if (this.pathMark != null) {
			Log.debug("Alien pathMark set to " + this.pathMark.getBody().getPosition().x + ", " + this.pathMark.getBody().getPosition().y);
			// ROAM moves toward whatever goal the agent holds, so the mark becomes the goal, as in
			// link() and startRoaming().
			this.state = AlienState.ROAM;
			this.pathFindingAgent.setGoal(this.pathMark.getBody().getPosition());
		}
		else {
			this.state = AlienState.IDLE;
		}
	}


	@Override //Actor
	public void link(HashMap<Integer, Actor> objectIndex) {
		this.pathMark = null;
		Object pathMarkObject = objectIndex.get(this.pathMarkId);
		if (pathMarkObject != null) {
			if (pathMarkObject instanceof LinkedMark) {
				this.state = AlienState.ROAM;
				this.pathMark = (LinkedMark)pathMarkObject;
				// The goal is set at link time because ROAM moves toward whatever goal the agent
				// holds.
				this.pathFindingAgent.setGoal(this.pathMark.getBody().getPosition());
			}
			else
				Log.debug("Alien has invalid class linked as pathMark.");
		}
		//LATER: link and validate enemies
	}


	@Override //Actor
	public void render() {
		Camera cam = this.gameContext.gameView.getCurrentCamera(); //shorthand
		
		if (!this.state.equals(AlienState.DEAD)) {
			Direction16 dir = this.motionTracker.getDirection16();
			// A stationary attacking alien faces its enemy instead of keeping the NONE direction.
			if (dir.equals(Direction16.NONE) && this.state.equals(AlienState.ATTACK))
				dir = Direction16.fromVector(this.getEnemyVector());
			Point posGame = this.body.getPosition();
			Point posScreen = cam.gameToScreen(posGame);
			
			FrameSequence[] anim;
			if (this.motionTracker.moving())
				anim = this.animationWalk;
			else
				anim = this.animationStand;
		    float now = this.gameContext.game.getTimer().now();
			// The per-alien offset (0 to 1 s) keeps aliens from animating in lockstep.
			int frame = anim[dir.index].getCurrentFrame(now + this.animationTimeOffset);
		    this.sprite.setCurrentFrame(frame);
		    this.sprite.setPosition(posScreen);
		    this.sprite.setScale(cam.getZoom());
		    Renderer.drawSprite(this.sprite);
		}
		
		this.soundSource.update();
	}


	private Vector2d getEnemyVector() {
		Point posEnemy = this.enemy.getBody().getPosition();
		return new Vector2d(posEnemy.x - this.body.getPosition().x, posEnemy.y - this.body.getPosition().y);
	}


	private void lookForEnemies() {
		float now = this.gameContext.game.getTimer().now();
		if (this.lastEnemyLookup + this.enemyLookupInterval < now) {
			// The first lookup only stamps lastEnemyLookup, so an alien cannot spot an enemy in
			// its very first frame; a target is searched for no sooner than enemyLookupInterval
			// (0.4 to 0.6 s) later.
			if (this.lastEnemyLookup != 0) { //the first lookup happens upon creation then we need to wait for enemyLookupInterval seconds
				this.enemy = Targetting.findNearestTarget(this.gameContext, this.body.getPosition(), ENEMY_SEARCH_RADIUS, this.targetFilter);
				if (this.enemy != null) {
					this.state = AlienState.APPROACH;
					Point attackPosition = getEnemyAttackPosition(this.body.getPosition(), this.enemy.getBody().getPosition());
					this.pathFindingAgent.setGoal(attackPosition);
					this.enemyLastSeenPosition.x = this.enemy.getBody().getPosition().x;
					this.enemyLastSeenPosition.y = this.enemy.getBody().getPosition().y;
					this.enemyLastSeenPositionCheckTime = now;
				}
			}
			this.lastEnemyLookup = now;
		}		
	}


	/**
	 * Gets a position to move to, starting at the given position, and the destination being suitable to attack an enemy
	 * 	at the given position. Either critter position or enemy position could change as the enemy moves around...
	 * Keeps picking random positions until both lines of sight are free, at most ATTACK_POSITION_MAX_ATTEMPTS times;
	 * 	if none is free, returns the start position, from which the enemy was seen.
	 */
	private Point getEnemyAttackPosition(Point positionStart, Point positionEnemy) {
		Point result = new Point();
		int numAttempts = 0;
		boolean blocked;
		do {
			//put the distance to the attack position on a circle of radius between MIN and MAX around the enemy:
			result.x = positionEnemy.x;
			result.y = positionEnemy.y;
			// Distance is uniform between MIN and MAX, for example 50 + 0.5 * 70 = 85 units from
			// the enemy, in a random direction.
			float distance = MIN_ENEMY_ATTACK_DISTANCE + Random.nextFloat() * (MAX_ENEMY_ATTACK_DISTANCE - MIN_ENEMY_ATTACK_DISTANCE);
			Vector2d v = new Vector2d(0.0f, distance);
			v.rotate((float)(Random.nextFloat() * Math.PI * 2.0));
			result.x += v.x;
			result.y += v.y;
			numAttempts++;
			blocked = this.mapBlockingCheckVisibility.isLineBlocked(positionStart, result) || this.mapBlockingCheckVisibility.isLineBlocked(result, positionEnemy);
		} while (blocked && numAttempts < ATTACK_POSITION_MAX_ATTEMPTS);
		return blocked ? new Point(positionStart) : result;
	}
	

	@Override //Actor
	public float think() {
		// Saved before die() may run so the motion tracker compares against this frame's start
		// position.
		this.motionTracker.savePosition(); //save position at start of the frame
		// Negative energy, not zero, triggers death; die() runs only once because it switches the
		// state to DEAD.
		if (this.energy.get() < 0 && !this.state.equals(AlienState.DEAD))
			this.die();
		
		float delta = this.gameContext.game.getTimer().delta();
		float now = this.gameContext.game.getTimer().now();
		
		switch (this.state) {
		case ROAM:
			if (this.pathMark != null) {
				this.pathFindingAgent.move(delta);
				LinkedMark nextMark = this.pathMark.getNext();
				switch (this.pathFindingAgent.getState()) {
				case UNREACHABLE:
					// unreachablePathMark records the first mark that failed; coming back round to
					// it means every mark in the chain was tried, so the alien stops roaming.
					if (nextMark != this.unreachablePathMark) {
						if (this.unreachablePathMark == null)
							this.unreachablePathMark = nextMark;
						this.pathMark = nextMark;
						if (this.pathMark != null)
							this.pathFindingAgent.setGoal(this.pathMark.getBody().getPosition());
					}
					else //all PathMarks are unreachable...
						this.state = AlienState.IDLE;
					break;
				case REACHED:
					this.pathMark = nextMark;
					if (this.pathMark != null)
						this.pathFindingAgent.setGoal(this.pathMark.getBody().getPosition());
					else //no next PathMark...
						this.state = AlienState.IDLE;
					break;
				default:
					// Any progress clears the record, so a later failure starts a fresh round of
					// skipping.
					this.unreachablePathMark = null;
					break;
				}
			}
			else
				this.state = AlienState.IDLE;
			
			lookForEnemies();
			break;
		case APPROACH:
			// Energy below zero counts as dead here, the same test used for the alien itself.
			if (this.enemy.getEnergy().get() >= 0) {
				this.pathFindingAgent.move(delta);
				Point enemyPosition = this.enemy.getBody().getPosition();
				boolean startAttack = false; //less confusing than a "return" in the middle of the code...
				switch (this.pathFindingAgent.getState()) {
				case UNREACHABLE:
					this.startRoaming();
					break;
				case REACHED:
					if (!this.mapBlockingCheckVisibility.isLineBlocked(this.body.getPosition(), enemyPosition))
						startAttack = true;
					else {
						//if for some reason we got to this point without the enemy being visible, but near our last seen
						//	position, give up with searching for enemies:
						if (Geometry.distance(this.body.getPosition(), this.enemyLastSeenPosition) < APPROACH_INVESTIGATE_TOLERANCE)
							this.startRoaming();
						else {
							//investigate the place where we last seen the enemy:
							this.pathFindingAgent.setGoal(this.enemyLastSeenPosition);
						}
					}
					break;
				default:
					break;
				}

				if (startAttack)
					this.startAttack();
				else if (this.enemyLastSeenPositionCheckTime + APPROACH_RECALC_INTERVAL < now) {
					if (!this.mapBlockingCheckVisibility.isLineBlocked(this.body.getPosition(), enemyPosition)) {
						float enemyDistance = Geometry.distance(enemyPosition, this.body.getPosition());
						boolean recalcAttackPosition = false;
						// A stopped alien close enough attacks from where it stands; the break
						// leaves the switch at once, so the water check and the check time update
						// are skipped this frame.
						if (this.motionTracker.getSpeed() == 0) { //critter stopped before reaching position where it can shoot/throw its enemy
							if (enemyDistance < MAX_ENEMY_ATTACK_DISTANCE) {
								this.startAttack();
								break;
							}
							else
								recalcAttackPosition = true;
						}
						// Near enemies (within APPROACH_RECALC_MIN_DISTANCE) do not cause a new
						// attack position even if they moved, which keeps the goal from jittering
						// at close range.
						if (enemyDistance > APPROACH_RECALC_MIN_DISTANCE) {
							float enemyMoveDistance = Geometry.distance(enemyPosition, this.enemyLastSeenPosition);
							if (enemyMoveDistance > APPROACH_RECALC_TOLERANCE) //While we've been walking to the enemy, they've moved so much that we need to recalculate
								recalcAttackPosition = true;
						}
						if (recalcAttackPosition) {
							Point attackPosition = this.getEnemyAttackPosition(this.body.getPosition(), enemyPosition);
							this.pathFindingAgent.setGoal(attackPosition);
						}
						this.enemyLastSeenPosition.x = enemyPosition.x;
						this.enemyLastSeenPosition.y = enemyPosition.y;
					}
					
					//if the critter at hand is a Recruit and it went to the water, don't keep approaching it...
					if (this.enemy instanceof Recruit && ((Recruit)this.enemy).getWaterState().inWaterDeep)
						this.startRoaming();
					
					// Stamped whether or not the enemy was visible, so checks happen at most once
					// every APPROACH_RECALC_INTERVAL.
					this.enemyLastSeenPositionCheckTime = now;
				}
			}
			else
				this.startRoaming();
			break;
		case ATTACK:
			// The attack lasts ATTACK_DELAY_BEFORE + (shots - 1) * ATTACK_DELAY_BETWEEN +
			// ATTACK_DELAY_AFTER; with 3 shots that is 0.55 + 2 * 0.25 + 0.45 = 1.5 s after
			// timeAttack.
			if (this.timeAttack + ATTACK_DELAY_BEFORE + (this.attackNumShots - 1) * ATTACK_DELAY_BETWEEN + ATTACK_DELAY_AFTER < now) {
				//attack completed
				if (this.enemy.getEnergy().get() < 0) //enemy killed
					this.startRoaming();
				else {
					this.startRoaming();
					Log.debug("End of attack, starting roaming again");
				}
			}
			else if (this.attackNumShotsFired < this.attackNumShots) {
				//we still have some shots to fire...
				if (this.timeAttack + ATTACK_DELAY_BEFORE + this.attackNumShotsFired * ATTACK_DELAY_BETWEEN < now) {
					this.shoot();
					this.attackNumShotsFired++;
				}
			}
			break;
		case IDLE:
			lookForEnemies();
			break;
		case DEAD:
			// The dead alien stays registered until its splat sounds finish, since its sound
			// source keeps following its body.
			if (!this.soundBankSplat.anyPlaying() && !this.soundBankSplatBig.anyPlaying())
				gameContext.game.removeActor(this);
			break;
		}
		
		if (!this.state.equals(AlienState.DEAD)) {
			// A drop in energy since the last frame's update counts as a hurt; idle chatter is
			// tried only when not hurt.
			if (this.energyMonitor.diff() < 0) {
				this.talkHurt();
			}
			else {
				this.talkIdle();
			}
		}
		
		// These updates run after the state logic so next frame's diff and motion reflect this
		// frame.
		this.updatePosition();
		this.motionTracker.update();
		this.energyMonitor.update();
		this.stateMonitor.update(this.state);
		return 0.0f;
	}


	private void talkHurt() {
		if (this.isTalking())
			return;
		if (Random.nextFloat() < TALK_HURT_CHANCE && !this.soundBankVoiceHurt.isEmpty())
			this.soundBankVoiceHurt.random().play();
	}


	private void talkIdle() {
		if (this.isTalking())
			return;
		switch (this.state) {
		case ROAM:
		case APPROACH:
		case IDLE:
			// Random.nextInt(1000) == 0 gives a 1 in 1000 chance per frame; at 60 frames per
			// second that averages about one call every 17 seconds.
			if (Random.nextInt(TALK_IDLE_CHANCE) == 0) { //one in TALK_IDLE_CHANCE frames on average
				if (!this.soundBankVoiceIdle.isEmpty())
					this.soundBankVoiceIdle.random().play();
			}
			break;
		}
	}


	/**
	 * Return true if an alien voice is currently playing. This does not include the grunts when the alien is dying.
	 */
	private boolean isTalking() {
		return this.soundBankVoiceIdle.anyPlaying() || this.soundBankVoiceHurt.anyPlaying();
	}


	private void startAttack() {
		Log.debug("Attack!");
		this.timeAttack = this.gameContext.game.getTimer().now();
		this.state = AlienState.ATTACK;
		// Random.nextInt is exclusive of its bound, so this gives 2 to 4 shots with the current
		// constants.
		this.attackNumShots = ATTACK_MIN_SHOTS + Random.nextInt(ATTACK_MAX_SHOTS - ATTACK_MIN_SHOTS);
		this.attackNumShotsFired = 0;
		//LATER: randomize exact attack time during evelopment somehow???
	}


	private void startRoaming() {
		if (this.pathMark != null) {
			this.state = AlienState.ROAM;
			this.pathFindingAgent.setGoal(this.pathMark.getBody().getPosition());
		}
		else
			this.state = AlienState.IDLE;
	}


	private void stopTalking() {
		this.soundBankVoiceIdle.stopAll();
		this.soundBankVoiceHurt.stopAll();
	}


	private void die() {
		if (WaterCheck.inRadius(this.gameContext.game.getMap(), this.body.getPosition(), 30).equals(WaterCheckResult.NONE))
			new BloodStain(this.gameContext, this.body.getPosition(), "BloodGreen3");

		this.stopTalking();
		
		//splat:
		float energy = this.energy.get();
		// SPLAT_BIG_MAX_ENERGY is -1, so only overkill damage that left energy below -1 plays the
		// big splat.
		if (energy < SPLAT_BIG_MAX_ENERGY) {
			if (!this.soundBankSplatBig.isEmpty())
				this.soundBankSplatBig.random().play();
		}
		else {
			if (!this.soundBankSplat.isEmpty())
				this.soundBankSplat.random().play();
		}

		for (int i = 0; i < this.gibCount; i++) {
			new Debris(this.gameContext, this.body.getPosition(), new DebrisTypeAlien());
		}
		// Saved again so the tracker shows no movement in the frame the body leaves the map.
		this.motionTracker.savePosition();
		// Removed from the map so the corpse no longer blocks or gets hit, while the actor lives
		// on in the DEAD state.
		this.gameContext.game.getMap().remove(this.body);		
		this.gameContext.playStatistics.enemies++;
		this.state = AlienState.DEAD;
	}


	private void shoot() {
		this.attackTarget = Accuracy.aim(this.enemy.getBody().getPosition(), ATTACK_ACCURACY);
		Point origin = SafeFiringOrigin.getFireOrigin(this.body.getPosition(), this.attackTarget, FIRING_ORIGIN_DISTANCE);
		Point target = SafeFiringOrigin.getFireTarget(this.body.getPosition(), this.attackTarget, FIRING_ORIGIN_DISTANCE);
		new ProjectileLaser(this.gameContext, this, origin, target, BulletHoleType.LASER);
		if (!this.soundBankShot.isEmpty())
			this.soundBankShot.random().play();
	}


	public void receiveAlert(Enemy fromEnemy) {
	}


	@Override
	public MapBlockingCheck getMapBlockingCheck() {
		return this.mapBlockingCheckMovement;
	}

	
	@Override //Teleportable
	public void updatePosition() {
		// The decal follows the body every frame, including after a teleport.
		this.blob.getBody().setPosition(this.body.getPosition());
	}

	
	@Override //Bleeding
	public String getBloodVariantName() {
		return "BloodGreen1";
	}
}
