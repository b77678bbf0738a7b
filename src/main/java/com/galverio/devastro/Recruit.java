/*
 * Models one soldier that the player can steer directly or that otherwise follows other soldiers
 * on its own. The constructor loads animations, sounds and a collision body, then registers the
 * recruit with the team list, the map and the actor list. On each tick, think() updates water and
 * raft state and runs either a throttled AI state machine (follow leader, find leader, go to a
 * goal) or the effects for the controlled player. It then moves the body along the path agent and
 * handles the timed death sequence. render() picks an animation, draws the sprite, rank badge and
 * selection ring, and plays footsteps. Leaders form a chain through the leader field, and team
 * colour is found by walking that chain to its root.
 */
package com.galverio.devastro;

import com.galverio.engine.Devconfig;
import com.galverio.engine.Easing;
import com.galverio.engine.Geometry;
import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.Realtime;
import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundGroup;
import com.galverio.engine.SoundPriority;
import com.galverio.engine.Vector2d;

import java.util.ArrayList;
import java.util.HashMap;

public class Recruit implements NagScreenCharacter, Controllable, Teleportable, RaftPassenger, Bleeding, CutsceneActor {
	/**
	 * Radius of two water lookups: the one that picks the death exit (tombstone or bubbles) and
	 * the one that suppresses blood stains near water.
	 */
	private static float WATER_CHECK_RADIUS = 20;
	/**
	 * Length of the window after a rank change, on the Realtime clock. During it the rank badge
	 * pops in size and is shown even for recruits that nobody controls.
	 */
	private static float RANK_BOOST_ANIMATION_DURATION = 1.5707964f;
	private static String NOTIFICATION_OUT_OF_GRENADES = Dictionary.translate("OutOfGrenades");
	/**
	 * For this long after death the sprite blinks. After that, think() removes the actor and
	 * spawns the exit effect.
	 */
	private static float DEAD_BLINK_DURATION = 2.6f;
	private static float GRENADE_THROW_DISTANCE = 25.0f;
	/**
	 * Energy at or below which bleeding can start. The chance of a stain rises linearly from
	 * BLEED_MIN_CHANCE at this energy to BLEED_MAX_CHANCE at zero.
	 */
	private static float BLEED_MAX_ENERGY = 0.65f;
	/**
	 * Radius used by findNewLeader and disableNewLeader when they look for nearby recruits.
	 */
	private static float LEADER_LOOKUP_RADIUS = 55.0f;
	/**
	 * A follower that re-paths aims for a point this far short of its leader. Together with
	 * LEADER_FOLLOW_MIN_DISTANCE this gives a 40 to 80 band in which the follower does not
	 * re-path.
	 */
	private static float LEADER_IDEAL_DISTANCE = 40.0f;
	private static float LEADER_FOLLOW_MIN_DISTANCE = 80.0f;
	/**
	 * Within this distance of its leader a follower copies the leader's aim and fire. Beyond it,
	 * it picks its own targets.
	 */
	private static float LEADER_SHOOT_MAX_DISTANCE = 120.0f;
	/**
	 * Search radius for the nearest target when a recruit shoots on its own.
	 */
	private static float AI_SHOOT_MAX_DISTANCE = 184.0f;
	private static float MIN_ENERGY_LOSS_FLASH_INTERVAL = 1.0f;
	private static float BLEED_MAX_CHANCE = 0.04f;
	private static float BLEED_MIN_CHANCE = 0.003f;
	private static float SELECTION_FADE_IN_INTERVAL  = 0.38f;
	private static float SELECTION_FADE_OUT_INTERVAL = 0.32f;
	/**
	 * Divisors applied to the rank speed in getSpeed.
	 */
	private static float SPEED_RATIO_WATER_DEEP = 4.0f;
	private static float SPEED_RATIO_WATER_SHALLOW = 2.0f;
	private static float PICKUP_DROP_Y_OFFSET = -40.0f; // top of recruit head

	private GameContext gameContext;
	private Sprite walkSpriteInstance;
	private EnergyReplenishing energy;
	private EnergyMonitor energyMonitor;
	/**
	 * Each animation array holds one sequence per Direction, indexed by Direction.index.
	 */
	private FrameSequence [] animationWalk; 
	private FrameSequence [] animationStand;
	private FrameSequence [] animationWade;
	private FrameSequence [] animationWadeStand;
	private FrameSequence [] animationSwim;
	/**
	 * Random offset per recruit, added to the animation time so recruits do not animate in
	 * lockstep. It also shifts the phase of the water splash opacity.
	 */
	private float animationTimeOffset;

	private SoundBank soundBankEmpty;
	private SoundBank soundBankPickupAmmo;
	private SoundBank soundBankSteps;
	private SoundBank soundBankWade;
	private SoundBank soundBankBubbles;
	private SoundBank soundBankGunCock;
	private SoundBank soundBankPickupMoney;
	private SoundClip soundPickupRankBoost;
	private SoundClip soundPickupHint;
	private SoundClip soundPickupPortable;
	private SoundClip soundPickupTimeSlow;
	private SoundClip soundPickupTimeFast;
	private SoundBank soundBankThrowGrenade;
	private SoundSource soundSource;
	private Body body;
	private MotionTracker motionTracker;
	private MapBlockingCheck mapBlockingCheck;
	private Decal blob;
	private Decal waterSplash;
	/**
	 * The bubble interval is randomised per recruit. A lastBubbleRelease of 0 means no bubble has
	 * been released yet.
	 */
	private float bubbleReleaseInterval;
	private float lastBubbleRelease;
	private Sprite selectionSprite;
	private PathFindingAgent pathFindingAgent;
	/**
	 * A value of 0 means die() has not run yet. think() uses this to call die() exactly once when
	 * energy reaches zero.
	 */
	private float timeKilled;
	private RecruitIdentity identity;
	private RecruitRank previousRank;
	private WaterState waterState;
	private String carryItemVariantName;
	private PortableItemIcon carryIcon;
	private Raft currentRaft;
	/**
	 * A value of 0 means no rank change has been seen yet. It is stamped from the Realtime clock,
	 * not the game timer.
	 */
	private float timeLastRankBoost;
	private Sprite rankSprite;
	private MineDetector mineDetector;
	private TargetFilter targetFilter;
	/**
	 * A value of -1 marks "not set" for both selection timestamps and for timeGunCock.
	 */
	private float lastThink;
	private float timeSelectionStarted;
	private float timeSelectionStopped;
	/**
	 * Game time at which one idle gun-cock sound plays, or -1 when none is pending.
	 */
	private float timeGunCock;

