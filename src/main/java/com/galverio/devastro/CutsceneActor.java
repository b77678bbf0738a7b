package com.galverio.devastro;

/**
 * Actor that can take a role in cutscene dialogs and replays, found by its level id.
 */
public interface CutsceneActor {

	/**
	 * The level id that cutscene items refer to, such as a replay's actorId.
	 */
	int getId();

	/**
	 * Hidden actors get no speech bubble.
	 */
	boolean isHidden();

	Body getBody();

	Energy getEnergy();
}
