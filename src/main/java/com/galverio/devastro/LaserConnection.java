/*
 * A beam between two points. Its numPoints sparks slide along the line, each with a blob decal
 * following it, and every update damages qualifying bodies that lie on the line. update moves the
 * sparks and deals damage, render draws the spark sprites through the current camera, and destroy
 * removes the decals from the game.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.SoundPriority;

import java.util.ArrayList;

public class LaserConnection {
	private static float DAMAGE = 2.0f;
	private static float ZAP_DISTORT_DURATION = 0.2f;
	private Point start, end;
	private ArrayList<LaserPoint> points = new ArrayList<>();
	private ArrayList<Sprite> pointSprites = new ArrayList<>();
	private ArrayList<Decal> pointBlobs = new ArrayList<>();
	private GameContext gameContext;
	private float timeLastZap;
	private int numPoints;
	private SoundBank soundBankZap;
	
	private static Class<?>[] damageActors = new Class<?>[] {
		Sheep.class,
		Recruit.class,
		Vehicle.class
	};
	
	public LaserConnection(GameContext gameContext, SoundSource soundSource, Point start, Point end, int numPoints) {
		this.gameContext = gameContext;
		this.start = start;
		this.end = end;
		this.numPoints = numPoints;
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite("laser-shot");
		soundBankZap = new SoundBank(SoundPriority.NORMAL, "LaserTurretZap%d.wav", soundSource, false);
		for (int i = 0; i < numPoints; i++) {
			LaserPoint laserTurretPoint = new LaserPoint(start, end);
			points.add(laserTurretPoint);
			Sprite sprite = new Sprite(spriteDefinition);
			sprite.setLayer(Layer.LASER_TURRET_POINT);
			pointSprites.add(sprite);
			Decal blob = new Decal(gameContext, DecalType.BLOB_LASER, laserTurretPoint.getPosition());
			pointBlobs.add(blob);
		}
	}
	
	public void update() {
		float now = gameContext.game.getTimer().now();
		float pointUpdateTime;
		// For ZAP_DISTORT_DURATION (0.2) after a hit, the points are driven by a random time in
		// [0, 140) instead of the clock, so they jump about. A timeLastZap of 0 means nothing has
		// been hit yet.
		if (timeLastZap != 0 && timeLastZap + ZAP_DISTORT_DURATION > now) {
			pointUpdateTime = Random.nextFloat() * 140.0f;
		} else {
			pointUpdateTime = now;
		}
		for (int i = 0; i < numPoints; i++) {
			points.get(i).update(pointUpdateTime);
			Point position = points.get(i).getPosition();
			pointBlobs.get(i).getBody().setPosition(position);
		}
		float damageDone = 0.0f;
		// Each qualifying body on the line loses 2 per update, so a body that stays on the line
		// keeps taking damage.
		for (Body body : gameContext.game.getMap().getOnLine(start, end)) {
			Actor actor = body.getOwner();
			// Bodies whose energy is zero or less are skipped, so dead ones neither take damage
			// nor start the zap.
			if (actor.getEnergy().get() > 0 && ActorClass.isInstance(actor, damageActors)) {
				body.getOwner().getEnergy().damage(DAMAGE);
				damageDone += DAMAGE;
			}
		}
		// The sound and the distortion start only when something was hurt during this update.
		if (damageDone > 0) {
			if (!soundBankZap.isEmpty()) {
				soundBankZap.random().play();
			}
			timeLastZap = now;
		}
	}

	public void render() {
		Camera camera = gameContext.gameView.getCurrentCamera();
		float scale = camera.getZoom();
		for (int i = 0; i < numPoints; i++) {
			Point positionOnScreen = camera.gameToScreen(points.get(i).getPosition());
			pointSprites.get(i).setPosition(positionOnScreen);
			// Scale follows the camera zoom so that the sprites match the zoomed world.
			pointSprites.get(i).setScale(scale);
			Renderer.drawSprite(pointSprites.get(i));
		}
	}

	public void destroy() {
		for (int i = 0; i < numPoints; i++) {
			gameContext.game.removeActor(pointBlobs.get(i));
		}
	}
}