	private boolean hidden;
	private boolean isControlled;
	private int id;
	private Recruit leader; // level in the chain of command, if leader is null this recruit is independent
	private RecruitState state;
	private MachineGun machineGun;
	private TeamColor teamColor;
	/**
	 * Time of the last blood flash, used to space flashes at least MIN_ENERGY_LOSS_FLASH_INTERVAL
	 * apart.
	 */
	private float lastEnergyLossFlash;
	private StateMonitor<RecruitState> stateMonitor;
	/**
	 * Team colours this recruit must not join. disableNewLeader fills the list and findNewLeader
	 * prunes it.
	 */
	private ArrayList<TeamColor> teamColorsToAvoid;
	/**
	 * Multiplies into the opacity of the walk, rank and selection sprites in render.
	 */
	private float nagScreenOpacity;
	
	public Recruit(GameContext gameContext, Point position, int id, RecruitIdentity identity, boolean blue) {
		super();
		// A random start staggers the first AI decision, because think() waits until lastThink
		// plus the think interval has passed.
		this.lastThink = Random.nextFloat();
		this.timeSelectionStarted = -1.0f;
		this.timeSelectionStopped = -1.0f;
		// About 30% of recruits get no idle gun-cock sound. The rest get a random trigger time
		// scaled by 2.
		this.timeGunCock = Random.nextFloat() < 0.3 ? -1.0f : Random.nextFloat() * 2.0f;
		this.hidden = false;
		this.isControlled = false;
		this.leader = null;
		// Starting in FOLLOW_LEADER with a null leader makes the first AI tick take the no-leader
		// branch, which switches to FIND_NEW_LEADER.
		this.state = RecruitState.FOLLOW_LEADER;
		// A null colour here makes the setLeader(null, null) call at the end of the constructor
		// take its first branch and claim an unused colour.
		this.teamColor = null;
		this.teamColorsToAvoid = new ArrayList<TeamColor>();
		this.nagScreenOpacity = 1;
		
		this.gameContext = gameContext;
		this.id = id;
		this.energy = new EnergyReplenishing(1.0f);
		this.energyMonitor = new EnergyMonitor(energy, gameContext.game.getTimer());
		this.stateMonitor = new StateMonitor<RecruitState>(gameContext.game.getTimer(), state);
		String spriteName = blue ? "recruit-blue" : "recruit";
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite(spriteName);
		this.walkSpriteInstance = new Sprite(spriteDefinition);
		this.walkSpriteInstance.setLayer(Layer.CHARACTER);
		this.animationTimeOffset = Random.nextFloat();
		int numSequences = Direction.values().length;
		
		this.animationWalk = new FrameSequence[numSequences];
		this.animationStand = new FrameSequence[numSequences];
		this.animationWade = new FrameSequence[numSequences];
		this.animationWadeStand = new FrameSequence[numSequences];
		this.animationSwim = new FrameSequence[numSequences];
		
		String sequencePrefix = blue ? "recruitBlue" : "recruit";
		
		for (Direction direction : Direction.values()) {
			// Sequence names are built from the prefix, the animation kind, an underscore and the
			// direction name. Each kind needs a sequence for every direction.
			this.animationWalk[direction.index] = FrameSequenceLoader.getSequence(sequencePrefix + "Walk_" + direction.toString());
			this.animationStand[direction.index] = FrameSequenceLoader.getSequence(sequencePrefix + "Stand_" + direction.toString());
			this.animationWade[direction.index] = FrameSequenceLoader.getSequence(sequencePrefix + "Wade_" + direction.toString());
			this.animationWadeStand[direction.index] = FrameSequenceLoader.getSequence(sequencePrefix + "WadeStand_" + direction.toString());
			this.animationSwim[direction.index] = FrameSequenceLoader.getSequence(sequencePrefix + "Swim_" + direction.toString());
		}

		MotionModel motionModel = new MotionModelLinear(position, 0.0f);
		this.body = new Body(this, Material.RECRUIT, motionModel);
		// Collision boxes come from the sprite definition, so the body matches the drawn sprite.
		for (SpriteBox box : spriteDefinition.getBoxes(SpriteBoxType.COLLISION)) {
			this.body.addBox(box);
		}
		this.body.setPosition(position);
		this.identity = identity;
		this.previousRank = identity.getRank();
		this.rankSprite = new Sprite(SpriteLoader.getSprite("ranks"));
		this.rankSprite.setLayer(Layer.RANK);
		Log.debug("Playing with: " + identity.getRank().getAbbreviation() + ". " + identity.getName());
		this.motionTracker = new MotionTracker(this.body);
		// The same blocking check is shared by the target filter and by both kinds of path agent,
		// so line of fire and movement treat the same materials as solid.
		this.mapBlockingCheck = new MapBlockingCheck(gameContext.game.getMap());
		this.mapBlockingCheck.addBlockingMaterial(Material.BARRIER);
		this.mapBlockingCheck.addBlockingMaterial(Material.BARREL);
		this.mapBlockingCheck.addBlockingMaterial(Material.BUILDING);
		this.mapBlockingCheck.addBlockingMaterial(Material.LASER_TURRET);
		this.mapBlockingCheck.addBlockingMaterial(Material.VEHICLE);
		this.mapBlockingCheck.addBlockingMaterial(Material.SAUCER);
		this.mapBlockingCheck.addBlockingMaterial(Material.LEVEL_BORDER);
		this.targetFilter = new TargetFilterRecruit(this.body, this.mapBlockingCheck);
		// AI recruits use the smart path agent. startControlling swaps in a sliding agent and
		// stopControlling swaps this one back.
		this.pathFindingAgent = new PathFindingAgentSmart(body, gameContext.game.getMap(), mapBlockingCheck);
		this.soundSource = new SoundSource(gameContext.gameView, this.body);
		this.soundBankEmpty = new SoundBank(SoundPriority.HIGH, "use_nothing_%d.wav", this.soundSource, false);
		this.soundBankPickupAmmo = new SoundBank(SoundPriority.HIGH, "PickupAmmo_%d.wav", this.soundSource, false);
		this.soundBankSteps = new SoundBank(SoundPriority.LOW, "Walk%d.wav", this.soundSource, false);
		this.soundBankWade = new SoundBank(SoundPriority.LOW, "Wade%d.wav", this.soundSource, false);
		this.soundBankBubbles = new SoundBank(SoundPriority.LOW, "Bubble%d.wav", this.soundSource, false);
		this.soundBankGunCock = new SoundBank(SoundPriority.LOW, "GunCock%d.wav", this.soundSource, false);
		this.soundBankPickupMoney = new SoundBank(SoundPriority.HIGH, "PickupMoney%d.wav", this.soundSource, false);
		this.soundBankThrowGrenade = new SoundBank(SoundPriority.LOW, "GrenadeThrow_%d.wav", this.soundSource, false);
		this.soundPickupRankBoost = new SoundClip("PickupRankBoost.wav", SoundGroup.of(gameContext, this), SoundPriority.HIGH, false);
		this.soundPickupRankBoost.position(this.soundSource);
		this.soundPickupHint = new SoundClip("PickupHint.wav", new Object[]{gameContext, this}, SoundPriority.HIGH, false);
		this.soundPickupHint.position(this.soundSource);
		this.soundPickupPortable = new SoundClip("PickupPortable.wav", new Object[]{gameContext, this}, SoundPriority.HIGH, false);
		this.soundPickupPortable.position(this.soundSource);
		this.soundPickupTimeSlow = new SoundClip("PickupTimeSlow.wav", new Object[]{gameContext, this}, SoundPriority.HIGH, false);
		this.soundPickupTimeSlow.position(this.soundSource);
		this.soundPickupTimeFast = new SoundClip("PickupTimeFast.wav", new Object[]{gameContext, this}, SoundPriority.HIGH, false);
		this.soundPickupTimeFast.position(this.soundSource);
		this.machineGun = new MachineGun(gameContext, this.soundSource, this);
		this.blob = new Decal(gameContext, DecalType.BLOB_RECRUIT, body.getPosition());
		this.waterSplash = new Decal(gameContext, DecalType.WATER_SPLASH_RECRUIT_WADE, body.getPosition());
		this.selectionSprite = new Sprite(SpriteLoader.getSprite("team-selection"));
		this.selectionSprite.setLayer(Layer.MARK);
		// Gives each recruit its own bubble interval, between 1.5 and 1.5 plus 1.3 times the
		// random value.
		this.bubbleReleaseInterval = 1.5f + (Random.nextFloat() * 1.3f);
		this.mineDetector = new MineDetector(gameContext, body, soundSource);
		// The detector stays off until startControlling enables it, and only if the shared
		// inventory has one.
		this.mineDetector.disable();
		this.waterState = new WaterState(gameContext, body);
		// Must come after the rest of the setup. This call assigns the recruit's first team colour
		// through the team list.
		this.setLeader(null, null);
		// From here on the team list, the map and the actor list all hold this recruit. die()
		// removes it from the team list and think() removes the actor.
		gameContext.game.getTeamList().addRecruit(this);
		gameContext.game.getMap().add(body);
		gameContext.game.addActor(this);
	}

