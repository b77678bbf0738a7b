/*
 * Drives a cutscene recruit that waits in IDLE until a linked trigger fires. It then walks a chain
 * of linked marks one after another using a direct path-finding agent. It returns to IDLE at the
 * end of the chain or when a mark cannot be reached. A separate hide trigger, checked every
 * think(), hides both its sprite and its blob decal. The constructor builds the sprite,
 * animations, body and agent at the origin and then applies properties; link() turns the stored
 * ids into actors and chooses the starting state.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Random;

import java.util.HashMap;

public class RecruitImpostor implements Enemy, CutsceneActor {
	private Body body;
	private Decal blob;
	private int pathMarkId;
	private LinkedMark pathMark;
	private int triggerId;
	private Trigger trigger;
	private int id;
	private int hideTriggerId;
	private Trigger hideTrigger;
	private Direction lastMovingDirection;
	private MapBlockingCheck mapBlockingCheck;
	private PathFindingAgent pathFindingAgent;
	private MotionTracker motionTracker;
	private Sprite walkSpriteInstance;
	private FrameSequence[] animationWalk;
	private FrameSequence[] animationStand;
	private GameContext gameContext;
	private RecruitImpostorState state = RecruitImpostorState.IDLE;
	/**
	 * A random offset keeps walk animations of several recruits from running in step.
	 */
	private float animationTimeOffset = Random.nextFloat();
	private float speed;
	private boolean hidden;
	private MotionModel motionModel;

	public RecruitImpostor(GameContext context, HashMap<String, PropertyValue> properties) {
		// initialize must run first, because load() sets the position and speed on the body and
		// motion model it creates.
		initialize(context);
		load(properties);
	}

	/**
	 * Load from properties
	 *
	 * @param properties properties
	 */
	private void load(HashMap<String, PropertyValue> properties) {
		pathMarkId = properties.get("linkPath").toInt();
		triggerId = properties.get("linkTrigger").toInt();
		hideTriggerId = properties.get("linkHideTrigger").toInt();
		id = properties.get("cutsceneActorId").toInt();
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();
		body.setPosition(x, y);
		speed = properties.get("speed").toFloat();
		motionModel.setSpeed(speed);
	}

	private void initialize(GameContext context) {
		gameContext = context;

		SpriteDefinition spriteDefinition = SpriteLoader.getSprite("recruit");
		walkSpriteInstance = new Sprite(spriteDefinition);
		walkSpriteInstance.setLayer(Layer.CHARACTER);

		int numDirections = Direction.values().length;
		animationWalk = new FrameSequence[numDirections];
		animationStand = new FrameSequence[numDirections];

		String spriteId = "recruit";
		for (Direction d : Direction.values()) {
			animationWalk[d.index] = FrameSequenceLoader.getSequence(spriteId + "Walk_" + d.toString());
			animationStand[d.index] = FrameSequenceLoader.getSequence(spriteId + "Stand_" + d.toString());
		}

		// The speed field is still 0 here; load() sets the real speed on this model afterwards.
		motionModel = new MotionModelLinear(new Point(0, 0), speed);
		body = new Body(this, Material.RECRUIT, motionModel);
		for (SpriteBox box : walkSpriteInstance.getSprite().getBoxes(SpriteBoxType.COLLISION)) {
			body.addBox(box);
		}

		body.setPosition(0, 0);

		motionTracker = new MotionTracker(body);

		mapBlockingCheck = new MapBlockingCheck(gameContext.game.getMap());

		pathFindingAgent = new PathFindingAgentDirect(body, mapBlockingCheck);

		// The blob starts at the origin and is moved onto the body by think() and
		// updatePosition().
		blob = new Decal(gameContext, DecalType.BLOB_RECRUIT, body.getPosition());

		gameContext.game.getMap().add(body);
		gameContext.game.addActor(this);
	}

	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	@Override
	public void render() {
		Camera camera = gameContext.gameView.getCurrentCamera();

		// The frame only advances while the recruit is moving; when the direction is NONE, the
		// sprite keeps its last walk frame.
		Direction direction = motionTracker.getDirection();
		if (!direction.equals(Direction.NONE)) {
			lastMovingDirection = direction;
			int frame = animationWalk[lastMovingDirection.index].getCurrentFrame(gameContext.game.getTimer().now() + animationTimeOffset);
			walkSpriteInstance.setCurrentFrame(frame);
		}

		walkSpriteInstance.setPosition(camera.gameToScreen(body.getPosition()));
		walkSpriteInstance.setScale(camera.getZoom());

		// Position and scale are updated whether or not the recruit is hidden; only the draw is
		// skipped.
		if (!hidden) {
			Renderer.drawSprite(walkSpriteInstance);
		}
	}

	@Override
	public float think() {
		motionTracker.savePosition();
		float delta = gameContext.game.getTimer().delta();
		switch (state) {
			case IDLE:
				// IDLE needs both a path and a start trigger. The trigger is cleared once it
				// fires, so a later return to IDLE does not restart walking by itself.
				if (pathMark != null && trigger != null) {
					if (gameContext.game.getTriggerEvaluator().eval(trigger)) {
						trigger = null;
						pathFindingAgent.setGoal(pathMark.getBody().getPosition());
						state = RecruitImpostorState.WALKING;
					}
				}
				break;
			case WALKING:
				pathFindingAgent.move(delta);
				switch (pathFindingAgent.getState()) {
					// On reaching a mark, the recruit advances to the next one and moves toward it
					// in the same tick, so no tick is spent standing at the reached mark.
					case REACHED:
						if (pathMark != null) {
							pathMark = pathMark.getNext();
							if (pathMark != null) {
								pathFindingAgent.setGoal(pathMark.getBody().getPosition());
								pathFindingAgent.move(delta);
							}
						}

						if (pathMark != null) {
							state = RecruitImpostorState.WALKING;
						} else {
							// At the end of the chain pathMark is null, so the recruit stays idle
							// until setPathMark supplies a new path.
							state = RecruitImpostorState.IDLE;
						}
						break;
					case UNREACHABLE:
						Log.debug("RecruitImpostor going to IDLE, path not found");
						// pathMark stays set but the trigger is already gone, so IDLE will not
						// resume walking on its own.
						state = RecruitImpostorState.IDLE;
						break;
				}
				break;
		}

		// This is checked every tick and on any state. A missing hide trigger, or one that
		// evaluates false, makes the recruit and its blob visible again.
		if (hideTrigger != null && gameContext.game.getTriggerEvaluator().eval(hideTrigger)) {
			hidden = true;
			blob.hide();
		} else {
			hidden = false;
			blob.show();
		}

		// The blob follows the body after this tick's movement.
		blob.getBody().setPosition(body.getPosition());

		// Updating after the move lets render() read this tick's direction.
		motionTracker.update();

		return 0;
	}

	@Override
	public void destroy() {
		if (blob != null) {
			gameContext.game.removeActor(blob);
		}

		gameContext.game.getMap().remove(body);
	}

	/**
	 * Configure path to follow
	 *
	 * @param linkedMark path to follow
	 */
	@Override
	public void setPathMark(LinkedMark linkedMark) {
		pathMark = linkedMark;
		// A null path only clears pathMark and leaves the current state and goal as they are.
		if (pathMark != null) {
			Log.debug("RecruitImpostor pathMark set to " + pathMark.getBody().getPosition().x + ", " + pathMark.getBody().getPosition().y);
			pathFindingAgent.setGoal(pathMark.getBody().getPosition());
			state = RecruitImpostorState.WALKING;
		}
	}

	/**
	 * Link actor
	 *
	 * @param actors actors in map
	 */
	@Override
	public void link(HashMap<Integer, Actor> actors) {
		// Each id is resolved through Link.assign, and any of these fields may end up null.
		pathMark = (LinkedMark) Link.assign(actors, pathMarkId, LinkedMark.class);
		trigger = (Trigger) Link.assign(actors, triggerId, Trigger.class);
		hideTrigger = (Trigger) Link.assign(actors, hideTriggerId, Trigger.class);
		// Without a start trigger, a linked path starts walking at once; otherwise the recruit
		// waits in IDLE.
		if (pathMark != null && trigger == null) {
			pathFindingAgent.setGoal(pathMark.getBody().getPosition());
			state = RecruitImpostorState.WALKING;
		} else {
			state = RecruitImpostorState.IDLE;
		}
	}

	@Override
	public boolean isHidden() {
		return hidden;
	}

	@Override
	public Body getBody() {
		return body;
	}

	@Override
	public SoundSource getSoundSource() {
		return null;
	}

	@Override
	public void updatePosition() {
		blob.getBody().setPosition(body.getPosition());
	}

	@Override
	public int getId() {
		return id;
	}
}
