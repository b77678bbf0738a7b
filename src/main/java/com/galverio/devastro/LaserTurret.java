/*
 * A destructible turret that beams to up to four other turrets named in its
 * "linkConnection0".."linkConnection3" properties. link resolves those ids and builds a
 * LaserConnection for each LaserTurret partner. think then updates each beam, drops any whose
 * partner has no energy, and hums while at least one beam remains. When its own energy runs out it
 * explodes once: the body takes the barrier material, the beams are destroyed, the hum stops and a
 * smoke generator starts. render draws the turret and its beams and updates the positional sound.
 */
package com.galverio.devastro;

import com.galverio.engine.Box;
import com.galverio.engine.Log;
import com.galverio.engine.Sound;
import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundGroup;
import com.galverio.engine.SoundPriority;
import com.galverio.engine.Vector2d;

import java.util.HashMap;

public class LaserTurret implements Actor {
	private static int NUM_CONNECTION_POINTS = 16;
	private static float DAMAGE_IGNORE_LIMIT = 0.7f;
	private Body body;
	private EnergyNormal energy;
	private Sprite sprite;
	private GameContext gameContext;
	private boolean exploded = false;
	/**
	 * These three arrays run in parallel over link slots 0 to 3: the raw id, the resolved partner
	 * and the beam to it. A null connection marks an empty or cut slot.
	 */
	private int[] linkConnectionIds = new int[4];
	private LaserTurret[] linkConnections = new LaserTurret[4];
	private LaserConnection[] connections = new LaserConnection[4];
	private Sound soundHum;
	private SoundSource soundSource;
	
	public LaserTurret(GameContext gameContext, HashMap<String, PropertyValue> properties) {
		this.gameContext = gameContext;
		SpriteDefinition spriteDefinition = SpriteLoader.getSprite("laser-turret");
		this.sprite = new Sprite(spriteDefinition);
		this.sprite.setLayer(Layer.LASER_TURRET);
		float x = properties.get("x").toFloat();
		float y = properties.get("y").toFloat();
		body = new Body(this, Material.LASER_TURRET);
		body.setPosition(x, y);
		// The collision boxes come from the sprite definition, so the body matches the art.
		for (Box box : sprite.getSprite().getBoxes(SpriteBoxType.COLLISION)) {
			body.addBox(box);
		}
		soundSource = new SoundSource(gameContext.gameView, body);
		soundHum = new SoundClip("LaserTurretHum.wav", SoundGroup.of(gameContext, this), SoundPriority.NORMAL, true);
		soundHum.position(soundSource);
		float energyValue = properties.get("energy").toFloat();
		energy = new EnergyNormal();
		energy.set(energyValue);
		energy.ignore(DAMAGE_IGNORE_LIMIT);
		for (int i = 0; i < 4; i++) {
			// All four properties must exist. A value of 0 marks an unused slot, which link skips.
			linkConnectionIds[i] = properties.get("linkConnection" + i).toInt();
		}
		gameContext.game.addActor(this);
		gameContext.game.getMap().addStatic(body);
	}

	public void render() {
		Camera currentCamera = gameContext.gameView.getCurrentCamera();
		sprite.setPosition(currentCamera.gameToScreen(body.getPosition()));
		// Frame 1 shows the destroyed turret.
		sprite.setCurrentFrame(energy.get() > 0 ? 0 : 1);
		sprite.setScale(currentCamera.getZoom());
		Renderer.drawSprite(sprite);
		renderConnections();
		soundSource.update();
	}

	public Energy getEnergy() {
		return energy;
	}

	public float think() {
		if (energy.get() <= 0) {
			// The exploded flag makes the explosion run only on the first think after energy runs
			// out.
			if (!exploded) {
				explode();
			}
		} else {
			updateConnections();
			if (anyValidConnection()) {
				// The hum is started only when not already playing, so each tick does not restart
				// it.
				if (!soundHum.playing()) {
					soundHum.play();
				}
			} else {
				soundHum.pause();
			}
		}
		return 0;
	}

	private boolean anyValidConnection() {
		for (int i = 0; i < 4; i++) {
			if (connections[i] != null) {
				return true;
			}
		}
		return false;
	}

	private void updateConnections() {
		for (int i = 0; i < 4; i++) {
			if (connections[i] != null) {
				// The beam is cut once the partner's energy is zero or less, as the partner then
				// explodes.
				if (linkConnections[i].getEnergy().get() <= 0) {
					connections[i].destroy();
					connections[i] = null;
				} else {
					connections[i].update();
				}
			}
		}
	}
	
	private void renderConnections() {
		for (int i = 0; i < 4; i++) {
			if (connections[i] != null) {
				connections[i].render();
			}
		}
	}

	private void explode() {
		new Explosion(gameContext, body.getPosition(), new ExplosionTypeLaserTurret());
		body.setMaterial(Material.BARRIER);
		destroyConnections();
		soundHum.pause();

		SmokeGeneratorParameters smokeGeneratorParameters = new SmokeGeneratorParameters();
		smokeGeneratorParameters.direction = new Vector2d(-1.0f, -6.0f);
		smokeGeneratorParameters.minInterval = 2.0f;
		smokeGeneratorParameters.maxInterval = 3.0f;
		smokeGeneratorParameters.smokeType = SmokeType.BLACK;
		smokeGeneratorParameters.position = body.getPosition();
		new SmokeGenerator(gameContext, smokeGeneratorParameters);
		// Setting the flag last means a later think with no energy does nothing further.
		exploded = true;
	}

	private void destroyConnections() {
		for (int i = 0; i < 4; i++) {
			if (connections[i] != null) {
				connections[i].destroy();
				connections[i] = null;
			}
		}
	}
	
	/**
	 * destroy and explode share destroyConnections, which nulls each slot, so a second call finds
	 * nothing to destroy.
	 */
	public void destroy() {
		destroyConnections();
	}

	public Body getBody() {
		return body;
	}
	
	public SoundSource getSoundSource() {
		return soundSource;
	}

	public void link(HashMap<Integer, Actor> objects) {
		for (int i = 0; i < 4; i++) {
			int id = linkConnectionIds[i];
			// Id 0 and ids absent from the map are skipped without a log entry. If two turrets
			// name each other, each builds its own connection to the other.
			if (id != 0 && objects.containsKey(id)) {
				Actor actor = objects.get(id);
				if (actor instanceof LaserTurret) {
					linkConnections[i] = (LaserTurret) actor;
					// The beam runs from this body's position to the partner body's position.
					connections[i] = new LaserConnection(gameContext, soundSource, body.getPosition(), actor.getBody().getPosition(), NUM_CONNECTION_POINTS);
				} else {
					Log.debug("LaserTurret is linked to a wrong type (not a LaserTurret) in linkConnection" + i);
				}
			}
		}
	}
}
