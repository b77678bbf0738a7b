/*
 * A grave marker that plays one of two animations, places a blob decal under itself, and becomes a
 * static barrier on the map. Placement is deferred. The constructor tries once; if any body owned
 * by one of the colliding classes touches the bounding box, think retries every 0.5 seconds until
 * the area is clear, then stops thinking. As a NagScreenCharacter, its layer offset, opacity and
 * position can be driven from outside.
 */
package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Point;
import com.galverio.engine.Random;

import java.util.ArrayList;
import java.util.HashMap;

public class Tombstone implements Actor, NagScreenCharacter {
	private static float THINK_INTERVAL = 0.5f;
	
	/**
	 * A touching body blocks placement if its owner is an instance of any of these classes, as
	 * checked by ActorClass.isInstance.
	 */
	private static Class<?>[] collidingClasses = {Controllable.class, Sheep.class, Vehicle.class, Enemy.class};

	private Body body;
	private GameContext gameContext;
	private Sprite sprite;
	private FrameSequence[] animations;
	private int animationIndex;
	private float timeCreated;
	private Decal blob;
	private boolean addedToMap;
	private Box boundingBox;
	
	public Tombstone(GameContext gameContext, Point position){
		this.gameContext = gameContext;
		this.timeCreated = gameContext.game.getTimer().now();
		sprite = new Sprite(SpriteLoader.getSprite("tombstone"));
		sprite.setLayer(Layer.BARRIER);
		
		body = new Body(this, Material.BARRIER);
		body.setPosition(position);
		
		for (SpriteBox spriteBox : sprite.getSprite().getBoxes(SpriteBoxType.COLLISION)) {
			body.addBox(spriteBox);
		}
		
		// The bounding box is taken once, after all collision boxes are added, and every placement
		// attempt reuses it.
		boundingBox = body.getBoundingBox();
				
		animations = new FrameSequence[2];
		animations[0] = FrameSequenceLoader.getSequence("tombstone1");
		animations[1] = FrameSequenceLoader.getSequence("tombstone2");		
		// Picks index 0 or 1, so each tombstone uses one of the two sequences.
		animationIndex = Random.nextInt(2);
		
		// The decal is created at once, whether or not the body gets placed. destroy removes it.
		blob = new Decal(gameContext, DecalType.BLOB_TOMBSTONE, body.getPosition());		
		
		gameContext.game.addActor(this);

		// The result is ignored here, because addedToMap tells think whether it still has to
		// retry.
		addToMap();
	}
	

	private boolean addToMap() {
		Point boundingBoxPosition = new Point(boundingBox.x, boundingBox.y);
		ArrayList<Body> touchingBodies = gameContext.game.getMap().getTouchingBox(boundingBoxPosition, boundingBox.width, boundingBox.height);
		for (Body touchingBody : touchingBodies) {
			if (ActorClass.isInstance(touchingBody.getOwner(), collidingClasses)) {
				// Tombstones are not added over actors like Controllable, Enemy, etc.
				// If any is found, adding is postponed until nobody is around.
				return false;
			}
		}
		
		gameContext.game.getMap().addStatic(body);
		addedToMap = true;
		return true;
	}

	@Override
	public void render() {
		// Time is measured from this tombstone's creation, so each one starts its animation from
		// frame zero of its own sequence.
		int frame = animations[animationIndex].getCurrentFrame(gameContext.game.getTimer().now() - timeCreated);
		sprite.setCurrentFrame(frame);
		Camera camera = gameContext.gameView.getCurrentCamera();
		sprite.setPosition(camera.gameToScreen(body.getPosition()));
		sprite.setScale(camera.getZoom());
		
		Renderer.drawSprite(sprite);
	}

	@Override
	public Energy getEnergy() {
		return EnergyInfinite.getInstance();
	}


	@Override
	public float think() {		
		// Retries every 0.5 seconds until it is placed, then returns THINK_NEVER.
		if (!addedToMap) { // not added into map yet
			// When placement is blocked, THINK_INTERVAL is returned, so the next attempt comes
			// about 0.5 seconds later. Once it succeeds, thinking stops.
			if (addToMap()) {
				return Game.THINK_NEVER;
			} else {
				return THINK_INTERVAL;
			}
		} else {
			return Game.THINK_NEVER;
		}
	}
	
	@Override
	public void destroy() {
		gameContext.game.removeActor(blob);
	}

	@Override
	public void link(HashMap<Integer, Actor> objects) {
	}

	@Override
	public Body getBody() {
		return body;
	}

	@Override
	public SoundSource getSoundSource() {
		return null;
	}


	@Override
	public void setNagScreenLayerOffset(int layerOffset) {
		// The offset is added to the barrier layer's value. An offset of 2 draws on layer
		// BARRIER.value + 2.
		sprite.setLayer(Layer.BARRIER.value + layerOffset);
	}


	@Override
	public void setNagScreenOpacity(float opacity) {
		sprite.setOpacity(opacity);
	}


	@Override
	public Point getNagScreenPosition() {
		return body.getPosition();
	}	
}
