package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Geometry;
import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.SoundClip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Base for drivable vehicles. State cycles IDLE/ENTERING -> DRIVING (or LOW_BATTERY) -> LEAVING ->
 * IDLE; passengers are hidden recruits carried along with the body.
 */
public abstract class Vehicle implements Controllable, Teleportable, RaftPassenger {
	protected VehicleParameters parameters;
	protected Energy energy;
	protected float speed;
	protected Sprite sprite;
	protected Body body;
	protected SoundSource soundSource;
	protected SoundBank soundBankCrash;
	protected SoundBank soundStart;
	protected SoundClip soundLoop;
	protected SoundBank soundStop;
	protected SoundBank soundDoor;
	protected SoundBank soundLowBattery;
	protected boolean soundStartPlayed;
	protected GameContext gameContext;
	protected MotionTracker motionTracker;
	
	/**
	 * Last direction of the vehicle.
	 */
	protected Direction16 lastDirection;

	/**
	 * Vehicle's passengers.
	 */
	protected ArrayList<Recruit> passengers = new ArrayList<Recruit>();

	/**
	 * Vehicle's AI state.
	 */
	protected VehicleState state = VehicleState.IDLE;

	/**
	 * Vehicle's AI state, before think() was called.
	 */
	protected VehicleState statePrevious;
	
	/**
	 * Vehicle's blob decal.
	 */
	protected Decal blob;
	
	/**
	 * Last time that a passenger got out.
	 */
	protected float lastExitTime;
	
	/**
	 * Used for collision checks and pathfinding.
	 */
	protected MapBlockingCheck mapBlockingCheck;
	
	/**
	 * Pathfinding agent.
	 */
	protected PathFindingAgent pathFindingAgent;
	
	/**
	 * Last time when dust was whirled up. 
	 */
	protected float lastDustTime;
	
	/**
	 * List of actor classes that the vehicle runs over.
	 */
	protected Class<?> [] runOverActors = {Recruit.class, Sheep.class, Alien.class, Brain.class, Robot.class, FurBall.class};
	
	/**
	 * Motion model goal switch handling.
	 */
	protected GoalSwitchImmediate goalSwitch;
	
	/**
	 * Number of actors run over.
	 */
	protected int numActorsRunOver;
	
	/**
	 * Actors already counted in numActorsRunOver.
	 */
	private HashSet<Actor> actorsRunOver = new HashSet<Actor>();
	
	/**
	 * Group of controllables that the controller may switch between.
	 */
	private ArrayList<Controllable> group = new ArrayList<Controllable>();

	/**
	 * Whether the vehicle's battery is low.
	 */
	private boolean lowBattery;

	/**
	 * Collection of passenger recruits that just exited; they may not enter again
	 * until they no longer collide with the vehicle.
	 */
	private HashSet<Recruit> justExited = new HashSet<Recruit>();

	/**
	 * Vehicle's water state.
	 */
	private WaterState waterState;
	
	/**
	 * Raft that the vehicle is currently on, if any.
	 */
	private Raft currentRaft;