	@Override
	public void setNagScreenLayerOffset(int layerOffset) {
		// Adds the same offset to all three sprite layers, so their order (mark, character, rank)
		// is kept.
		this.selectionSprite.setLayer(Layer.MARK.value + layerOffset);
		this.walkSpriteInstance.setLayer(Layer.CHARACTER.value + layerOffset);
		this.rankSprite.setLayer(Layer.RANK.value + layerOffset);
	}

	@Override
	public void setNagScreenOpacity(float opacity) {
		this.nagScreenOpacity = opacity;		
	}

	@Override
	public Point getNagScreenPosition() {
		return body.getPosition();
	}

	public void setState(RecruitState state) {
		this.state = state;
	}
	
	public RecruitIdentity getIdentity() {
		return identity;
	}
	
	public RecruitState getState() {
		return state;
	}
	
	public int getId() {
		return id;
	}

	public boolean onClick() {
		// Clicking a recruit outside the controlled team hands control to that team's leader,
		// looked up by colour, not to the clicked recruit itself.
		if (!this.isControlled && !this.isControlledIndirectly()) {
			Recruit teamLeader = gameContext.game.getTeamList().getLeader(this.teamColor);
			gameContext.gameView.getController().setPlayer(teamLeader);
		}
		Log.debug("Clicked on a recruit!" + " id=" + id + " teamColor=" + teamColor + " state=" + state);
		return true;
	}

	@Override
	public void goTo(Point newGoal) {
		this.pathFindingAgent.setGoal(newGoal);		
	}
	
	public void startShooting() {
		// In deep water the gun is not started, but the pending gun-cock sound is still cancelled.
		if (!waterState.inWaterDeep) {
			this.machineGun.startShooting();
		}
		this.cancelGunCock();
	}
	
	private void cancelGunCock() {
		// Stops any playing cock clips and clears the pending time, so firing or throwing
		// suppresses the idle sound for good.
		soundBankGunCock.stopAll();
		this.timeGunCock = -1.0f;
	}
	
	public void stopShooting() {
		this.machineGun.stopShooting();
	}

	public boolean isShooting() {
		return this.machineGun.isShooting();
	}

	public boolean isControlled() {
		return this.isControlled;
	}

	public Energy getEnergy() {
		// The GOD cheat only changes what callers see. This class reads this.energy directly, so
		// its own death, bleeding and animation logic still uses the real energy.
		return Cheats.enabled(CheatType.GOD) ? EnergyInfinite.getInstance() : this.energy;
	}

