/*
 * Drives one hovering alien enemy that follows a chain of linked path marks, switches to chasing
 * and firing acid at the nearest visible enemy, and bursts into gore when its energy drops below
 * zero. Each think call first checks for death, then does the timed enemy and neighbor lookups,
 * then runs the BrainState switch. That switch moves the body by a goal force plus a spacing force
 * from nearby brains, or times an attack. Render draws the sprite with a hover bob and a hurt
 * shrink. Load must run before link, which resolves the stored path mark id into the first mark.
 */
package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Easing;
import com.galverio.engine.Geometry;
import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.SoundPriority;
import com.galverio.engine.Vector2d;

import java.util.ArrayList;
import java.util.HashMap;

public class Brain implements NagScreenCharacter, Enemy, Teleportable, Bleeding{
	/**
	 * Starting energy; think calls die once the value falls below zero.
	 */
	private static float ENERGY = 0.85f;
	/**
	 * Reach radius for a path mark; inside it the brain advances to the next mark.
	 */
	private static float MIN_GOAL_DISTANCE_PATH = 30f;
	/**
	 * Reach radius for an enemy; inside it the random attack roll happens.
	 */
	private static float MIN_GOAL_DISTANCE_ENEMY = 130f;
	/**
	 * Spacing kept from other brains; closer ones push away and farther ones pull in.
	 */
	private static float NEIGHBOR_IDEAL_DISTANCE = 50f;
	private static float ENEMY_IDEAL_DISTANCE = 80f;
	private static float NEIGHBOR_LOOKUP_RADIUS = 40f;
	/**
	 * SPEED_MAX is the base of the per-instance top speed, and SPEED_MIN is the force length below
	 * which the brain does not move at all.
	 */
	private static float SPEED_MAX = 200; 
	private static float SPEED_MIN = 10;	
	private static float ENEMY_SEARCH_RADIUS = 600;
	private static float ATTACK_ACCURACY = 25;
	/**
	 * The shot fires once ATTACK_DELAY_BEFORE has passed since the attack started, and the attack
	 * ends after both delays, 0.85 + 1.65 = 2.5 seconds.
	 */
	private static float ATTACK_DELAY_BEFORE = .85f;
	private static float ATTACK_DELAY_AFTER = 1.65f;
	private static float FIRING_ORIGIN_DISTANCE = 30;
	/**
	 * Base chance per think of starting an attack while in enemy range, scaled by the neighbor
	 * count.
	 */
	private static float ATTACK_CHANCE = .092f;
	private static int TALK_IDLE_CHANCE = 90;
	/**
	 * Energy below this at death picks the big splat sound over the small one.
	 */
	private static float SPLAT_BIG_MAX_ENERGY = -1f;
	private static float HURT_SCALE_DURATION = .18f;
	private static float HURT_SCALE_MAGNITUDE = .12f;
	
	/**
	 * These intervals are randomized per instance, so brains spawned together spread their lookups
	 * over different ticks; the force is recomputed at the neighbor lookup rate.
	 */
	private float enemyLookupInterval = .2f + Random.nextFloat() / 10f;
	private float neighborLookupInterval = .18f + Random.nextFloat() / 10f;
	private float forceCalculationInterval = neighborLookupInterval;
	/**
	 * Per-instance hover bob: phase 0 to 3, amplitude 2 to 5 screen units, angular speed 1.5 to
	 * 5.5.
	 */
	private float hoverOffset = Random.nextFloat() * 3f;
	private float hoverRange = 2f + Random.nextFloat() * 3f;
	private float hoverSpeed = 1.5f + Random.nextFloat() * 4f; 
	/**
	 * Between 2 and 5 debris pieces on death.
	 */
	private int gibCount = 2 + Random.nextInt(4);
	
	private BrainState state = BrainState.IDLE;
	private GameContext gameContext;
	private Body body;
	private Energy energy;
	private EnergyMonitor energyMonitor;
	private int pathMarkId;
	private LinkedMark pathMark;
	private MapBlockingCheck mapBlockingCheckMovement;
	private MapBlockingCheck mapBlockingCheckVisibility;
	private PathFindingAgentSliding pathFindingAgent;
	private MotionTracker motionTracker;
	/**
	 * Top speed between 200 and 220.
	 */
	private float speed = SPEED_MAX + Random.nextFloat() * 20;
	private Sprite walkSprite;	
	private Decal blob;
	private Vector2d force;
	private float lastForceCalculation;
	private float lastEnemyLookup;
	/**
	 * -1 means no attack has been started.
	 */
	private float timeAttack = -1;
	private Actor enemy;
	private Point attackTarget;
	private boolean attackFired;
	private SoundSource soundSource;
	private SoundBank soundBankBeforeShot;
	private SoundBank soundBankShot;
	private SoundBank soundBankSplat;
	private SoundBank soundBankSplatBig;
	private SoundBank soundBankVoiceIdle;
	private TargetFilterEnemyVisible targetFilter;
	
	
	/********************************* Path finding  ******************************/
	private ArrayList<Brain> neighbors = new ArrayList<Brain>();
	private float lastNeighborLookup;
	
