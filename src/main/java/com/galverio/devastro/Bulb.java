/*
 * A bulb actor whose on flag selects sprite frame 1 when on and frame 0 when off, with an optional
 * beep as it switches on. Every constructor sets its own fields and then calls initialize, which
 * builds the sprite, body and positioned sound, then registers the actor and body. A map-loaded
 * bulb keeps only the trigger ID until link resolves it; the other constructors get either no
 * trigger or a Trigger object directly. While a trigger is set, each think evaluates it and calls
 * on or off.
 */
package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Log;
import com.galverio.engine.Sound;
import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundPriority;

import java.util.HashMap;

/**
 * A bulb that can be switched on and off, optionally by a linked trigger.
 * 
 */
public class Bulb implements Actor {
	
	private Sprite sprite;
	
	private Body body;
	
	private GameContext gameContext;
	
	/**
	 * Makes this bulb turned on/off
	 * depending on whether this trigger is enabled or not.
	 */
	private Trigger linkTrigger;
	
	/**
	 * ID of the linked trigger, read from the properties
	 */
	private int linkTriggerId;
	
	/**
	 * Current bulb status
	 */
	private boolean on;
	
	/**
	 * Determines if the bulb beeps when it is turned on
	 */
	private boolean soundEnabled;
	
	private Sound soundBeep;
	
	private SoundSource soundSource;

	public Bulb(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		this.gameContext = gameContext;
		
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();		
		this.linkTriggerId = properties.get("linkTrigger").toInt();
		this.on = properties.get("on").toBoolean();
		this.soundEnabled = properties.get("sound").toBoolean();
		initialize(x, y);
	}

	/**
	 * Without a trigger the bulb starts off and changes only through explicit on and off calls.
	 */
	public Bulb(GameContext gameContext, float x, float y, boolean soundEnabled) {
		this.gameContext = gameContext;
		this.soundEnabled = soundEnabled;
		initialize(x, y);
	}
	
	public Bulb(GameContext gameContext, float x, float y, boolean soundEnabled, Trigger linkTrigger) {
		this.gameContext = gameContext;
		this.soundEnabled = soundEnabled;
		this.linkTrigger = linkTrigger;
		initialize(x, y);
	}
	
	/**
	 * think calls on every tick while the trigger holds, so wasOn limits the beep to the off-to-on
	 * change instead of restarting it each tick.
	 */
	public void on() {
		boolean wasOn = on;
		on = true;
		
		// Play the sound only when switching on
		if (soundEnabled && !wasOn)
			soundBeep.play();
	}
	
	public void off() {
		on = false;
		soundBeep.pause();
	}
	
	public boolean isOn() {
		return on;
	}
	
	@Override
	public void destroy() {}

	private void initialize(float x, float y) {
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite("bulb");
		sprite = new Sprite(spriteDefinition);
		sprite.setLayer(Layer.ITEM);
		
		// Creating body
		body = new Body(this, Material.ITEM);
		body.setPosition(x, y);
				
		// Creating collisional boxes
		for (Box box : sprite.getSprite().getBoxes(SpriteBoxType.COLLISION))
			body.addBox(box);
		
		// Sound source
		soundSource = new SoundSource(gameContext.gameView, body);		
		// The clip is positioned by soundSource, which render refreshes each frame through update.
		soundBeep = new SoundClip("bulb-beep.wav", new Object[] {gameContext, this}, SoundPriority.HIGH, false);
		soundBeep.position(soundSource);
		
		gameContext.game.addActor(this);
		gameContext.game.getMap().add(body);
	}
	
	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}
	
	@Override
	public void render() {
		sprite.setCurrentFrame(on ? 1 : 0);

		Camera camera = gameContext.gameView.getCurrentCamera();
		sprite.setPosition(camera.gameToScreen(body.getPosition()));
		sprite.setScale(camera.getZoom());
		Renderer.drawSprite(sprite);

		soundSource.update();
	}
	
	@Override
	public float think() {
		if (linkTrigger != null) {
			if (gameContext.game.getTriggerEvaluator().eval(linkTrigger))
				on();
			else
				off();
		}
		
		return 0f;
	}

	@Override
	public Body getBody() {
		return body;
	}
	
	@Override
	public void link(HashMap<Integer, Actor> objects) {
		// An ID absent from the map leaves the bulb without a trigger and logs nothing; a
		// non-Trigger object is logged and also ignored.
		Object object = objects.get(linkTriggerId);
		if (object == null)
			return;
		if (object instanceof Trigger)
			linkTrigger = (Trigger)object;
		else
			Log.debug("Bulb is linked to an incorrect type (not a trigger).");
	}
	
	@Override
	public SoundSource getSoundSource() {
		return soundSource;
	}
}
