/*
 * Flies a projectile in a straight line towards a target point fixed at construction, and explodes
 * at the first blocking body it touches. The constructor places the body, picks a sprite frame
 * from the heading, starts the launch and loop sounds, and registers the body with the map and the
 * rocket with the game. Each think moves the body and its shadow decal, then tests for blockers;
 * explode spawns the blast and removes both actors.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Sound;
import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundGroup;
import com.galverio.engine.SoundPriority;
import com.galverio.engine.Vector2d;

import java.util.HashMap;

/**
 * Rocket projectile flying in a straight line towards its target
 * and exploding when it hits a blocking body.
 */
public class Rocket implements Teleportable {

	private static float SPEED = 520.0f;
	private static float RADIUS = 10.0f;
	
	private Body body;
	private float timeStarted;
	private Vector2d directionVector;
	private Direction16 direction;
	private GameContext gameContext;
	private Decal blob;
	private SoundSource soundSource;
	private SoundBank soundStart;
	private Sound soundLoop;
	private MapBlockingCheck mapBlockingCheck;
	private Sprite sprite;
	
	public Rocket(GameContext gameContext, Point origin, Point target) {
		this.gameContext = gameContext;
		body = new Body(this, Material.PROJECTILE);
		body.addBox(RADIUS * 2.0f, RADIUS * 2.0f);
		body.setPosition(origin);
		// The heading is captured once here and reused every tick, so the rocket never re-aims
		// even if the target moves.
		this.directionVector = new Vector2d(
				target.x - origin.x, target.y - origin.y);
		this.direction = Direction16.fromVector(directionVector);
		
		mapBlockingCheck = new MapBlockingCheck(this.gameContext.game.getMap());
		mapBlockingCheck.addBlockingMaterial(Material.BARREL);
		mapBlockingCheck.addBlockingMaterial(Material.BARRIER);
		mapBlockingCheck.addBlockingMaterial(Material.BUILDING);
		mapBlockingCheck.addBlockingMaterial(Material.CHARACTER);
		mapBlockingCheck.addBlockingMaterial(Material.ROBOT);
		mapBlockingCheck.addBlockingMaterial(Material.LASER_TURRET);
		mapBlockingCheck.addBlockingMaterial(Material.LEVEL_BORDER);
		mapBlockingCheck.addBlockingMaterial(Material.MINE);
		mapBlockingCheck.addBlockingMaterial(Material.SAUCER);
		mapBlockingCheck.addBlockingMaterial(Material.VEHICLE);

		SpriteDefinition spriteDefinition = SpriteLoader.getSprite("rocket");
		sprite = new Sprite(spriteDefinition);
		// Sprite frames are one behind Direction16 indices: index 5 uses frame 4, and index 0
		// falls back to frame 0, the same frame as index 1.
		sprite.setCurrentFrame(direction.index > 0 ? (direction.index - 1) : 0);
		sprite.setLayer(Layer.ROCKET);
		
		soundSource = new SoundSource(this.gameContext.gameView, body);
		soundStart = new SoundBank(SoundPriority.LOW, "RocketStart%d.wav", 
				soundSource, false);
		// The loop clip is tied to the rocket's sound source, which render refreshes each frame.
		soundLoop = new SoundClip("RocketLoop.wav", 
				SoundGroup.of(this.gameContext, this), SoundPriority.NORMAL, 
				true);
		soundLoop.position(soundSource);
		if (!soundStart.isEmpty()) {
			soundStart.random().play();
		}
		soundLoop.play();
		timeStarted = this.gameContext.game.getTimer().now();
		blob = new Decal(this.gameContext, DecalType.BLOB_ROCKET, body.getPosition());
		blob.setOpacity(0.6f);
		
		// Bodies get added to their Maps here, so collisions can happen
		// during the next "think" iteration.
		this.gameContext.game.getMap().add(body);
		this.gameContext.game.addActor(this);
	}

	@Override
	public float think() {
		float deltaTime = this.gameContext.game.getTimer().delta();
		float age = this.gameContext.game.getTimer().now() - timeStarted;
		// Speed ramps from 20% to full over the first quarter second: at age 0 the factor is
		// max(0.2, 0) = 0.2, giving 104 units/s; at age 0.1 it is 0.4 (208); from age 0.25 on it
		// caps at 1.0 (520).
		float speed = SPEED * Math.max(0.2f, Math.min(1.0f, 4.0f * age));
		Point newPosition = new Point(body.getPosition());
		Vector2d v = new Vector2d(directionVector);		
		// Normalize, to avoid rocket from getting slower when facing 
		// diagonally or faster when facing 4-directionally :)
		v.normalize();
		// The step is the distance travelled this tick, so movement scales with frame time rather
		// than frame count.
		v.multiply(deltaTime * speed);
		newPosition.x += v.x;
		newPosition.y += v.y;
		body.setPosition(newPosition);
		blob.getBody().setPosition(body.getPosition());
		// The test runs after the move, at the new position; PROJECTILE is not in the blocking
		// list, so neither this rocket's own body nor other rockets set it off.
		if (mapBlockingCheck.isRadiusBlocked(body.getPosition(), RADIUS)) {
			explode();
		}
		return 0;
	}
	
	public void explode() {
		new Explosion(
				this.gameContext, body.getPosition(), 
				new ExplosionTypeGrenade());							
		ExplosionSmudge.create(
				this.gameContext, body.getPosition(), 
				1.0f, 1.0f);
		// The decal is a separate actor, so it is removed alongside the rocket.
		this.gameContext.game.removeActor(this);
		this.gameContext.game.removeActor(blob);
	}
	
	@Override
	public void render() {
		Camera currentCamera = this.gameContext.gameView.getCurrentCamera();
		sprite.setPosition(
				currentCamera.gameToScreen(
						body.getPosition()));
		sprite.setScale(currentCamera.getZoom());
		soundSource.update();
		Renderer.drawSprite(sprite);
	}

	@Override
	public void destroy() {		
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
	}
	
	@Override
	public SoundSource getSoundSource() {
		return soundSource;
	}

	@Override
	public MapBlockingCheck getMapBlockingCheck() {
		return mapBlockingCheck;
	}	

}