	public void render() {
		// Runs before the visibility check, so a rank change is stamped even while the recruit is
		// hidden.
		this.checkRankChange();
		if (this.shouldRender()) {
			float now = gameContext.game.getTimer().now();
			Direction movingDirection = this.motionTracker.getDirection();
			// human flow direction is enabled so that human turns where to look
			Direction facingDirection = this.getFacingDirection();
			// A recruit counts as moving only while alive and with both a motion direction and a
			// facing direction. Otherwise a stand variant is used.
			boolean moving = energy.get() > 0
				&& !movingDirection.equals(Direction.NONE)
				&& !facingDirection.equals(Direction.NONE);
			FrameSequence[] animation;
			// stand animation also needs to exist so that it always preserves the last animation frame!
			if (waterState.inWaterDeep) {
				animation = animationSwim;
			} else if (waterState.inWaterShallow) {
				if (moving) {
					animation = animationWade;
				} else {
					animation = animationWadeStand;
				}
			} else {
				if (moving) {
					animation = animationWalk;
				} else {
					animation = animationStand;
				}				
			}
			// Frames are chosen by the facing direction, not the motion direction, so a recruit
			// walking east while aiming west plays the west-facing walk.
			int frame = animation[facingDirection.index].getCurrentFrame(now + this.animationTimeOffset);
			Camera currentCamera = this.gameContext.gameView.getCurrentCamera();
			Point positionOnScreen = currentCamera.gameToScreen(this.body.getPosition());
			if (!this.hidden) {
				mineDetector.render();
			}
			Point walkSpritePosition = new Point(positionOnScreen);
			this.walkSpriteInstance.setCurrentFrame(frame);
			this.walkSpriteInstance.setPosition(walkSpritePosition);
			this.walkSpriteInstance.setScale(currentCamera.getZoom());
			this.walkSpriteInstance.setOpacity(this.nagScreenOpacity);
			Renderer.drawSprite(walkSpriteInstance);
			// A carried item's icon takes the place of the rank badge.
			if (carryIcon != null) {
				carryIcon.render();
			} else{
				if (this.shouldRenderRank()) {
					this.renderRank(currentCamera, positionOnScreen);
				}
			}
			// The selection ring is shown while the team selector exists and reports itself hot.
			boolean showSelection = false;
			if (gameContext.gameView.getTeamSelector() != null) {		
				showSelection = gameContext.gameView.getTeamSelector().isHot();
			}
			// The start is stamped on the first frame the selector is hot. The stop is stamped on
			// the first frame after it goes cold, and only once.
			if (showSelection && timeSelectionStarted == -1.0f) {
				timeSelectionStarted = now;
			}
			if (!showSelection && timeSelectionStarted != -1.0f && timeSelectionStopped == -1.0f) {
				timeSelectionStopped = now;
			}
			// ensure selection fade out
			boolean showSelectionFadeOut = false;
			// The selection fades out for SELECTION_FADE_OUT_INTERVAL seconds after the stop; the
			// else branch then resets both timestamps.
			if (timeSelectionStopped != -1) {
				if (now < timeSelectionStopped + SELECTION_FADE_OUT_INTERVAL) {
					showSelectionFadeOut = true;
				} else {
					timeSelectionStopped = -1;
					timeSelectionStarted = -1;
				}
			}
			if (showSelection || showSelectionFadeOut) {
				// The fade-in is measured from the start time. During the fade-out it is
				// multiplied by an ease-out over the same time base, which ends
				// SELECTION_FADE_OUT_INTERVAL after the stop.
				float opacity = Easing.easeInLinear(now - timeSelectionStarted, SELECTION_FADE_IN_INTERVAL);
				if (showSelectionFadeOut) {
					opacity *= Easing.easeOutLinear(now - timeSelectionStarted, SELECTION_FADE_OUT_INTERVAL, timeSelectionStopped + SELECTION_FADE_OUT_INTERVAL - timeSelectionStarted);
				}
				// The sprite sheet holds one frame per team colour, followed by a highlighted set.
				// With five colours, colour ordinal 2 uses frame 2, or frame 7 when this recruit
				// is hot.
				int selectionSpriteFrame = teamColor.ordinal();
				if (gameContext.gameView.getTeamSelector().isRecruitHot(this)) {
					selectionSpriteFrame += TeamColor.values().length;
				}
				this.selectionSprite.setOpacity(opacity * this.nagScreenOpacity);
				this.selectionSprite.setPosition(positionOnScreen);
				this.selectionSprite.setScale(currentCamera.getZoom());
				this.selectionSprite.setCurrentFrame(selectionSpriteFrame);
				Renderer.drawSprite(selectionSprite);
			}
			// No movement sounds once the game is completed.
			if (!gameContext.game.getState().equals(GameState.COMPLETED)) {
				// Deep water silences steps and wading. Shallow water plays wade clips and land
				// plays step clips. A new random clip starts only when none from that bank is
				// playing, so clips chain without overlapping. When standing still only wading is
				// stopped, and a step clip is left to finish.
				if (motionTracker.moving()) {
					if (waterState.inWaterDeep) {
						soundBankSteps.stopAll();
						soundBankWade.stopAll();
					} else if (waterState.inWaterShallow) {
						soundBankSteps.stopAll();
						if (!soundBankWade.isEmpty() && !soundBankWade.anyPlaying()) {
							soundBankWade.random().play();
						}
					} else {
						soundBankWade.stopAll();
						if (!soundBankSteps.isEmpty() && !soundBankSteps.anyPlaying()) {
							soundBankSteps.random().play();
						}
					}
				} else {
					soundBankWade.stopAll();
				}
			}
		}
		// Runs even when nothing is drawn, so sound positions keep following the body.
		this.soundSource.update();
	}


	private void checkRankChange() {
		RecruitRank currentRank = this.identity.getRank();
		// Compares with the rank seen on the last frame. Any change, including a loss of rank,
		// restarts the pop animation.
		if (!currentRank.equals(this.previousRank)) {
			this.timeLastRankBoost = Realtime.instance.now();
			this.previousRank = currentRank;
		}
	}


	private void renderRank(Camera currentCamera, Point positionOnScreen) {
		float scale = 1.0f;
		float rankBoostAge = Realtime.instance.now() - this.timeLastRankBoost;
		// Pop scale: a cosine at 20 radians per second, with an amplitude that shrinks linearly to
		// 0. At age 0 the scale is 1 + 1.5707964 / 6, about 1.26. At age 0.5 it is 1 + 0.178 *
		// cos(10), about 0.85.
		if (this.timeLastRankBoost != 0.0f && rankBoostAge < RANK_BOOST_ANIMATION_DURATION) {
			// overshooting pop
			scale = 1 + (RANK_BOOST_ANIMATION_DURATION - rankBoostAge) / 6 * (float) Math.cos(rankBoostAge * 20);
		}
		// The badge frame is the rank's ordinal, so the sprite order must follow RecruitRank.
		this.rankSprite.setCurrentFrame(this.identity.getRank().ordinal());
		this.rankSprite.setPosition(positionOnScreen);
		this.rankSprite.setScale(scale * currentCamera.getZoom());
		this.rankSprite.setOpacity(this.nagScreenOpacity);
		Renderer.drawSprite(rankSprite);
	}


	private boolean shouldRender() {
		if (this.hidden) {
			return false;
		} else if (energy.get() > 0.0f) {
			return true;
		} else {
			// While dead, the recruit is visible in even tenths of a second. At 0.05 it is drawn,
			// at 0.15 it is not, at 0.25 it is drawn again, and after DEAD_BLINK_DURATION it is
			// never drawn.
			float timeSinceDeath = gameContext.game.getTimer().now() - timeKilled;
			if (timeSinceDeath < DEAD_BLINK_DURATION 
					&& (int) (timeSinceDeath * 10) % 2 == 0) {
				return true;
			}
		}
		return false;
	}
	
	private boolean shouldRenderRank() {
		// Badges are hidden in cutscenes. Otherwise they show during the rank-boost window, or
		// when this recruit or anyone up its leader chain is controlled.
		if (gameContext.game.getState().equals(GameState.CUTSCENE)) {
			return false;
		} else if (gameContext.game.getState().equals(GameState.CUTSCENE_COMPLETED)) {
			return false;
		} else if (this.timeLastRankBoost != 0.0f && Realtime.instance.now() - this.timeLastRankBoost < RANK_BOOST_ANIMATION_DURATION) {
			return true;
		} else if (this.isControlled) {
			return true;
		} else if (this.isControlledIndirectly()) {
			return true;
		} 		
		return false;
	}


	private boolean isControlledIndirectly() {
		// Walks the leader chain to its root. It ends only because findNewLeader refuses any
		// candidate whose own chain already contains this recruit.
		for (Recruit leader = this.leader; leader != null; leader = leader.leader) {
			if (leader.isControlled) {
				return true;
			}
		}
		return false;
	}