	public Vehicle(GameContext theGameContext, HashMap<String, PropertyValue> properties, DecalType blobDecalType) {
		gameContext = theGameContext;
		// Called from the constructor, so subclass overrides run before subclass fields are
		// initialized and must not depend on them.
		parameters = getParameters();
		energy = new EnergyNormal();
		energy.set(parameters.initialEnergy);
		speed = 0;
		// The vehicle is the only member of its own control group.
		group.add(this);
		
		// Read properties.
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();
		// Properties "x", "y", "lowBattery" and "variant" must all be present; a missing key fails
		// on the returned value.
		lowBattery = properties.get("lowBattery").toBoolean();
		String variantName = properties.get("variant").toString();
		
		// Load variant.
		Variant variant = VariantLoader.getInstance().getVariant(variantName);

		// Loads the body sprite.
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite(variant.spriteName);
		sprite = new Sprite(spriteDefinition);
		sprite.setLayer(Layer.VEHICLE);

		// Create motion model for the body.
		goalSwitch = new GoalSwitchImmediate();
		MotionModel motionModel = new MotionModelAccelerating(new Point(x, y), parameters.maxSpeed, parameters.acceleration, goalSwitch);
		
		// Create body.
		body = new Body(this, Material.VEHICLE, motionModel);
		for (Box box : spriteDefinition.getBoxes(SpriteBoxType.COLLISION)) {
			body.addBox(box);
		}
		// Position is set on the body as well as passed to the motion model so both agree before
		// the first frame.
		body.setPosition(x, y);
		
		// Collision checking and pathfinding.
		mapBlockingCheck = new MapBlockingCheck(gameContext.game.getMap());
		mapBlockingCheck.addBlockingMaterial(Material.BARRIER);
		mapBlockingCheck.addBlockingMaterial(Material.BARREL);
		mapBlockingCheck.addBlockingMaterial(Material.BUILDING);
		mapBlockingCheck.addBlockingMaterial(Material.LASER_TURRET);
		mapBlockingCheck.addBlockingMaterial(Material.SAUCER);
		mapBlockingCheck.addBlockingMaterial(Material.LEVEL_BORDER);
		
		// Make motion tracker to keep track of recent position etc.
		motionTracker = new MotionTracker(body);
		
		// Default sprite direction.
		lastDirection = Direction16.NONE;
		
		// Pathfinding.
		pathFindingAgent = new PathFindingAgentDirect(body, mapBlockingCheck);
		// Goal equals the start position so the vehicle stays put until given an order.
		pathFindingAgent.setGoal(body.getPosition());
		
		// Sound.
		loadSounds();
		
		// Water state.
		waterState = new WaterState(gameContext, body);
		
		// Add blob.
		blob = new Decal(gameContext, blobDecalType, body.getPosition());
		
		// Add to map and game.
		gameContext.game.getMap().add(body);
		gameContext.game.addActor(this);
	}
	
	protected abstract VehicleParameters getParameters();

	@Override
	public boolean isControlled() {
		return gameContext.gameView.getController().getPlayer() == this;
	}

	protected abstract void loadSounds();
	
	/**
	 * Returns number of actors run over by the vehicle.
	 */
	public int getNumActorsRunOver() {
		return numActorsRunOver;
	}

	@Override
	public boolean onClick() {
		// Only a vehicle with passengers reacts to clicks; IDLE, LEAVING and LOW_BATTERY return
		// false so the click can go elsewhere.
		if (state == VehicleState.DRIVING || state == VehicleState.ENTERING) {
			if (isControlled()) {
				// Check so the vehicle hasn't gained too much speed yet.
				if (motionTracker.getSpeed() < parameters.maxExitSpeed) {
					// Order passenger to leave vehicle.
					state = VehicleState.LEAVING;
					// Zero makes the first passenger eligible to exit on the next think, since any
					// positive current time exceeds exitRate measured from zero.
					lastExitTime = 0;
					
					// Stop engine sound.
					soundLoop.pause();
					soundStart.stopAll();
					if (!soundStop.isEmpty()) {
						soundStop.random().play();
					}
				} else {
					Log.debug("Cannot exit a moving vehicle. Please remember that well.");
				}
			} else {
				// Take controls.
				gameContext.gameView.getController().setPlayer(this);
			}
			
			// Signal that command was consumed.
			return true;
		}
		
		// Signal that command was not processed.
		return false;
	}

	@Override
	public void goTo(Point newGoal) {
		pathFindingAgent.setGoal(newGoal);
	}
	
	@Override
	public Energy getEnergy() {
		return energy;
	}

	@Override
	public void render() {
		// Get camera.
		Camera camera = gameContext.gameView.getCurrentCamera();
		
		// Get motion direction.
		Direction16 direction = motionTracker.getDirection16();
		if (direction.equals(Direction16.NONE)) {
			direction = lastDirection;
		} else {
			lastDirection = direction;
		}
		
		// Render sprite.
		float opacity = getOpacity();
		// Frames are ordered by direction index starting at 1; with no direction ever seen, frame
		// 0 is used.
		int frame = direction.equals(Direction16.NONE) ? 0 : direction.index - 1;
		sprite.setCurrentFrame(frame);
		sprite.setPosition(camera.gameToScreen(body.getPosition()));
		sprite.setScale(camera.getZoom());
		sprite.setOpacity(opacity);
		Renderer.drawSprite(sprite);
		
		// Play engine loop SFX if we're not in low battery mode and we're not LEAVING or IDLE, and neither the start nor the loop sound is playing.
		if (!lowBattery && !state.equals(VehicleState.IDLE) && !state.equals(VehicleState.LEAVING) && !soundStart.anyPlaying() && !soundLoop.playing()) {
			soundLoop.play();
		}
		
		// Update sound source.
		soundSource.update();
	}
	