	public Brain(GameContext gameContext){
		initialize(gameContext);
	}
	
	public Brain(GameContext gameContext, HashMap<String, PropertyValue> properties){
		initialize(gameContext);		
		load(properties);
	}
	
	/**
	 * Reads the spawn position and the id of the linked path mark; the id is only resolved to an
	 * object later in link.
	 */
	private void load(HashMap<String, PropertyValue> properties){
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();
		this.pathMarkId = properties.get("linkPath").toInt();
		this.body.setPosition(x, y);
	}
	
	@Override
	public void setNagScreenLayerOffset(int layerOffset){
		walkSprite.setLayer(Layer.CHARACTER.value + layerOffset);
	}
	
	@Override
	public void setNagScreenOpacity(float opacity){
		walkSprite.setOpacity(opacity);
	}
	
	@Override
	public Point getNagScreenPosition(){
		return body.getPosition();
	}
	
	/**
	 * Builds energy, sprite, collision body, path finding and sound banks, then registers the body
	 * with the map and the brain with the game, so a brain is live as soon as it is constructed.
	 */
	private void initialize(GameContext gameContext){		
		this.gameContext = gameContext;
		this.energy = new EnergyNormal();
		this.energy.set(ENERGY);
		this.energyMonitor = new EnergyMonitor(this.energy, gameContext.game.getTimer());
		this.walkSprite = new Sprite(SpriteLoader.getSprite("brain"));
		this.walkSprite.setLayer(Layer.CHARACTER.value);
		MotionModel motionModel = new MotionModelLinear(new Point(0,0), 0);
		body = new Body(this, Material.CHARACTER, motionModel);
		for(Box box : this.walkSprite.getSprite().getBoxes(SpriteBoxType.COLLISION))
			body.addBox(box);
		body.setPosition(0, 0);		
		this.motionTracker = new MotionTracker(this.body);
		
		this.mapBlockingCheckMovement = new MapBlockingCheck(gameContext.game.getMap());
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.BUILDING);
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.LASER_TURRET);
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.VEHICLE);
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.BARRIER);
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.BARREL);
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.SAUCER);
		this.mapBlockingCheckMovement.addBlockingMaterial(Material.LEVEL_BORDER);
		// Movement blocks on level borders, vehicles and barrels, unlike the visibility check
		// below. So enemies seen across those can still be targeted.
		this.pathFindingAgent = new PathFindingAgentSliding(this.body, this.mapBlockingCheckMovement);
		// no check for level border here
		this.mapBlockingCheckVisibility = new MapBlockingCheck(gameContext.game.getMap());
		this.mapBlockingCheckVisibility.addBlockingMaterial(Material.BUILDING);		
		this.mapBlockingCheckVisibility.addBlockingMaterial(Material.BARRIER);
		this.mapBlockingCheckVisibility.addBlockingMaterial(Material.SAUCER);
		this.mapBlockingCheckVisibility.addBlockingMaterial(Material.LASER_TURRET);
		// Only enemies with a clear line under the visibility check are returned by target
		// lookups.
		this.targetFilter = new TargetFilterEnemyVisible(this.body, this.mapBlockingCheckVisibility);
		
		// Ground blob decal, a separate actor kept under the body by updatePosition and removed in
		// destroy.
		this.blob = new Decal(gameContext, DecalType.BLOB_BRAIN, body.getPosition());
		
		// sounds and sound banks
		this.soundSource = new SoundSource(gameContext.gameView, body);
		soundBankBeforeShot = new SoundBank(SoundPriority.LOW, "AlienAttack1_%d.wav", soundSource, false);
		soundBankShot = new SoundBank(SoundPriority.LOW, "AlienAttack2_%d.wav", soundSource, false);
		soundBankSplat =  new SoundBank(SoundPriority.NORMAL, "GibsLow_%d.wav", soundSource, false);
		soundBankSplatBig =  new SoundBank(SoundPriority.NORMAL, "GibBig_%d.wav", soundSource, false);
		soundBankVoiceIdle = new SoundBank(SoundPriority.LOWEST, "n%d.wav", soundSource, false);
	
		// end sounds and sound banks
		
		gameContext.game.getMap().add(body);
		gameContext.game.addActor(this);
	}
	
	@Override
	public void destroy(){
		// Only the blob is removed here; the body leaves the map in die.
		gameContext.game.removeActor(this.blob);
	}

	@Override
	public Body getBody(){
		return body;
	}

	@Override
	public Energy getEnergy(){
		return energy;
	}
	
	@Override
	public SoundSource getSoundSource(){
		return this.soundSource;
	}
	
	@Override
	public void setPathMark(LinkedMark linkedMark){
		pathMark = linkedMark;
		// Any current enemy or attack is dropped here, because the state is overwritten in both
		// branches.
		if(pathMark != null){
			Log.debug("Alien pathMark set to " + pathMark.getBody().getPosition().x + ", " + pathMark.getBody().getPosition().y);
			// whether attacking or roaming, set the path mark as the navigation goal
			state = BrainState.ROAM;
		}else{
			state = BrainState.IDLE;
		}
	}

	@Override
	public void link(HashMap<Integer, Actor> objects){
		this.pathMark = null;
		// A missing id or a non-mark object leaves pathMark null and the state unchanged, so the
		// brain stays idle.
		Object pathMarkObject = objects.get(this.pathMarkId);
		if(pathMarkObject != null){
			if(pathMarkObject instanceof LinkedMark){
				this.state = BrainState.ROAM;
				this.pathMark = (LinkedMark)pathMarkObject;							
			}else{
				Log.debug("Alien has invalid class linked as pathMark.");
			}
		}		
	}

	@Override
	public void render(){
		Camera camera = gameContext.gameView.getCurrentCamera();
		
		if(!this.state.equals(BrainState.DEAD)){
			// While standing still during an attack the brain faces the enemy instead of the
			// default frame.
			Direction16 direction = motionTracker.getDirection16();				
			
			
			// adjust walking animation
			if(direction.equals(Direction16.NONE) && this.state.equals(BrainState.ATTACK))
				direction = Direction16.fromVector(getEnemyVector());
			
			// use the hover animation
			Point screenPosition = camera.gameToScreen(body.getPosition());			
			// The bob is added in screen space, so collisions and positions in the game are
			// unaffected.
			screenPosition.y += Math.sin((gameContext.game.getTimer().now() * hoverSpeed + hoverOffset)) * hoverRange;
			
			// Frame 0 is used for NONE; the other directions map to index minus one.
			int spriteFrame = direction.equals(Direction16.NONE) ? 0 : direction.index - 1;
			
			float time = gameContext.game.getTimer().now();
			// The sprite shrinks by up to HURT_SCALE_MAGNITUDE, eased over HURT_SCALE_DURATION
			// from the last energy drop reported by energyMonitor.
			float scale = 1f - HURT_SCALE_MAGNITUDE * Easing.easeOutLinear(time - this.energyMonitor.getLastDecreaseTime(), HURT_SCALE_DURATION, HURT_SCALE_DURATION);
				
			this.walkSprite.setCurrentFrame(spriteFrame);
			this.walkSprite.setPosition(screenPosition);
			this.walkSprite.setScale(scale * camera.getZoom());
			Renderer.drawSprite(this.walkSprite);
		}		
		
		// Sounds keep updating after death, so splat sounds follow the body until think removes
		// the actor.
		this.soundSource.update();
	}
	
	private Vector2d getEnemyVector(){
		return new Vector2d(enemy.getBody().getPosition().x - body.getPosition().x, enemy.getBody().getPosition().y - body.getPosition().y);
	}
	
	private void stopAttacking(){
		// Returns to roaming if a path mark is set, else to idle, and leaves enemy as it was.
		setPathMark(pathMark);
	}

	@Override
	public float think(){
		this.motionTracker.savePosition();			
		float now = gameContext.game.getTimer().now();
		// Death is detected here rather than in the code that deals damage, and DEAD is skipped so
		// die runs once.
		if(this.energy.get() < 0  && !this.state.equals(BrainState.DEAD))
			die();

		// look for enemies (initial lookups will not call target selection algorithm)		
		if((this.state.equals(BrainState.ROAM) || this.state.equals(BrainState.IDLE)) && this.lastEnemyLookup + this.enemyLookupInterval < now){
			// The first lookup only records the time, so no target is chosen on the very first
			// tick.
			if(this.lastEnemyLookup != 0){
				this.enemy = Targetting.findNearestTarget(gameContext, body.getPosition(), ENEMY_SEARCH_RADIUS, this.targetFilter);
				if(this.enemy != null)
					this.state = BrainState.APPROACH;
			}
			this.lastEnemyLookup = now;
		}
		
		// search for neighbors
		if(this.lastNeighborLookup + this.neighborLookupInterval < now || this.lastNeighborLookup == 0f){
			searchForNeighbors();
			this.lastNeighborLookup = now;
		}		
	
		switch(this.state){
		case DEAD:
			// remove self when death sounds are complete
			if(!this.soundBankSplat.anyPlaying() && !this.soundBankSplatBig.anyPlaying())
				gameContext.game.removeActor(this);
			break;
		case ROAM:
		case APPROACH:
			Point targetPosition;
			boolean targetIsPathmark = true;// = false if target is enemy, true if target is path mark
			if(this.state.equals(BrainState.APPROACH)){
				targetPosition = this.enemy.getBody().getPosition();
				targetIsPathmark = false;
				if(this.enemy.getEnergy().get() < 0){
					this.stopAttacking();
					Log.debug("Enemy is dead.");
					break;
				}
				// recruits may enter deep water and become invisible
				if(this.enemy instanceof Recruit && ((Recruit)this.enemy).getWaterState().inWaterDeep){
					this.stopAttacking();
					Log.debug("Enemy is hidden in deep water.");
					break;
				}
			}else{
				if(pathMark != null){ // if the pathmark is null, then roaming has been turned off and we should be idle
					targetPosition = pathMark.getBody().getPosition();
				}else{
					this.state = BrainState.IDLE;
					break;
				}
			}
			
			// movement
			float dt = gameContext.game.getTimer().delta();
			// The force is cached between recalculations, so the brain keeps heading toward a
			// point set up to one interval earlier.
			if(force == null || lastForceCalculation + this.forceCalculationInterval < now){
				Vector2d forceGoal;
				if(targetIsPathmark)
					forceGoal = getForce(targetPosition,0);
				else
					forceGoal = getForce(targetPosition,ENEMY_IDEAL_DISTANCE);
				force = getCombinedNeighborForce(targetPosition).add(forceGoal);
				this.lastForceCalculation = now;
			}
			// The force vector is used as an offset goal, and its length caps the speed. For
			// example, a force length of 50 moves at speed 50, and a length below 10 leaves the
			// brain standing.
			Point forcePosition = new Point(body.getPosition().x + force.x, body.getPosition().y + force.y);
			float targetSpeed = Math.min(this.speed, Geometry.distance(forcePosition, body.getPosition()));
			if(targetSpeed > SPEED_MIN){
				body.getMotionModel().setSpeed(targetSpeed);
				pathFindingAgent.setGoal(forcePosition);
				pathFindingAgent.move(dt);
			}
			
			// if a path mark, check if time to move to next mark
			float goalMinimumDistance = targetIsPathmark ? MIN_GOAL_DISTANCE_PATH : MIN_GOAL_DISTANCE_ENEMY;
			// Checked against the real target, not the force goal. An enemy keeps being approached
			// even inside this range, held near ENEMY_IDEAL_DISTANCE by the goal force.
			if(Geometry.withinRange(this.body.getPosition(), targetPosition, goalMinimumDistance)){
				if(targetIsPathmark){
					if(pathMark != null)
						pathMark = pathMark.getNext();
					break;
				}
				// check for attack
				float attackChance = ATTACK_CHANCE;
				// Base chance 0.092 divided by neighbors/4. With 8 neighbors it is 0.046, and with
				// 2 neighbors it is 0.184, so small groups attack more often.
				if(neighbors.size() > 0)
					attackChance /= neighbors.size() / 4f;
				if(attackChance > Random.nextFloat()){
					timeAttack = now;
					attackFired = false;
					state = BrainState.ATTACK;
					if(!soundBankBeforeShot.isEmpty())
						soundBankBeforeShot.random().play();
				}		
			}
			break;
		case ATTACK:
			// check if attack ended
			if(timeAttack == -1 || timeAttack + ATTACK_DELAY_BEFORE + ATTACK_DELAY_AFTER < now){
				if(this.enemy.getEnergy().get() < 0){
					// enemy is dead
					this.stopAttacking();
				}else{
					// back to approaching
					this.state = BrainState.APPROACH;
				}				
			}else{
				// check if attack hasn't been fired and it's time to do so now
				if(timeAttack + ATTACK_DELAY_BEFORE < now && !attackFired){
					shoot();
					attackFired = true;
				}
			}
			break;			
		}

		talkIdle();
		updatePosition();
		
		this.motionTracker.update();
		this.energyMonitor.update();

		return 0f;		
	}
	
	private void talkIdle(){
		if(isTalking())
			return;

		switch(this.state){
		case APPROACH:
		case ROAM:
		case IDLE:
			// The chance is 1 in 90 per think with no neighbors and 1 in 360 with three, so crowds
			// stay quieter.
			if(0 == Random.nextInt(TALK_IDLE_CHANCE * (this.neighbors.size() + 1)) && !this.soundBankVoiceIdle.isEmpty())
				this.soundBankVoiceIdle.random().play();
			break;		
		default:
			break;
		}		
	}
	
	private void stopTalking(){
		this.soundBankVoiceIdle.stopAll();
	}
	
	private boolean isTalking(){
		return this.soundBankVoiceIdle.anyPlaying();
	}

	private void die(){
		// A blood stain is left only on dry ground, with no water within 30 units.
		if(WaterCheck.inRadius(gameContext.game.getMap(), body.getPosition(), 30f).equals(WaterCheckResult.NONE))
			new BloodStain(gameContext, body.getPosition(), "BloodPink3");
		
		stopTalking();
		
		// play death sound
		float energy = this.energy.get();
		// For example, a final energy of -1.5 plays the big splat, and -0.2 plays the small one.
		if(energy < SPLAT_BIG_MAX_ENERGY){
			if(!soundBankSplatBig.isEmpty())
				soundBankSplatBig.random().play();
		}else{
			if(!soundBankSplat.isEmpty())
				soundBankSplat.random().play();
		}
		
		for(int i = 0; i < gibCount; i++)
			new Debris(gameContext, body.getPosition(), new DebrisTypeBrain());
		this.motionTracker.savePosition();
		
		// remove the body from the map
		gameContext.game.getMap().remove(body);
		gameContext.playStatistics.enemies++;
		state = BrainState.DEAD;
	}
	
	private void shoot(){
		// shoot at enemy
		if(this.enemy != null){
			attackTarget = Accuracy.aim(this.enemy.getBody().getPosition(), ATTACK_ACCURACY);
			// shoot acid
			Point fireOrigin = SafeFiringOrigin.getFireOrigin(this.body.getPosition(), attackTarget, FIRING_ORIGIN_DISTANCE);
			Point fireTarget = SafeFiringOrigin.getFireTarget(this.body.getPosition(), attackTarget, FIRING_ORIGIN_DISTANCE);
			new ProjectileAcid(gameContext, this, fireOrigin, fireTarget);
			
			// play attack sound
			if(!soundBankShot.isEmpty())
				soundBankShot.random().play();
		}
	}
	
	private void searchForNeighbors(){
		neighbors.clear();
		// Only other living brains count, and the list is rebuilt each time, so dead or departed
		// neighbors drop out.
		for(Body body : gameContext.game.getMap().getInRadius(this.body.getPosition(), NEIGHBOR_LOOKUP_RADIUS)){
			Actor actor = body.getOwner();
			if(body != this.body && actor instanceof Brain && actor.getEnergy().get() > 0)
				neighbors.add((Brain)actor);
		}		
	}
	
	private Vector2d getCombinedNeighborForce(Point destination){
		Vector2d force = new Vector2d(0f,0f);		
		for(Brain neighbor : neighbors)
			force.add(getForce(neighbor.getBody().getPosition(), NEIGHBOR_IDEAL_DISTANCE));		
		return force;		
	}
	
	private Vector2d getForce(Point goal, float idealDistance){
		// The vector to the goal is rescaled to distance minus idealDistance. A goal 130 away with
		// ideal 80 gives 50 toward it, and a neighbor 30 away with ideal 50 gives 20 away from it.
		Vector2d force = new Vector2d(goal.x - this.body.getPosition().x, goal.y - this.body.getPosition().y);
		float magnitude = force.getLength() ;
		force.normalize();
		return force.multiply(magnitude - idealDistance);	
	}
	
	@Override
	public MapBlockingCheck getMapBlockingCheck(){
		return this.mapBlockingCheckMovement;
	}
	
	@Override
	public void updatePosition() {
		// Called at the end of every think, so the blob tracks the body each tick.
		this.blob.getBody().setPosition(body.getPosition());		
	}

	@Override
	public String getBloodVariantName(){
		return "BloodPink1";
	}
	
}