	private Direction getFacingDirection() {
		Direction direction = this.motionTracker.getDirection();
		boolean isMoving = !direction.equals(Direction.NONE);
		// Faces the gun target while shooting, while idle under control, and while idle without a
		// leader.
		if (this.isShooting() || (!isMoving && this.isControlled) || (!isMoving && this.leader == null)) {
			float ax = this.machineGun.getTarget().x - this.body.getPosition().x;
			float ay = this.machineGun.getTarget().y - this.body.getPosition().y;
			Vector2d aim = new Vector2d(ax, ay);
			direction = Direction.fromVector(aim);
		} else if (!isMoving && this.leader != null && closeToLeader()) {
			Point leaderPosition = this.leader.getBody().getPosition();
			Point leaderTarget = this.leader.getTarget();
			Vector2d v = new Vector2d(leaderTarget.x - leaderPosition.x, leaderTarget.y - leaderPosition.y);
			direction = Direction.fromVector(v);
		}
		return direction;
	}

	public Recruit getLeader() {
		return this.leader;
	}
	
	public Point getTarget() {
		return this.machineGun.getTarget();
	}

	public float think() {
		// A hidden recruit skips everything, including the death sequence and the decal updates.
		if (this.hidden) {
			return 0.0f;
		}
		float now = gameContext.game.getTimer().now();
		if (this.energy.get() > 0.0f) {
			// regenerate energy
			energy.setReplenishValue(this.identity.getRank().skills.energyReplenishValue);
			
			// kick off gun cock sound if time is right
			if (gameContext.game.getState().equals(GameState.PLAYING) && timeGunCock != -1.0f && timeGunCock < now) {
				// The cock sound fires only while PLAYING. The reset makes it a one-time event.
				if (!soundBankGunCock.isEmpty()) {
					soundBankGunCock.random().play();
				}
				timeGunCock = -1.0f;
			}
			
			// update water state
			waterState.update();
			
			// ensure that no shooting is allowed in deep water
			if (waterState.inWaterDeep && machineGun.isShooting()) {
				// Guards against fire that started before the recruit entered deep water, since
				// startShooting only checks on start.
				machineGun.stopShooting();
			}
			
			// create bubbles in the deep water state
			if (waterState.inWaterDeep
							&& (lastBubbleRelease == 0.0f
										|| lastBubbleRelease + bubbleReleaseInterval < now)) {
				// While in deep water a bubble source is released every bubbleReleaseInterval.
				BubbleGenerator bubbleGenerator = new BubbleGenerator(gameContext, body.getPosition(), 0.1f, 0.2f, 0.5f, 15.0f);
				lastBubbleRelease = now;
				if (!soundBankBubbles.isEmpty()) {
					// The sound is attached to the bubble generator's body, so it plays where the
					// bubbles are, not where the recruit is.
					new AmbientSound(gameContext, bubbleGenerator.getBody(),
							new SoundClip(soundBankBubbles.random()));
				}
			}
			
			// manage raft
			if (waterState.onRaft) {
				if (currentRaft != waterState.raft) {
					leaveRaft();
					waterState.raft.addPassenger(this);
					currentRaft = waterState.raft;
				}
				if (machineGun.isShooting()) {
					// Recoil points from the target back to the recruit. It is normalised and then
					// divided by the rank's firing rate. A target due east with a rate of 5 adds a
					// force of (-0.2, 0) to the raft on each tick of firing.
					float vx = body.getPosition().x - machineGun.getTarget().x;
					float vy = body.getPosition().y - machineGun.getTarget().y;
					Vector2d shootImpulseVector = new Vector2d(vx, vy);
					shootImpulseVector.normalize();
					float firingRate;
					if (this.isControlled) {
						firingRate =  this.identity.getRank().skills.machineGunFiringRate;
					} else {
						firingRate =  this.identity.getRank().skills.machineGunFiringRateAi;
					}
					shootImpulseVector.divide(firingRate);
					currentRaft.addForce(shootImpulseVector);
				}
			} else {
				// Off the raft the passenger link is released. leaveRaft does nothing when there
				// is no current raft.
				leaveRaft();
			}
						
			// manage carry icon
			if (carryIcon != null) {
				carryIcon.think();
			}
			
			// do AI
			if (!this.isControlled) {
				
				// take over the leader's team color while the leader is alive
				if (leader != null && leader.getEnergy().get() > 0.0f) {
					teamColor = leader.teamColor;
				}
				
				// AI decisions run at most once per rank think interval. Movement and effects
				// below still run on every tick.
				float thinkInterval = this.identity.getRank().skills.aiThinkInterval;
				if (lastThink == 0.0f || lastThink + thinkInterval < now) {
					lastThink = now;
					// state machine
					switch (this.state) {
						// With a live leader the recruit re-paths and then copies the leader's
						// fire within range. Out of range it takes aim through shootIndependently,
						// and the stopShooting that follows keeps it from firing.
						case FOLLOW_LEADER:
							if (leader != null && leader.getEnergy().get() > 0.0f) {
								followLeader();
								if (closeToLeader()) {
									shootWithLeader();
								} else {
									shootIndependently();
									this.stopShooting();
								}
							} else {
								// The old leader is non-null here, so setLeader takes its
								// lost-leader branch and claims an unused colour before the search
								// starts.
								setLeader(null, null);
								state = RecruitState.FIND_NEW_LEADER;
							}
							break;
						// While searching, the recruit fights on its own. The search repeats on
						// every AI tick until a leader is found.
						case FIND_NEW_LEADER:
							shootIndependently();
							this.findNewLeader();
							break;
						// GOTO waits on the path agent. REACHED returns to following or searching
						// depending on whether a leader exists, UNREACHABLE always searches, and
						// any other state keeps waiting.
						case GOTO:
							switch (pathFindingAgent.getState()) {
								case REACHED:
									if (leader != null) {
										state = RecruitState.FOLLOW_LEADER;
									} else {
										state = RecruitState.FIND_NEW_LEADER;
									}
									break;
								case UNREACHABLE:
									state = RecruitState.FIND_NEW_LEADER;
									break;
								default:
							}
							break;
						default:
					}
				}
			} else {
			
				// Flash screen on energy loss only when controlling
				if (energyMonitor.diff() < 0.0f 
						&& !Cheats.enabled(CheatType.GOD)
						&& lastEnergyLossFlash + MIN_ENERGY_LOSS_FLASH_INTERVAL < now) {
					// A negative energy difference means energy fell since the last monitor
					// update. The flash is skipped under the GOD cheat and limited to one per
					// interval.
					new Flash(gameContext, FlashType.BLOOD, 1.0f);
					lastEnergyLossFlash = now;
				}
			}
			
			// The position is saved before the move, so the tracker's update after the move
			// measures this tick's motion.
			this.motionTracker.savePosition();
			
			// compute speed
			float speed = this.getSpeed();
			// Speed is set again on every tick, so changes in water depth or control take effect
			// at once.
			body.getMotionModel().setSpeed(speed);
			
			float timeDelta = gameContext.game.getTimer().delta();
			
			// do the move
			this.pathFindingAgent.move(timeDelta);
			
			// generate blood stains at certain energy levels		
			if (this.shouldBleed()) {
				// Uses the same variant as getBloodVariantName.
				new BloodStain(gameContext, body.getPosition(), "BloodRed1");
			}
			
			// These updates run after the move, so the gun, the mine detector and the tracker see
			// the new position.
			machineGun.update();
			mineDetector.update();
			motionTracker.update();
			
		} else {
			// The first tick at zero energy calls die(), which stamps timeKilled. Later ticks wait
			// out the blink before removal.
			if (timeKilled == 0.0f) {
				die();
			} else {
				float timeSinceDeath = gameContext.game.getTimer().now() - timeKilled;
				// wait and disappear
				if (timeSinceDeath > DEAD_BLINK_DURATION) {
					// After removal the exit depends on nearby water. No water leaves a tombstone,
					// deep water leaves bubbles, and any other result leaves no marker.
					gameContext.game.removeActor(this);
					
					// check how this unit should exit
					WaterCheckResult waterCheckResult = WaterCheck.inRadius(
							gameContext.game.getMap(), body.getPosition(), WATER_CHECK_RADIUS);
					switch (waterCheckResult) {
					case NONE:
						new Tombstone(gameContext, body.getPosition());
						break;
					case DEEP:
						new BubbleGenerator(gameContext, body.getPosition(), 0.08f, 0.2f, 4.0f, WATER_CHECK_RADIUS);
						break;
					default:
					}
				}
			}
		}
		
		// Runs for dead recruits too. Water state is only updated while alive, so after death the
		// last known state picks the splash or the blob.
		if (waterState.inWater) {
			blob.hide();
			waterSplash.show();
			waterSplash.getBody().setPosition(this.body.getPosition());
			// Splash opacity swings between 0.2 and 0.6, faster when moving (4 against 1.5),
			// phased by the recruit's own offset.
			float timeOpacity = (float)Math.sin(now * 
									(motionTracker.moving()	? 4.0f : 1.5f) + animationTimeOffset);
			waterSplash.setOpacity(0.4f + 0.2f*timeOpacity);
			if (waterState.inWaterShallow) {
				waterSplash.setScale(1.0f);
			} else {
				waterSplash.setScale(0.9f);
			}
		} else {
			blob.show();
			blob.getBody().setPosition(this.body.getPosition());
			waterSplash.hide();
		}

		// The monitors update last, so the next tick's diff compares against this tick's values.
		stateMonitor.update(state);
		energyMonitor.update();

		return 0.0f; // do not modify simulation delta
	}