	protected float getOpacity() {
		if (waterState.inWaterDeep) {
			// 30% visible when in deep water.
			return 0.3f;
		} else if (waterState.inWaterShallow) {
			// 70% visible when in shallow water.
			return 0.7f;
		}
		
		// 100% opacity.
		return 1.0f;
	}

	@Override
	public float think() {
		// Save position prior to modifications.
		motionTracker.savePosition();
		
		// Save state.
		statePrevious = state;
		
		// Cache current time.
		float now = gameContext.game.getTimer().now();
		
		// Update water state and start leaving the vehicle when in deep water.
		waterState.update();
		// Deep water forces everyone out once; the LEAVING guard keeps bubbles and exit time from
		// being reset every frame.
		if (waterState.inWaterDeep && !state.equals(VehicleState.LEAVING)) {
			state = VehicleState.LEAVING;
			
			// Generate bubbles.
			new BubbleGenerator(gameContext, body.getPosition(), 0.07f, 0.24f, 3.0f, 30.0f);
			
			// Set last exit time.
			lastExitTime = now;
		}
		
		// If we're on raft, but on an unfamiliar one, then we need to leave the previous raft if any;
		// off any raft, we leave the one we were on.
		if (waterState.onRaft && currentRaft != waterState.raft) {
			leaveRaft();
			waterState.raft.addPassenger(this);
			currentRaft = waterState.raft;
		} else if (!waterState.onRaft) {
			leaveRaft();
		}
		
		// Vehicle.think() will do different things, based on state.
		switch (state) {
			case LEAVING:
				soundStartPlayed = false;
				
				// Check if it's time to eject a passenger!
				float timeSinceLastExit = now - lastExitTime;
				// Strict comparison: at most one passenger exits per think, and only after
				// exitRate has passed since the last exit.
				if (timeSinceLastExit > parameters.exitRate) {
					passengerExit();
				}
				
				// If all passengers are gone, switch back to normal idling.
				if (passengers.isEmpty()) {
					// A vehicle emptied in deep water sinks and is removed instead of going back
					// to IDLE.
					if (waterState.inWaterDeep) {
						// Generate bubbles.
						new BubbleGenerator(gameContext, body.getPosition(), 0.07f, 0.24f, 5.0f, 30.0f);
						
						// Remove vehicle.
						gameContext.game.removeActor(this);
					} else {
						// Return to idling state.
						state = VehicleState.IDLE;
					}
				}
				break;
			case IDLE:
			case ENTERING:
				// No boarding when in deep water.
				if (waterState.inWaterDeep) {
					break;
				}
				
				// Check if it's time to bring a passenger onboard!
				
				// Collect visible recruits that are outside the vehicle.
				ArrayList<Recruit> recruitsOutside = new ArrayList<Recruit>();
				for (Recruit recruit : gameContext.game.getTeamList().getRecruits()) {
					if (!passengers.contains(recruit) && !recruit.isHidden()) {
						recruitsOutside.add(recruit);
					}
				}
				
				// Keep only the recruits that just exited and still collide with the vehicle.
				// This keeps the just exited collection from building up ad infinitum.
				HashSet<Recruit> justExitedUpdated = new HashSet<Recruit>();	
				Box boxAdjusted = new Box();
				for (Recruit recruitJustExited : justExited) {
					for (Box box : recruitJustExited.getBody().getBoxes()) {
						boxAdjusted.x = box.x + recruitJustExited.getBody().getPosition().x;
						boxAdjusted.y = box.y + recruitJustExited.getBody().getPosition().y;
						boxAdjusted.width = box.width;
						boxAdjusted.height = box.height;
						if (Geometry.circleIntersectingBox(body.getPosition().x, body.getPosition().y, parameters.enterRadius, boxAdjusted)) {
							justExitedUpdated.add(recruitJustExited);
						}
					}
				}
				// justExited is replaced before the boarding loop so a recruit that walked clear
				// can board in this same frame.
				justExited = justExitedUpdated;
				
				// Check if any recruit outside is colliding, and then enter him/her into the vehicle.
				for (Recruit recruitOutside : recruitsOutside) {
					// If recruit just exited, then make sure he/she doesn't enter again until
					// having stopped colliding with the vehicle.
					if (justExited.contains(recruitOutside)) {
						continue;
					}
					
					for (Box box : recruitOutside.getBody().getBoxes()) {
						Point boxPosition = new Point();
						boxPosition.x = box.x + recruitOutside.getBody().getPosition().x;
						boxPosition.y = box.y + recruitOutside.getBody().getPosition().y;
						boxAdjusted.x = box.x + recruitOutside.getBody().getPosition().x;
						boxAdjusted.y = box.y + recruitOutside.getBody().getPosition().y;
						boxAdjusted.width = box.width;
						boxAdjusted.height = box.height;
						if (Geometry.circleIntersectingBox(body.getPosition().x, body.getPosition().y, parameters.enterRadius, boxAdjusted)) {
							// If the recruit has a leader who is inside the vehicle, then
							// the pick up operation must commence, or else the vehicle
							// must wait for the leader to enter, prior to starting the
							// timed pickup operation.
							if (recruitOutside.getLeader() != null && !passengers.contains(recruitOutside.getLeader())) {
								// Leader hasn't entered yet, so wait.
								break;
							}
							
							passengerEnter(recruitOutside);
							// One box hit is enough; breaking avoids boarding the same recruit
							// twice.
							break;
						}
					}
				}

				// Check if we're done taking on passengers.
				if (!passengers.isEmpty()) {
					// Remove passengers from outside list.
					for (Recruit passenger : passengers) {
						if (recruitsOutside.contains(passenger)) {
							recruitsOutside.remove(passenger);
						}
					}
					
					// Examine if there are any other recruits that are followers of
					// recruits currently inside the vehicle. If so, then we will wait
					// for all those followers to enter, in order to move the pick up
					// process one step further.
					boolean needToWait = false;
					// Any follower of a passenger still outside keeps the state at ENTERING, so
					// whole squads board before driving.
					for (Recruit recruit : recruitsOutside) {
						if (recruit.getLeader() != null && passengers.contains(recruit.getLeader())) {
							needToWait = true;
							break;
						}
					}
					
					if (!needToWait) {
						// Start engine.
						if (lowBattery && !soundLowBattery.isEmpty()) {
							soundLowBattery.random().play();
							state = VehicleState.LOW_BATTERY;
							
							// Done for this frame, skip remaining actions.
							break;
						} else {
							state = VehicleState.DRIVING;
						}					
					} else {
						// Continue waiting for the remaining recruits to enter
						// before we can move the pick up operation one step further.
						state = VehicleState.ENTERING;
					}
				}
				break;
			case DRIVING:
				move();
				break;
			case LOW_BATTERY:
				if (!soundLowBattery.anyPlaying()) {
					state = VehicleState.LEAVING;
				}
				break;
		}
		
		// Self-destruct or move blob.
		if (energy.get() < 0) {
			explode();
		} else {
			// Set position for the blob.
			blob.getBody().setPosition(body.getPosition());
			
			// Run over aliens and other trivial actors that can be knocked down by the vehicle.
			runOver();
		}

		// Report any state change.
		if (!state.equals(statePrevious)) {
			Log.debug("Vehicle state changed from " + statePrevious.toString() + " to " + state.toString());
		}

		// Update motion tracker.
		motionTracker.update();
		
		// Zero return; WaterBase returns THINK_NEVER from the same call.
		return 0;
	}
	
