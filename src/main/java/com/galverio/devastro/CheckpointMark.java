package com.galverio.devastro;

import com.galverio.engine.Geometry;
import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.SoundPriority;

import java.util.HashMap;

/**
 * Checkpoint mark which plays a sound and disappears once the player passes it.
 */
public class CheckpointMark implements Actor {

	//-- constants
	private static float WIDTH = 20, HEIGHT = 20, RADIUS = 30;

	//-- member fields
	/** Mechanical body. */
	private Body body;
	/** Have we passed the point yet? */
	private boolean passed = false;
	/** Sprite we render. */
	private Sprite sprite;

	/** Game context. */
	private GameContext gameContext;
	/** Bank of sounds we make when we're crossed. */
	private SoundBank soundBankCheckpoint;
	/** Source of sounds we make. */
	private SoundSource soundSource;
	/** Marker for whether we remain hidden until something happens in game. */
	private boolean hidden;
	/** Trigger which we listen out for. */
	private Trigger linkTrigger;	
	/** ID of next checkpoint mark object. */
	private int linkNextId;
	/** Next checkpoint mark object. */
	private CheckpointMark linkNext;
	/** ID of linked trigger object. */
	private int linkTriggerId;

	/**
	 * Reads "x", "y", "linkNext" and "linkTrigger" from the properties; a missing key fails on the
	 * null lookup. Starts visible, and link() may hide it later.
	 */
	public CheckpointMark(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		this.hidden = false;
		this.gameContext = gameContext;
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();

		// create mechanical body
		body = new Body(this, Material.MARK);
		body.addBox(WIDTH, HEIGHT);
		body.setPosition(x, y);

		// create sound source
		soundSource = new SoundSource(gameContext.gameView, body);
		// The sound bank is made here, but think() still checks that it is not empty before
		// picking a random sound.
		soundBankCheckpoint = new SoundBank(SoundPriority.NORMAL, "checkpoint%d.wav", soundSource, false);
		
		// next checkpoint link
		linkNextId = properties.get("linkNext").toInt();
		linkTriggerId = properties.get("linkTrigger").toInt();

		// sprite
		sprite = new Sprite(SpriteLoader.getSprite("pathmark"));
		sprite.setLayer(Layer.MARK);

		// add self to various collections
		gameContext.game.addActor(this);
		// Registers itself as an actor and puts its body on the map, so it takes part in the game
		// once it is constructed.
		gameContext.game.getMap().add(body);
	}


	@Override
	public void render() {
		if(!hidden && !passed) {
			Camera currentCamera = gameContext.gameView.getCurrentCamera();
			Point positionOnScreen = currentCamera.gameToScreen(body.getPosition());
			// Cycles the 14 animation frames at 15 frames per second, so at time 2.0 the frame is
			// 30 % 14 = 2.
			sprite.setCurrentFrame((int)(gameContext.game.getTimer().now() * 15.0f) % 14);
			sprite.setPosition(positionOnScreen);
			sprite.setScale(currentCamera.getZoom());
			Renderer.drawSprite(sprite);
			// animate sounds
			soundSource.update();
		}
	}	


	public CheckpointMark getNext() {
		return linkNext;
	}

	
	public void hide() {
		hidden = true;
	}

	
	public void show() {
		hidden = false;
	}

	
	/**
	 * While hidden, it waits for the linked trigger (or shows at once if there is none). While
	 * visible and not yet passed, it checks the player's distance. Once passed, it removes itself
	 * only after its sound has stopped playing.
	 */
	@Override
	public float think() {
		if(!hidden) {
			if(!passed) {
				// check whether player has crossed this point
				Controller controller = gameContext.gameView.getController();
				Controllable player = controller.getPlayer();
				if(player != null) {
					// The pass radius (30) is larger than the body box (20 by 20), so the player
					// counts as passed before touching the box.
					if(Geometry.withinRange(player.getBody().getPosition(), body.getPosition(), RADIUS)) {
						passed = true;
						// play checkpoint sound effect
						if(!soundBankCheckpoint.isEmpty()) {
							soundBankCheckpoint.random().play();
						}
						Log.debug("CheckpointMark passed.");
					}
				}
			}
			else {
				// if sound has finished playing, mark checkpoint mark object for deletion
				if(!soundBankCheckpoint.anyPlaying()) {
					gameContext.game.removeActor(this);
				}
			}
		}
		else {
			// only show if linked trigger is fired
			if(linkTrigger == null || gameContext.game.getTriggerEvaluator().eval(linkTrigger)) {
				hidden = false;
			}
		}
		return 0.0f;
	}

	
	public boolean passed() {
		return passed;
	}


	@Override
	public void destroy() {
		// not used
	}


	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}


	@Override
	public Body getBody() {
		return body;
	}


	/**
	 * Bad link types are only logged and the field stays null. A valid trigger makes the mark
	 * start hidden until that trigger fires.
	 */
	@Override
	public void link(HashMap<Integer, Actor> objects) {
		// link to next checkpoint mark object
		Object linkNextObject = objects.get(linkNextId);
		if(linkNextObject != null) {
			if(linkNextObject instanceof CheckpointMark) {
				linkNext = (CheckpointMark)linkNextObject;
			}
			else {
				Log.debug("CheckpointMark is linked to an incorrect type (not a CheckpointMark).");
			}
		}
		// link to trigger
		Object linkTriggerObject = objects.get(linkTriggerId);
		if(linkTriggerObject != null) {
			if(linkTriggerObject instanceof Trigger) {
				linkTrigger = (Trigger)linkTriggerObject;
				// set hidden flag if there's an appropriate trigger
				hidden = true;
			}
			else {
				Log.debug("CheckpointMark is linked to an incorrect type (not a trigger).");
			}
		}
	}


	@Override
	public SoundSource getSoundSource() {
		return soundSource;
	}

}