	private void leaveRaft() {
		// Safe to call repeatedly. It does nothing once no raft is held.
		if (currentRaft != null) {
			currentRaft.removePassenger(this);
			currentRaft = null;
		}
	}

	private float getSpeed() {
		float speed;
		if (this.isControlled) {
			// The rank supplies separate speeds for controlled and AI movement.
			speed = this.identity.getRank().skills.speedControlled;
		} else {
			speed = this.identity.getRank().skills.speed;
		}	
		// Water divides the speed. A rank speed of 60 becomes 15 in deep water and 30 in shallow
		// water.
		if (waterState.inWaterDeep) {
			speed /= SPEED_RATIO_WATER_DEEP;
		} else if (waterState.inWaterShallow) {
			speed /= SPEED_RATIO_WATER_SHALLOW;
		}
		return speed;
	}

	public void die() {
		// Removes the dead recruit from rafts, gunfire, detection and the team list. A carried
		// item respawns above the head so it is not lost.
		this.blob.hide();
		this.waterSplash.hide();
		this.leaveRaft();
		this.motionTracker.savePosition();
		this.stopShooting();
		this.mineDetector.disable();
		this.timeKilled = gameContext.game.getTimer().now();
		// Stamping timeKilled before anything else lets think() and shouldRender start the blink
		// from this moment.
		this.identity.die();
		if (carryItemVariantName != null) {
			this.drop(carryItemVariantName, true);
		}
		gameContext.game.getTeamList().removeRecruit(this);
		Notification.notify(Dictionary.translate("RecruitKilled", new Object[]{identity.getName()}), NotificationDelay.SHORT);
	}

	private boolean shouldBleed() {
		// Stains need dry ground, motion and energy at or below BLEED_MAX_ENERGY.
		if (waterState.inWater || waterState.onRaft) return false;
		if (motionTracker.getSpeed() == 0.0f) return false;
		if (this.energy.get() > BLEED_MAX_ENERGY) return false;
		// No stains near water, so blood never appears on or beside water tiles.
		if (!WaterCheck.inRadius(gameContext.game.getMap(), body.getPosition(), WATER_CHECK_RADIUS).equals(WaterCheckResult.NONE)) return false;
		// Worked example: at energy 0.325 the rate is 0.5 and the chance is 0.003 + 0.037 * 0.5 =
		// 0.0215 per tick. At 0.65 the chance is 0.003 and at 0 it is 0.04.
		float bleedRate = (BLEED_MAX_ENERGY - this.energy.get()) / BLEED_MAX_ENERGY;
		float bleedChance = BLEED_MIN_CHANCE + (BLEED_MAX_CHANCE - BLEED_MIN_CHANCE) * bleedRate;
		if (Devconfig.debug()) {
			Notification.notify("energy=" + this.energy.get() + " bleedRate=" + bleedRate + " bleedChance=" + bleedChance, NotificationDelay.SHORT);
		}
		return Random.nextFloat() < bleedChance;
	}

	private void shootWithLeader() {
		// Aims at the leader's target and fires exactly when the leader fires.
		this.aimAt(this.leader.getTarget());
		if (this.leader.isShooting()) {
			this.startShooting();
		} else {
			this.stopShooting();
		}
	}

	private void shootIndependently() {
		// Picks the nearest target that passes the filter within AI_SHOOT_MAX_DISTANCE. With no
		// target it holds fire.
		Actor target = Targetting.findNearestTarget(gameContext, this.body.getPosition(),
				AI_SHOOT_MAX_DISTANCE, this.targetFilter);
		if (target != null) {
			this.aimAt(target.getBody().getPosition());
			this.startShooting();
		} else {
			this.stopShooting();
		}
	}

	private boolean closeToLeader() {
		// Expects a non-null leader. Every caller checks this first.
		return Geometry.withinRange(this.body.getPosition(), this.leader.getBody().getPosition(), LEADER_SHOOT_MAX_DISTANCE);
	}

	@Override
	public boolean isHidden() {
		return this.hidden;
	}