	private void leaveRaft() {
		// If we're currently on a raft, then make sure that the vehicle exits that raft.
		if (currentRaft != null) {
			currentRaft.removePassenger(this);
			currentRaft = null;
		}
	}

	private void runOver() {
		// speed is only refreshed in move(), so it counts only while driving; a vehicle that
		// stopped driving keeps its last driving speed until it drives again.
		if (state == VehicleState.DRIVING && speed > parameters.runOverMinSpeed) {
			// Damage run-over actors within the run over radius.
			ArrayList<Body> collidingBodies = gameContext.game.getMap().getInRadius(body.getPosition(), parameters.runOverRadius);
			for (Body collidingBody : collidingBodies) {
				Actor actor = collidingBody.getOwner();
				if (ActorClass.isInstance(actor, runOverActors)) {
					actor.getEnergy().damage(parameters.runOverDamage);
					// Each actor is counted once, however many frames it stays in the radius.
					if (actorsRunOver.add(actor)) {
						numActorsRunOver++;
					}
				}
			}
		}
	}

	private void passengerExit() {
		// Select recruit to exit. Recruits are exiting in FIFO fashion.
		int recruitExitingIndex = 0;
		// Assumes at least one passenger; callers only reach here while LEAVING.
		Recruit recruitExiting = passengers.get(recruitExitingIndex);
		
		// Attempt to find an exit position.
		ExitSearchResult exitSearchResult = ExitSearch.findExitPosition(body.getPosition(), parameters.exitStartDistance, recruitExiting);
		// If no exit spot is found, nobody leaves and lastExitTime is unchanged, so the search is
		// retried next frame.
		if (exitSearchResult.found) {
			Point recruitTarget = null;
			
			// Normalize direction and scale it to the exit target distance.
			exitSearchResult.direction.normalize();
			exitSearchResult.direction.multiply(parameters.exitTargetDistance);		

			// Remove passenger from vehicle.
			passengers.remove(recruitExitingIndex);

			// Calculate target for exiting passenger.
			recruitTarget = new Point(body.getPosition().x + exitSearchResult.direction.x, body.getPosition().y + exitSearchResult.direction.y);
			
			// Rotate direction by 45 degrees so we can fan passengers out in a queue.
			exitSearchResult.direction.normalize();
			exitSearchResult.direction.rotate((float) (Math.PI / 4));
			// Offset is exitTargetQueueOffset times the remaining count, minus 1; e.g. offset 2
			// with 3 left gives 5.
			exitSearchResult.direction.multiply(parameters.exitTargetQueueOffset * passengers.size() - 1);
			
			// Set recruit target.
			recruitTarget.x += exitSearchResult.direction.x;
			recruitTarget.y += exitSearchResult.direction.y;

			// Make recruit active.
			recruitExiting.setState(RecruitState.GOTO);
			recruitExiting.show();
			recruitExiting.getBody().setPosition(exitSearchResult.position);
			recruitExiting.goTo(recruitTarget);

			// Switch control to exiting recruit if this vehicle was controlled by the player.
			if (gameContext.gameView.getController().getPlayer() == this) {
				gameContext.gameView.getController().setPlayer(recruitExiting);
			}

			// Door close SFX.
			if (!soundDoor.isEmpty()) {
				soundDoor.random().play();
			}
			
			// Add the exited recruit to the just exited list, so that the recruit will not be
			// able to enter the vehicle again until having stopped colliding with it.
			justExited.add(recruitExiting);

			// Set last exit time.
			lastExitTime = gameContext.game.getTimer().now();
		}
	}

