package com.galverio.devastro;

import java.util.HashMap;

/**
 * A game object driven by Game: it thinks on its own schedule, renders every frame and is destroyed
 * when removed from the game.
 */
public interface Actor {

	/**
	 * @return delay in seconds until the next think call, or Game.THINK_NEVER to stop thinking
	 */
	float think();

	/**
	 * Called every frame, independent of the think schedule.
	 */
	void render();

	void destroy();

	/**
	 * Resolves the level ids this actor refers to, once every actor of the level exists.
	 */
	void link(HashMap<Integer, Actor> objects);

	/**
	 * May return null; CutscenePlaybackActor has neither a body nor a sound source.
	 */
	Body getBody();

	Energy getEnergy();

	SoundSource getSoundSource();
}
