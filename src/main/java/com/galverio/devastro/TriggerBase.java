package com.galverio.devastro;

/**
 * Base of trigger actors: keeps the game context. Triggers have no body and no sound, and their
 * energy is infinite.
 */
public abstract class TriggerBase implements Actor, Trigger {

	/**
	 * Subclasses reach the game and its actors through this.
	 */
	protected GameContext gameContext;

	public TriggerBase(GameContext gameContext) {
		this.gameContext = gameContext;
	}

	@Override
	public Body getBody() {
		// Null rather than an empty body, so code walking all actors must skip it.
		return null;
	}

	@Override
	public Energy getEnergy() {
		// A shared instance, so triggers never run out of energy.
		return EnergyInfinite.getInstance();
	}

	@Override
	public SoundSource getSoundSource() {
		return null;
	}
}
