package com.galverio.devastro;

/**
 * Class responsible for rendering letter box curtain on cutscene start and finish.
 */
public class CutsceneCurtain {
	/**
	 * Maximum roll lenght in pixels.
	 */
	public static float ROLL_MAX_Y = 75f;
	
	/**
	 * Current roll lenght in pixels.
	 */
	private float y = 0;
	
	/**
	 * Sprites rendered.
	 */
	private Sprite spriteTop;
	private Sprite spriteBottom;
	
	/**
	 * Curtain rolling state.
	 */
	private CutsceneCurtainState state = CutsceneCurtainState.HIDE;
	
	/**
	 * Constructor.
	 */
	public CutsceneCurtain() {
		spriteTop = new Sprite(SpriteLoader.getSprite("cutscene-curtain-top"));
		spriteTop.setLayer(Layer.CUTSCENE_CURTAIN);
		spriteBottom = new Sprite(SpriteLoader.getSprite("cutscene-curtain-bottom"));
		spriteBottom.setLayer(Layer.CUTSCENE_CURTAIN);
	}
	
	/**
	 * Rolls curtain in.
	 */
	public void show() {
		state = CutsceneCurtainState.SHOW;
	}
	
	/**
	 * Rolls curtain out.
	 */
	public void hide() {
		state = CutsceneCurtainState.HIDE;
	}
	
	/**
	 * Updates sprite position.
	 */
	public void update() {
		// ease roll towards its target
		if (state.equals(CutsceneCurtainState.SHOW)) {
			// Each update moves an eighth of the remaining distance, e.g. from 0 it goes to 9.375
			// and then about 17.6.
			if (y < ROLL_MAX_Y) y += (ROLL_MAX_Y - y) / 8f;
			if (y > ROLL_MAX_Y) y = ROLL_MAX_Y;
		} else {
			// The decay never reaches 0 by itself, so below half a pixel the roll snaps to 0; the
			// curtain is drawn while y stays above 0.
			if (y > 0) y -= y / 8f;
			if (y < 0.5f) y = 0;
		}

		spriteTop.setPosition(0, y);
		spriteBottom.setPosition(0, Renderer.height() - y);
	}
	
	/**
	 * Renders cutscene curtain.
	 */
	public void render() {
		// Keeps drawing while hiding until the roll has gone back to 0.
		if (state.equals(CutsceneCurtainState.SHOW) || y > 0) {
			Renderer.drawSprite(spriteTop);
			Renderer.drawSprite(spriteBottom);
		}
	}
}
