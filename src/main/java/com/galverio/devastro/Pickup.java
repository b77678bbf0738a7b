/*
 * Base for collectable map items. A subclass supplies the sprite name, the frame and the pickup
 * effect, while this class builds the sprite and body, places the item from its properties and
 * registers it as an actor. link resolves an optional trigger by id; with no trigger the item
 * activates at once, otherwise think activates it when the trigger evaluates true. Once active,
 * think looks for a Controllable touching a collision box and calls pickup. On success it records
 * timeCollected and then either deactivates the item, when respawn is set, or removes the actor.
 */
package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Easing;
import com.galverio.engine.Log;
import com.galverio.engine.Point;

import java.util.HashMap;

public abstract class Pickup implements Actor {
	/**
	 * Length of the fade-in handed to the easing function, in the game timer's units.
	 */
	private static float FADE_IN_DURATION = 4.0f;
	
	protected GameContext gameContext;
	private Sprite sprite;
	private int linkTriggerId;
	private Trigger linkTrigger;
	protected Body body;
	protected float timeCollected = -1; // -1 for uncollected pickups
	protected boolean activated;
	protected boolean respawn = false;
	private float timeActivated = -1;

	public Pickup(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		// initialize must run before load, because load positions the body that initialize
		// creates. getSpriteName is a virtual call made from a constructor, so a subclass's own
		// fields are not yet set when it runs.
		this.initialize(gameContext, this.getSpriteName());
		this.load(properties);
	}
	
	protected Pickup() {
	}
	
	abstract protected String getSpriteName();
	abstract protected int getSpriteFrame();
	
	protected void load(HashMap<String, PropertyValue> properties) {
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();
		this.body.setPosition(x, y);
		// The linkTrigger property is required here; link later looks this id up among the bound
		// objects.
		this.linkTriggerId = properties.get("linkTrigger").toInt();
	}
	
	public boolean collected() {
		return this.timeCollected != -1;
	}
	
	protected void initialize(GameContext gameContext, String spriteName) {
		this.gameContext = gameContext;
		this.sprite = new Sprite(SpriteLoader.getSprite(spriteName));
		this.sprite.setLayer(Layer.ITEM);
		this.body = new Body(this, Material.ITEM);
		this.body.setPosition(0, 0);
		// collision shapes
		for (SpriteBox box : this.sprite.getSprite().getBoxes(SpriteBoxType.COLLISION)) {
			this.body.addBox(box);
		}
		// add to game
		this.gameContext.game.addActor(this);
	}
	
	protected void activate(boolean instant) {
		// Adds the body to the map so getTouchingBox can find it, and resets collection. A
		// timeActivated of -1 means full opacity; otherwise the fade starts from now.
		this.gameContext.game.getMap().add(this.body);
		this.activated = true;
		this.timeCollected = -1;
		if (instant) {
			this.timeActivated = -1;			
		} else {
			this.timeActivated = this.gameContext.game.getTimer().now();
		}
	}

	/**
	 * Box offsets are added to the body position to get world coordinates. The first controlled
	 * touching unit is returned at once; otherwise the last uncontrolled one seen is returned, or
	 * null when none touches.
	 */
	private Controllable getCollector() {
		Controllable itemCollector = null;
		for (Box box : this.body.getBoxes()) {
			float x = this.body.getPosition().x + box.x;
			float y = this.body.getPosition().y + box.y;
			for (Body body : this.gameContext.game.getMap().getTouchingBox(new Point(x, y), box.width, box.height)) {
				if (body.getOwner() instanceof Controllable) {
					Controllable controllable = (Controllable)body.getOwner();
					// Controllable can be in a Transport which in turn can be controlled
					// we can't just pick the first controllable that's colliding with this
					// pickup --> prefer controlled units
					if (controllable.isControlled()) {
						return controllable;
					} else {
						itemCollector = controllable;
					}
				}
			}
		}
		return itemCollector;
	}
	
	/**
	 * Every path returns 0. Nothing happens after collection, because timeCollected is then no
	 * longer -1.
	 */
	@Override
	public float think() {
		if (this.timeCollected == -1) { // only if not collected
			if (this.activated) {
				Controllable itemCollector = getCollector();
				if (itemCollector != null) {
					if (pickup(itemCollector)) {
						this.timeCollected = this.gameContext.game.getTimer().now();
						if (this.respawn) {
							this.activated = false;
						} else {
							this.gameContext.game.removeActor(this);
						}
						return 0;
					}
				}
			} else if (this.linkTrigger == null || this.gameContext.game.getTriggerEvaluator().eval(this.linkTrigger)) {
				// Trigger-driven activation is instant, so the item appears without a fade.
				this.activate(true);
			}
		}
		return 0;
	}
	
	protected abstract boolean pickup(Controllable controllable);
	
	@Override
	public void render() {
		// don't render if collected or not activated
		if (this.timeCollected == -1 && this.activated) {
			Camera camera = this.gameContext.gameView.getCurrentCamera();
			this.sprite.setPosition(camera.gameToScreen(this.body.getPosition()));
			this.sprite.setCurrentFrame(this.getSpriteFrame());
			this.sprite.setScale(camera.getZoom());
			this.sprite.setOpacity(getOpacity());
			Renderer.drawSprite(this.sprite);
		}
	}

	private float getOpacity() {
		// An instant activation stores -1 and stays fully opaque; otherwise the time elapsed since
		// activation is eased over FADE_IN_DURATION.
		if (this.timeActivated == -1) return 1.0f;
		float time = this.gameContext.game.getTimer().now();
		return Easing.easeInLinear(time - this.timeActivated, FADE_IN_DURATION);
	}

	@Override
	public Body getBody() {
		return this.body;
	}

	@Override
	public void destroy() {
	}

	@Override
	public void link(HashMap<Integer, Actor> boundObjects) {
		// When the id has no bound object, or the object is not a Trigger, linkTrigger stays null
		// and the pickup activates at once.
		Object linkedObject = boundObjects.get(this.linkTriggerId);
		if (linkedObject != null) {
			if (linkedObject instanceof Trigger) {
				this.linkTrigger = (Trigger)linkedObject;
			} else {
				Log.debug("Pickup " + this.getClass().toString() + " is linked to an incorrect type (not a trigger).");
			}
		}
		if (this.linkTrigger == null) {
			this.activate(true);
		}
	}

	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}
	
	@Override
	public SoundSource getSoundSource() {
		return null;
	}

}
