package com.galverio.devastro;

import com.galverio.engine.Point;

import java.util.HashMap;

/**
 * Piece of text on-screen in comic-book style, placed at a position in the game world.
 */
public class ComicsTextActor implements Actor, NagScreenCharacter {

	//-- member fields
	/** Game context. */
	private GameContext gameContext;
	/** Mechanical body. */
	private Body body;
	/** Whether we are hidden. */
	private boolean hidden;
	/** Comics text renderer object. */
	private ComicsTextRenderer comicsTextRenderer;
	/** Actor's opacity. */
	private float opacity = 1.0f;

	/**
	 * Starts visible and adds itself to the game's actor list as soon as it is constructed.
	 */
	public ComicsTextActor(GameContext gameContext, ComicsTextType type, Point position) {
		this.gameContext = gameContext;

		// initially visible
		hidden = false;
		
		// mechanical body
		body = new Body(this, Material.NONE);
		body.setPosition(position);
		
		// create comics text renderer
		comicsTextRenderer = new ComicsTextRenderer(type);
		
		// add self to actor list
		gameContext.game.addActor(this);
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

	@Override
	public void link(HashMap<Integer, Actor> objects) {
		// not used
	}

	/**
	 * Opacity is passed to the renderer every frame, along with the camera zoom as the scale.
	 */
	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}
	
	public void setText(String[] text) {
		comicsTextRenderer.setText(text);
	}
	
	public void setRelativePosition(float dx, float dy) {
		comicsTextRenderer.setRelativePosition(dx, dy);
	}

	public void hide() {
		hidden = true;
	}
	
	public void show() {
		hidden = false;
	}
	
	
	/**
	 * Returns -1, the same value Cloud returns when it has nothing to do.
	 */
	@Override
	public float think() {
		// do nothing, just return
		return Game.THINK_NEVER;
	}

	/**
	 * Draws only in the PLAYING and CUTSCENE states. In other states it is not drawn, even when
	 * visible.
	 */
	@Override
	public void render() {
		// only render if not hidden
		if(!hidden) {
			Camera currentCamera = gameContext.gameView.getCurrentCamera();
			// render relative to actor position and current camera position and zoom
			switch (gameContext.game.getState()) {
			case PLAYING:
			case CUTSCENE:
				// render in-game
				Point screenPosition = currentCamera.gameToScreen(body.getPosition());
				comicsTextRenderer.render(screenPosition, currentCamera.getZoom(), opacity);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public SoundSource getSoundSource() {
		return null;
	}

	/**
	 * The nag-screen position is the body's live position. The layer-offset and opacity setters
	 * have no effect.
	 */
	@Override
	public Point getNagScreenPosition() {
		return body.getPosition();
	}

	@Override
	public void setNagScreenLayerOffset(int layerOffset) {
		// not used
	}

	@Override
	public void setNagScreenOpacity(float opacity) {
		// not used
	}

}