	private void followLeader() {
		Point leaderPosition = this.leader.getBody().getPosition();
		// A hidden leader is followed straight to its position.
		if (this.leader.isHidden()) {
			// for hidden leader just try to follow leader directly
			pathFindingAgent.setGoal(leaderPosition);
		} else {
			// normal following
			float distanceFromLeader = Geometry.distance(this.body.getPosition(), this.leader.getBody().getPosition());
			// Within LEADER_FOLLOW_MIN_DISTANCE the current goal is left as it is.
			if (distanceFromLeader > LEADER_FOLLOW_MIN_DISTANCE) {
				Vector2d v = new Vector2d(leaderPosition.x - this.body.getPosition().x,
										  leaderPosition.y - this.body.getPosition().y);
				// Scales the offset to stop LEADER_IDEAL_DISTANCE short of the leader. At distance
				// 100 the vector is scaled by 60/100, giving a goal 60 along the line and 40 from
				// the leader.
				v.multiply((distanceFromLeader - LEADER_IDEAL_DISTANCE) / distanceFromLeader);
				Point pointNearLeader = new Point(v.x + this.body.getPosition().x, v.y + this.body.getPosition().y);
				pathFindingAgent.setGoal(pointNearLeader);
			}
		}
	}

	public void disableNewLeader() {
		// Records the colours of recruits near this one so that findNewLeader skips those teams.
		// The list is pruned again on every search.
		ArrayList<Body> inRadius = gameContext.game.getMap().getInRadius(this.body.getPosition(), LEADER_LOOKUP_RADIUS);
		for (Body foundBody : inRadius) {
			if (foundBody.getOwner() instanceof Recruit) {
				Recruit recruit = (Recruit) foundBody.getOwner();
				this.teamColorsToAvoid.add(recruit.getTeamColor());
			}
		}
	}

	private void findNewLeader() {
		// Clears the leader first. If one was set, setLeader's lost-leader branch gives this
		// recruit a fresh colour.
		this.setLeader(null, null);
		ArrayList<Body> inRadius = gameContext.game.getMap().getInRadius(body.getPosition(), LEADER_LOOKUP_RADIUS);
		// Keeps only the avoided colours that are still nearby, so the avoidance ends once that
		// team moves out of range.
		updateTeamColorsToAvoid(inRadius);
		for (Body foundBody : inRadius) {
			if (!(foundBody.getOwner() instanceof Recruit)) continue;
			Recruit found = (Recruit) foundBody.getOwner();
			if (found == this) continue;
			if (teamColorsToAvoid.contains(found.getTeamColor())) continue;
			// A dead candidate, at zero energy or below, is skipped.
			if (found.getEnergy().get() <= 0 ) continue;
			Recruit foundLeader;
			// do not acquire a leader who belongs to the chain of command of this recruit
			for (foundLeader = found.leader; foundLeader != null; foundLeader = foundLeader.leader) {
				if (foundLeader == this) {
					break;
				}
			}
			if (foundLeader != null) {
				continue; // ignore candidate leader to prevent infinite loops
			}
			// Joins the tail of the candidate's team, so teams form single chains. With A leading
			// B and B leading C, picking A makes C the new leader.
			found = getLastInTeam(found, gameContext.game.getTeamList().getRecruits());
			// A non-null new leader makes setLeader take the leader's colour. The preferred colour
			// is not used here.
			this.setLeader(found, this.teamColor);
			Log.debug("Recruit id=" + id + " found leader, id=" + leader.id);
			state = RecruitState.FOLLOW_LEADER;
			// The first acceptable candidate wins, in the order the map returns bodies.
			break;
		}
	}

	private void updateTeamColorsToAvoid(ArrayList<Body> inRadius) {
		ArrayList<TeamColor> teamColorsToAvoidNew = new ArrayList<TeamColor>();
		for (Body foundBody : inRadius) {
			if (foundBody.getOwner() instanceof Recruit) {
				Recruit recruit = (Recruit) foundBody.getOwner();
				if (recruit == this) continue;
				TeamColor recruitTeamColor = recruit.getTeamColor();
				// Drops colours that are no longer nearby. It never adds new ones, and one entry
				// is kept per matching recruit.
				if (teamColorsToAvoid.contains(recruitTeamColor)) {
					teamColorsToAvoidNew.add(recruitTeamColor);
				}
			}
		}
		teamColorsToAvoid = teamColorsToAvoidNew;
	}

	public Recruit getSubordinate() {
		ArrayList<Recruit> allRecruits = gameContext.game.getTeamList().getRecruits();
		for (Recruit recruit : allRecruits) {
			// Returns the first recruit in team-list order that names this one as leader, or null.
			if (recruit.getLeader() == this) {
				return recruit;
			}
		}
		return null;
	}

	public void setLeader(Recruit newLeader, TeamColor preferredColor) {
		// The previous leader decides the branch, so the same call can keep, inherit or replace
		// the colour. preferredColor is only used when an unused colour is picked.
		Recruit oldLeader = this.leader;
		this.leader = newLeader;
		if (oldLeader == null && newLeader == null && this.teamColor == null) {
			// recruit has no leader and no team color
			this.teamColor = gameContext.game.getTeamList().getUnusedColor(this, preferredColor);
		} else if (oldLeader == null && newLeader == null && this.teamColor != null) {
			// recruit still has no leader - keep team color
		} else if (oldLeader == newLeader) {
			// no leader change - keep team color
		} else if (newLeader != null) {
			// recruit has acquired a new leader - change color
			this.teamColor = newLeader.getTeamColor();
		} else {
			// recruit lost leader - pick an unused team color
			this.teamColor = gameContext.game.getTeamList().getUnusedColor(this, preferredColor);
		}
	}

	public TeamColor getTeamColor() {
		// A follower's colour comes from the root of its chain. The stored field is only
		// authoritative for the root.
		if (leader != null) {
			return leader.getTeamColor();
		} else {
			return this.teamColor;
		}
	}

	public static Recruit getLastInTeam(Recruit recruit, ArrayList<Recruit> allRecruits) {
		// Follows subordinates down from the given recruit. With A leading B and B leading C,
		// passing A returns C. Each step rescans the whole list.
		Recruit lastRecruit = recruit, thisRecruit = recruit;
		while (thisRecruit != null) {
			lastRecruit = thisRecruit;
			thisRecruit = null;
			// find subordinate of lastRecruit, if any and then use that recruit as last
			for(Recruit r : allRecruits) {
				if (r.getLeader() != null && r.getLeader().equals(lastRecruit)) {
					thisRecruit = r;
					break;
				}
			}
		}
		return lastRecruit;
	}

	@Override
	public void playPickupSound(PickupSoundType pickupSoundType) {
		// Single clips play when present, and sound banks play a random clip when not empty.
		switch (pickupSoundType) {
		case PORTABLE:
			if (soundPickupPortable != null) {
				this.soundPickupPortable.play();
			}
			break;
		case MONEY:
			if (!soundBankPickupMoney.isEmpty()) {
				this.soundBankPickupMoney.random().play();
			}
			break;
		case HINT:
			if (soundPickupHint != null) {
				this.soundPickupHint.play();
			}
			break;
		case AMMO:
			if (!soundBankPickupAmmo.isEmpty()) {
				this.soundBankPickupAmmo.random().play();
			}
			break;
		case RANK_BOOST:
			if (soundPickupRankBoost != null) {
				this.soundPickupRankBoost.play();
			}
			break;
		case TIME_SLOW:
			if (soundPickupTimeSlow != null) {
				this.soundPickupTimeSlow.play();
			}
			break;
		case TIME_FAST:
			if (soundPickupTimeFast != null) {
				this.soundPickupTimeFast.play();
			}
			break;
		}
	}
	
