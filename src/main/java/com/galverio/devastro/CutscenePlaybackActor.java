package com.galverio.devastro;

import java.util.HashMap;

/**
 * Plays a cutscene inside the running game through a CutscenePlayer. With cutsceneGameState the
 * game is in the CUTSCENE state meanwhile: the player's controller is off and the cutscene camera is
 * used. When the cutscene ends or is skipped (the actor is removed), the game either quits the
 * level (quitOnFinish: CUTSCENE_COMPLETED, or COMPLETED with quitLevelCompleted) or goes on playing.
 */
public class CutscenePlaybackActor implements Actor {
	private GameContext gameContext;
	private Cutscene cutscene;
	private CutscenePlayer cutscenePlayer;
	private boolean started = false;

	/**
	 * Registers itself with the game, also as the game's cutscene playback actor.
	 */
	public CutscenePlaybackActor(GameContext gameContext, Cutscene cutscene) {
		this.gameContext = gameContext;
		this.cutscene = cutscene;
		cutscenePlayer = new CutscenePlayer(cutscene, gameContext);
		// Registering here means that creating the actor is enough; its first think starts
		// playback.
		gameContext.game.addActor(this);
		gameContext.game.setCutscenePlaybackActor(this);
	}

	public Cutscene getCutscene() {
		return cutscene;
	}

	/**
	 * Starts on the first think, after GameLauncher has set the game to PLAYING.
	 */
	private void start() {
		if (cutscene.cutsceneGameState) {
			gameContext.game.setState(GameState.CUTSCENE);
			gameContext.gameView.disableController();
			gameContext.gameView.selectCutsceneCamera();
		}
	}

	/**
	 * Leaves the game alone when it has already ended otherwise (won, lost, cancelled).
	 */
	private void stop() {
		GameState state = gameContext.game.getState();
		if (!state.equals(GameState.CUTSCENE) && !state.equals(GameState.PLAYING)) {
			return;
		}
		if (cutscene.quitOnFinish) {
			gameContext.game.setState(cutscene.quitLevelCompleted ? GameState.COMPLETED : GameState.CUTSCENE_COMPLETED);
		} else if (cutscene.cutsceneGameState) {
			// Reverse of start: camera first, then controller, then the PLAYING state.
			gameContext.gameView.selectPlayerTrackCamera();
			gameContext.gameView.enableController();
			gameContext.game.setState(GameState.PLAYING);
		}
	}

	@Override
	public float think() {
		if (!started) {
			start();
			started = true;
		}
		cutscenePlayer.update();
		cutscenePlayer.updateCamera();
		if (cutscenePlayer.finished()) {
			// Removing the actor leads to destroy, which restores the camera and controller or
			// quits the level.
			gameContext.game.removeActor(this);
			return Game.THINK_NEVER;
		}
		// Every frame, so that items fire on time and the current caption stays on screen.
		return 0;
	}

	@Override
	public void render() {
	}

	/**
	 * Called when the cutscene has finished, when it is skipped and when the game is torn down.
	 */
	@Override
	public void destroy() {
		// destroy also runs on a skip or a teardown, before the player has finished, so finish is
		// called here rather than in think.
		cutscenePlayer.finish();
		// Clears the game's reference, so the destroyed actor is no longer reached through it.
		gameContext.game.setCutscenePlaybackActor(null);
		stop();
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
	}

	@Override
	public Body getBody() {
		// Returns null, so callers must handle actors without a body.
		return null;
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
