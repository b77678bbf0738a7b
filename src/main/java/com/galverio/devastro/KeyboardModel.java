/*
 * Shows a keyboard icon, centred across the screen, for a set time and then removes itself from
 * the game. Its frame shows whether space is pressed. The constructor registers the actor,
 * setDuration restarts the countdown from the current timer reading, and each think call compares
 * the elapsed time with that countdown.
 */
package com.galverio.devastro;

import java.util.HashMap;

public class KeyboardModel implements Actor {
	private GameContext gameContext;
	private Sprite sprite;
	private float timeCreated;
	private float duration;
	private boolean spacePressed;

	public KeyboardModel(GameContext gameContext, float duration, boolean spacePressed) {
		this.gameContext = gameContext;
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite("keyboard");
		sprite = new Sprite(spriteDefinition);
		sprite.setLayer(Layer.KEYBOARD_ICON);
		this.spacePressed = spacePressed;
		setDuration(duration);
		gameContext.game.addActor(this);
	}
	
	public void setDuration(float duration) {
		this.duration = duration;
		// Resetting the start time makes a new duration count from now, not from construction.
		this.timeCreated = gameContext.game.getTimer().now();
	}
	
	public void setSpacePressed(boolean spacePressed) {
		this.spacePressed = spacePressed;
	}

	public void render() {
		// Centres the icon by subtracting frame 0's width from the screen width and halving the
		// rest.
		float x = (Renderer.width() - sprite.getSprite().getWidth(0)) / 2.0f;
		float y = CutsceneCurtain.ROLL_MAX_Y + 220.0f;
		sprite.setPosition(x, y);
		// Frame 1 is the pressed look and frame 0 the released one.
		sprite.setCurrentFrame(spacePressed ? 1 : 0);
		Renderer.drawSprite(sprite);
	}

	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	public float think() {
		// The actor is removed only once elapsed time strictly exceeds the duration. It returns a
		// zero interval rather than Game.THINK_NEVER, so the timeout keeps being checked.
		if (timeCreated + duration < gameContext.game.getTimer().now()) {
			gameContext.game.removeActor(this);
		}
		return 0;
	}

	public void destroy() {
	}

	public Body getBody() {
		return null;
	}
	
	public SoundSource getSoundSource() {
		return null;
	}

	public void link(HashMap<Integer, Actor> objects) {
	}
}