	private void passengerEnter(Recruit recruitOutside) {
		// Enter vehicle.
		if (passengers.isEmpty()) {
			// Take controls.
			gameContext.gameView.getController().setPlayer(this);
			
			// Stop any ongoing motion.
			pathFindingAgent.setGoal(body.getPosition());
			
			// Stop stop sound and engine loop, in case that they were playing.
			soundStop.stopAll();
			soundLoop.pause();
		} else {
			// Door open SFX.
			if (!soundDoor.isEmpty()) {
				soundDoor.random().play();
			}
		}
		
		// Hide recruit.
		recruitOutside.hide();
		
		// If the vehicle's battery is low and the recruit is carrying
		// a portable battery, then use it for the vehicle.
		if (lowBattery && recruitOutside.carrying("PickupPortableBattery")) {
			recruitOutside.drop("PickupPortableBattery", false);
			lowBattery = false;
		}

		// Play the engine start sound once, unless the battery is low.
		if (!lowBattery && !soundStartPlayed) {
			if (!soundStart.isEmpty()) {
				soundStart.random().play();
			}	
			soundStartPlayed = true;
		};
		
		// Add to passenger list.
		passengers.add(recruitOutside);
	}
	
	protected abstract ExplosionType getExplosionType();

	private void explode() {
		// Explode.
		new Explosion(gameContext, body.getPosition(), getExplosionType());
		ExplosionSmudge.create(gameContext, body.getPosition(), 1f, 1f);
		// Leaves the raft before removal so the raft holds no reference to a removed vehicle.
		leaveRaft();
		gameContext.game.removeActor(this);
		
		// Eject and kill any passengers.
		if (!state.equals(VehicleState.IDLE)) {
			for (Recruit recruit : passengers) {
				recruit.getBody().setPosition(body.getPosition());
				recruit.goTo(body.getPosition());
				recruit.show();
				recruit.getEnergy().set(-1.0f);
			}
		}
	}

