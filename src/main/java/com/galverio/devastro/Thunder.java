/*
 * One lightning strike. The constructor fires an explosion flash at once and registers the actor.
 * think waits out the given delay, plays one random thunder sound, and then removes the actor once
 * nothing from its bank is still playing. render only updates the sound source.
 */
package com.galverio.devastro;

import com.galverio.engine.SoundPriority;

import java.util.HashMap;

public class Thunder implements Actor {
	private GameContext gameContext;
	private float delay;
	private SoundBank soundBank;
	private SoundSource soundSource;
	private float timeCreated;
	private boolean soundPlayed;
	
	public Thunder(GameContext gameContext, float delay) {
		this.gameContext = gameContext;
		this.delay = delay;
		timeCreated = gameContext.game.getTimer().now();
		soundSource = new SoundSource(gameContext.gameView);
		soundBank = new SoundBank(SoundPriority.HIGH, "thunder%d.wav", false);
		soundBank.position(soundSource);
		new Flash(gameContext, FlashType.EXPLOSION, 1);
		gameContext.game.addActor(this);
	}

	@Override
	public void destroy() {
	}

	@Override
	public Body getBody() {
		return null;
	}

	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	@Override
	public SoundSource getSoundSource() {
		return soundSource;
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
	}

	@Override
	public float think() {
		if (!soundPlayed) {
			float now = gameContext.game.getTimer().now();
			// The comparison is strict. Created at t=10 with delay 1.5, the sound plays on the
			// first think after t=11.5.
			if (timeCreated + delay < now) {
				if (!soundBank.isEmpty()) {
					soundBank.random().play();
				}
				// This is set even when the bank is empty, so the actor always moves on to the
				// removal stage.
				soundPlayed = true;
			}
		} else {
			if (!soundBank.anyPlaying()) {
				gameContext.game.removeActor(this);
			}
		}
		// Returning 0 keeps think running each frame until the actor removes itself.
		return 0;
	}

	@Override
	public void render() {
		soundSource.update();
	}
}