	public void playThrowGrenadeSound() {
		if (!this.soundBankThrowGrenade.isEmpty()) {
			this.soundBankThrowGrenade.random().play();
		}
	}
	
	public void throwGrenade() {
		boolean cheat = Cheats.enabled(CheatType.GRENADES);
		// Without grenades or the GRENADES cheat, the recruit plays an empty sound and shows a
		// notice.
		if (gameContext.sharedInventory.numGrenades <= 0 && !cheat) {
			if (!this.soundBankEmpty.isEmpty()) {
				this.soundBankEmpty.random().play();
			}
			Notification.notify(NOTIFICATION_OUT_OF_GRENADES, NotificationDelay.SHORT);
		} else {
			float inaccuracy = this.identity.getRank().skills.grenadeInaccuracy;
			// The start point is derived from the position, the gun target and
			// GRENADE_THROW_DISTANCE. The landing point is the gun target scattered by the rank's
			// inaccuracy.
			Point origin = SafeFiringOrigin.getFireOrigin(this.body.getPosition(), this.machineGun.getTarget(), GRENADE_THROW_DISTANCE);									
			Point target = Accuracy.aim(machineGun.getTarget(), inaccuracy);
			new Grenade(gameContext, origin, target);
			// The cheat keeps the count unchanged, but the throw still counts in the play
			// statistics.
			if (!cheat) {
				gameContext.sharedInventory.numGrenades--;
			}
			this.playThrowGrenadeSound();
			gameContext.playStatistics.grenades++;
		}
		// Both outcomes cancel the pending gun-cock sound.
		this.cancelGunCock();
	}

	public void destroy() {
		// Removes only the two decals. The recruit's own actor removal happens in think().
		this.gameContext.game.removeActor(blob);
		this.gameContext.game.removeActor(waterSplash);
	}

	@Override
	public void startControlling() {
		this.isControlled = true;
		// Taking control detaches the recruit from any leader, and through setLeader may give it a
		// fresh colour.
		this.setLeader(null, null);
		this.stopShooting();
		Point oldPathFindingAgentGoal;
		// If the old agent is mid-route, the new goal is the current position, so the recruit
		// stops. Otherwise the old goal is carried over.
		if (this.pathFindingAgent.getState().equals(PathFindingAgentState.NAVIGATING)) {
			oldPathFindingAgentGoal = body.getPosition();
		} else {
			oldPathFindingAgentGoal = this.pathFindingAgent.getGoal();
		}
		// The controlled recruit switches to the sliding agent.
		this.pathFindingAgent = new PathFindingAgentSliding(body, this.mapBlockingCheck);
		this.pathFindingAgent.setGoal(oldPathFindingAgentGoal);
		if (gameContext.sharedInventory.haveMineDetector) {
			this.mineDetector.enable();
		}
		Log.debug("Recruit is controlled. Recruit id=" + id);
	}
	
	public MapBlockingCheck getMapBlockingCheck() {
		return this.mapBlockingCheck;
	}

	public MotionTracker getMotionTracker() {
		return this.motionTracker;
	}

	@Override
	public void stopControlling() {
		this.isControlled = false;
		if (this.isShooting()) {
			MouseCursor.setShape(MouseCursorShape.POINTER);
		}
		// The new smart agent starts without the controlled goal. AI state then sets new goals.
		this.pathFindingAgent =  new PathFindingAgentSmart(body, gameContext.game.getMap(), mapBlockingCheck);
		this.mineDetector.disable();
		Log.debug("Recruit is not controlled. Recruit id=" + id);
	}

	@Override
	public void hide() {
		// Taking the body off the map keeps it out of radius lookups. think() returns early while
		// hidden.
		this.hidden = true;
		this.stopShooting();
		this.blob.hide();
		this.waterSplash.hide();
		this.gameContext.game.getMap().remove(body);
	}

	@Override
	public void show() {
		this.hidden = false;
		// Both decals are shown. The next think() hides whichever one does not match the water
		// state.
		this.blob.show();
		this.waterSplash.show();
		this.gameContext.game.getMap().add(body);
	}

	@Override
	public Body getBody() {
		return body;
	}
	
	/**
	 * Left empty, so this recruit resolves no references from the objects map.
	 */
	public void link(HashMap<Integer, Actor> objects) {	}

	public SoundSource getSoundSource() {
		return this.soundSource;
	}

	public void aimAt(Point newTarget) {
		this.machineGun.setTarget(newTarget);		
	}

	public ArrayList<Controllable> getGroup() {
		ArrayList<Controllable> result = new ArrayList<Controllable>();
		for (Recruit recruit : gameContext.game.getTeamList().getRecruits()) {
			// Compares each recruit's resolved colour with this recruit's stored field. Dead
			// recruits are excluded, and this recruit is included when alive.
			if (recruit.getTeamColor().equals(this.teamColor)
					&& recruit.getEnergy().get() > 0) {
				result.add(recruit);
			}
		}
		return result;
	}

	@Override
	public boolean carry(PickupPortable pickupPortable) {
		// Only one item can be carried at a time. A second carry is refused.
		if (carryIcon != null) {
			return false;
		}
		this.carryItemVariantName = pickupPortable.getVariantName();
		String carryIconVariantName = PortableItemIcon.createVariantName(this.carryItemVariantName);
		this.carryIcon = new PortableItemIcon(gameContext, this.body, this.motionTracker, carryIconVariantName);
		return true;
	}

	@Override
	public boolean carrying(String portableItemVariantName) {
		return carryItemVariantName != null && carryItemVariantName.equals(portableItemVariantName);
	}

	@Override
	public boolean drop(String portableItemVariantName, boolean respawn) {
		// A null name drops whatever is carried. Otherwise the name must match the carried item.
		if (carryIcon == null
				|| (portableItemVariantName != null
							&& !portableItemVariantName.equals(carryItemVariantName))) {
			return false;
		}
		carryIcon = null;
		if (respawn) {
			Point position = new Point(body.getPosition());
			// The respawned pickup appears PICKUP_DROP_Y_OFFSET away, above the recruit's head.
			position.y += PICKUP_DROP_Y_OFFSET;
			new PickupPortable(gameContext, carryItemVariantName, position);
		}
		carryItemVariantName = null;
		return true;
	}

	@Override
	public String getBloodVariantName() {
		return "BloodRed1";
	}

	public WaterState getWaterState() {
		return waterState;
	}
}
