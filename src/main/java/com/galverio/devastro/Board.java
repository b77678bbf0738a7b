/*
 * A board actor made of two sprites drawn at the same screen position and zoom: the board, and a
 * picture on its own layer. setPicture changes the picture's frame and logs only when the frame
 * actually changes. The body uses ITEM material with the board's collision boxes, but only the
 * actor is registered; the body is never added to the map. The board never thinks and has infinite
 * energy.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Point;

import java.util.HashMap;

public class Board implements Actor {
	private GameContext gameContext;
	private Sprite boardSprite;
	private Sprite pictureSprite;
	private Body body;

	public Board(GameContext context, HashMap<String, PropertyValue> properties) {
		gameContext = context;
		boardSprite = new Sprite(SpriteLoader.getSprite("board"));
		boardSprite.setLayer(Layer.BOARD);

		pictureSprite = new Sprite(SpriteLoader.getSprite("board-pictures"));
		pictureSprite.setLayer(Layer.BOARD_PICTURE);

		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();

		body = new Body(this, Material.ITEM);
		body.setPosition(x, y);

		for (SpriteBox box : boardSprite.getSprite().getBoxes(SpriteBoxType.COLLISION)) {
			body.addBox(box);
		}

		gameContext.game.addActor(this);
	}

	public void setPicture(int index) {
		// The frame is read back after setting it, so a request that leaves the frame unchanged
		// logs nothing.
		int old = pictureSprite.getCurrentFrame();

		pictureSprite.setCurrentFrame(index);

		int newPic = pictureSprite.getCurrentFrame();

		if (old != newPic) {
			Log.debug("Board picture set to " + pictureSprite.getCurrentFrame());
		}
	}

	@Override
	public float think() {
		return Game.THINK_NEVER;
	}

	@Override
	public void render() {
		Camera currentCamera = gameContext.gameView.getCurrentCamera();
		Point positionOnScreen = currentCamera.gameToScreen(body.getPosition());

		boardSprite.setPosition(positionOnScreen);
		boardSprite.setScale(currentCamera.getZoom());
		pictureSprite.setPosition(positionOnScreen);
		pictureSprite.setScale(currentCamera.getZoom());
		// The board is drawn before the picture; each sprite also has its own layer.
		Renderer.drawSprite(boardSprite);
		Renderer.drawSprite(pictureSprite);
	}

	@Override
	public void destroy() {
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
	}

	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}

	@Override
	public SoundSource getSoundSource() {
		return null;
	}

	@Override
	public Body getBody() {
		return this.body;
	}
}
