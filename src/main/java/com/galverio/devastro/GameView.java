package com.galverio.devastro;

/**
 * Presentation and control layer of a running game: cameras, controller, overlays and text
 * renderers.
 */
public interface GameView {

	void enableController();

	void disableController();

	boolean controllerEnabled();

	Camera getCurrentCamera();

	void selectPlayerTrackCamera();

	void selectCutsceneCamera();

	void reset();

	Controller getController();

	/**
	 * Called once per frame while the game runs.
	 */
	void process();

	void showObjectives(boolean state);

	void showCompleted(boolean state);

	TeamSelector getTeamSelector();

	TextRenderer getHintTextRenderer();

	TextRenderer getCenteredTextRenderer();
}