	private void move() {
		// Perform motion.
		float timeDelta = gameContext.game.getTimer().delta();
		pathFindingAgent.move(timeDelta);
		
		// Determine speed.
		float newSpeed = motionTracker.getSpeed() / timeDelta;
		
		// Did we get blocked?
		if (newSpeed == 0) {
			// We got blocked.
			crash(speed);
		}
		speed = newSpeed;
		
		// Slower than the minimum speed for running over actors?
		if (speed < parameters.runOverMinSpeed) {
			// Cannot go through characters, robots or recruits now.
			mapBlockingCheck.addBlockingMaterial(Material.RECRUIT);
			mapBlockingCheck.addBlockingMaterial(Material.CHARACTER);
			mapBlockingCheck.addBlockingMaterial(Material.ROBOT);
		} else {
			// Can go through characters and robots now.
			mapBlockingCheck.addBlockingMaterial(Material.RECRUIT);
			mapBlockingCheck.removeBlockingMaterial(Material.CHARACTER);
			mapBlockingCheck.removeBlockingMaterial(Material.ROBOT);
		}
		
		// Raise dust if appropriate.
		whirlDust(motionTracker.getPreviousPosition());
		
		// Move passengers to vehicle's position.
		for (Recruit recruit : passengers) {
			recruit.getBody().setPosition(body.getPosition());
		}
	}

	private void crash(float crashSpeed) {
		// Compares the field, which still holds the pre-crash speed because it is updated after
		// this call.
		if (speed > parameters.minCrashSoundSpeed) {
			if (!soundBankCrash.isEmpty()) {
				soundBankCrash.random().play();
			}
			
			// Shake the camera.
			float shakeMagnitude = 0.2f;
			float shakeFrequency = 300;
			float shakeDuration = 0.2f;
			gameContext.gameView.getCurrentCamera().shake(shakeMagnitude, shakeFrequency, shakeDuration);
		}
	}
	
	private void whirlDust(Point position) {
		if (speed > parameters.dustMinSpeed && !waterState.inWater) {
			float now = gameContext.game.getTimer().now();
			// Rate limits dust to one puff per dustInterval.
			if (lastDustTime + parameters.dustInterval < now) {
				new Dust(gameContext, position, motionTracker.getVector());
				lastDustTime = now;
			}
		}
	}
	
	@Override
	public void destroy() {
		// Only the blob is removed; the vehicle's own map body is left to the caller of
		// removeActor.
		gameContext.game.removeActor(blob);
	}

	@Override
	public void startControlling() {
		// Nothing to do.
	}

	@Override
	public void playPickupSound(PickupSoundType pickupSoundType) {
		// If the vehicle is being driven, then we'll let the first passenger play the pickup sound.
		if (state.equals(VehicleState.DRIVING)) {
			// Assumes DRIVING always has at least one passenger, which boarding guarantees.
			passengers.get(0).playPickupSound(pickupSoundType);
		}
	}

	@Override
	public void stopControlling() {
		// Nothing to do.
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
		// Nothing to do.
	}

	@Override
	public void hide() {
		// Nothing to do.
	}

	@Override
	public void show() {
		// Nothing to do.
	}

	@Override
	public Body getBody() {
		return body;
	}
	
	public VehicleState getState() {
		return state;
	}
	
	@Override
	public SoundSource getSoundSource() {
		return soundSource;
	}

	@Override
	public abstract void aimAt(Point target);

	@Override
	public abstract boolean isShooting();

	@Override
	public abstract void throwGrenade();
	
	@Override
	public abstract void startShooting();
	
	@Override
	public abstract void stopShooting();

	@Override
	public MapBlockingCheck getMapBlockingCheck() {
		return mapBlockingCheck;
	}

	@Override
	public ArrayList<Controllable> getGroup() {
		return group;
	}

	@Override
	public boolean carry(PickupPortable pickupPortable) {
		// Try to deliver pickup to first passenger that's willing to carry it.
		if (isControlled()) {
			for (Recruit recruit : passengers) {
				if (recruit.carry(pickupPortable)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public MotionTracker getMotionTracker() {
		return motionTracker;
	}

	@Override
	public boolean carrying(String portableItemVariantName) {
		for (Recruit recruit : passengers) {
			if (recruit.carrying(portableItemVariantName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean drop(String portableItemVariantName, boolean respawn) {
		for (Recruit recruit : passengers) {
			if (recruit.drop(portableItemVariantName, respawn)) {
				return true;
			}
		}
		return false;
	}

}
