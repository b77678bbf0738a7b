/*
 * A one-off blast effect. Construction places a square body of side 2·RADIUS, plays a random clip
 * if the shared bank loaded any, shakes the camera and shows a flash scaled down by the screen
 * distance dist, then registers the actor and its body. think() damages the bodies within RADIUS
 * once, after damageDelay. After duration it removes the actor and leaves bubbles if deep water is
 * near. render() scales the sprite in and fades it out over that lifetime.
 */
package com.galverio.devastro;

import com.galverio.engine.Easing;
import com.galverio.engine.Geometry;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.Sound;
import com.galverio.engine.SoundPriority;

import java.util.ArrayList;
import java.util.HashMap;

public class SonicBoom implements Actor {

  public SonicBoom(GameContext gc, Point position) {
    this.body = new Body(this, Material.NONE);
    this.body.setPosition(position);
    this.body.addBox(RADIUS * 2, RADIUS * 2);
    this.gameContext = gc;
    this.damageDone = false;
    this.timeCreated = gc.game.getTimer().now();

    SpriteDefinition spriteDefinition = SpriteLoader.getSprite("sonic-boom");

    this.spriteSonicBoom = new Sprite(spriteDefinition);
    this.spriteSonicBoom.setCurrentFrame(0);
    this.spriteSonicBoom.setLayer(Layer.SONIC_BOOM);

    this.soundSource = new SoundSource(gc.gameView, body);
    if (!soundBankSonicBoom.isEmpty()) {
      this.soundSonicBoom = soundBankSonicBoom.random();
      soundSonicBoom.position(soundSource);
      soundSonicBoom.play();
    }

    Camera camera = gc.gameView.getCurrentCamera();
    // dist is the length of the blast position in gameToScreenCenter coordinates, that is, its
    // distance from their (0,0).
    float dist = Geometry.distance(camera.gameToScreenCenter(body.getPosition()), new Point(0, 0));
    shakeCamera(camera, dist);
    makeFlash(dist);

    gc.game.addActor(this);
    gc.game.getMap().add(body);
  }

  private void makeFlash(float dist) {
    if (dist < MAX_FLASH_DISTANCE) {
      // Linear falloff: dist 700 gives 1 - 700/1400 = 0.5, and dist 0 gives full opacity.
      float opacity = (dist != 0 ? 1f - dist / MAX_FLASH_DISTANCE : 1.0f);
      new Flash( gameContext, FlashType.EXPLOSION, opacity );
    }
  }

  private void shakeCamera(Camera camera, float dist) {
    if (dist < MAX_SHAKE_DISTANCE) {
      // Same falloff, quartered: dist 0 gives 0.25 and dist 700 gives 0.125.
      float magnitude = (dist != 0 ? 1f - dist / MAX_SHAKE_DISTANCE : 1.0f) / 4;
      float frequency = 220;
      camera.shake(magnitude, frequency, 1.0f);
    }
  }

  @Override
  public float think() {
    float now = gameContext.game.getTimer().now();
    // damageDone limits the damage to the first think after damageDelay has passed.
    if (!damageDone && now - timeCreated > damageDelay) {
      inflictDamage();
      damageDone = true;
    }
    // Once the lifetime is over, the actor removes itself, and a deep-water check within radius 30
    // leaves a bubble effect at the same spot.
    if (now - timeCreated > duration) {
      gameContext.game.removeActor(this);
      final WaterCheckResult waterCheck = WaterCheck.inRadius(gameContext.game.getMap(), body.getPosition(), 30);
      switch (waterCheck) {
        case DEEP: new BubbleGenerator( gameContext, body.getPosition(), 0.07f, 0.24f, 5, 30 ); break;
        default: break;
      }
    }
    // Returns the smaller difference. For example, age 0.1 with delay 0.25 and duration 1.6 gives
    // min(-0.15, -1.5) = -1.5.
    return Math.min(now - timeCreated - damageDelay, now - timeCreated - duration);
  }

  private void inflictDamage() {
    ArrayList<Body> inRadius = gameContext.game.getMap().getInRadius(body.getPosition(), RADIUS);
    for (Body b : inRadius) {
      // Each body in range takes the same fixed DAMAGE through its owner's energy, whatever its
      // distance.
      b.getOwner().getEnergy().damage(DAMAGE);
    }
  }

  @Override
  public void render() {
    Camera camera = gameContext.gameView.getCurrentCamera();
    Point pt = camera.gameToScreen(body.getPosition());

    soundSource.update();

    float age = gameContext.game.getTimer().now() - timeCreated;
    if (age < duration) {

      float scale = Easing.easeInLinear(age, fadeInInterval);
      float opacity = Easing.easeOutLinear(age, fadeOutInterval, duration);

      spriteSonicBoom.setScale(camera.getZoom() * scale);
      spriteSonicBoom.setOpacity(opacity);
      spriteSonicBoom.setPosition(pt);
      Renderer.drawSprite(spriteSonicBoom);
    }
  }

  @Override
  public void destroy() {
    if (soundSonicBoom != null) soundSonicBoom.pause();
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

  private float timeCreated;
  /**
   * Per-instance lifetime: a random value of 0.6 gives 1.4 + 0.3 = 1.7.
   */
  private float duration = 1.4f + Random.nextFloat() / 2;
  private Body body;
  private Sprite spriteSonicBoom;
  private Sound soundSonicBoom;
  private SoundSource soundSource;
  private GameContext gameContext;

  private static final int MAX_FLASH_DISTANCE = 1400;
  private static final int MAX_SHAKE_DISTANCE = 1400;

  private static float RADIUS = 140f;
  private static float DAMAGE = 0.6f;

  private boolean damageDone;
  /**
   * Per-instance delay: a random value of 0.4 gives 0.2 + 0.05 = 0.25.
   */
  private float damageDelay = 0.2f + Random.nextFloat() / 8;

  /**
   * Static and shared by all instances: it loads SonicBoom1.wav, SonicBoom2.wav and so on, until a
   * name is missing.
   */
  private static SoundBank soundBankSonicBoom = new SoundBank(SoundPriority.HIGH, "SonicBoom%d.wav", false);
  private float fadeOutInterval = 0.1f + Random.nextFloat() * 0.2f;
  private float fadeInInterval = 0.1f + Random.nextFloat() * 0.15f;
}
