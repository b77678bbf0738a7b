/*
 * Makes a tank vehicle whose turret is drawn and fires separately from the hull it inherits from
 * Vehicle. aimAt stores a target point, and render turns the turret sprite toward it.
 * startShooting and stopShooting toggle a flag that think checks on each call, firing a rocket
 * plus a few smoke puffs at most once per SHOOT_INTERVAL while the tank has energy. Tank-specific
 * movement values, sounds and explosion are supplied through the Vehicle overrides.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundPriority;
import com.galverio.engine.Vector2d;

import java.util.HashMap;

public class Tank extends Vehicle {
  private static float SHOOT_INTERVAL = 2f;
  private static float SHOOT_DISTANCE = 50f;
  private static float SHOOT_INACCURACY = 15f;
  private Sprite turretSpriteInstance;
  private Point turretTarget = new Point();
  private Direction16 lastTurretDirection = Direction16.DOWN;
  private boolean shooting = false;
  /**
   * Starting at -1 lets the first shot happen as soon as the timer passes -1 + SHOOT_INTERVAL,
   * that is 1.
   */
  private float timeLastShot = -1;

  public Tank(GameContext context, HashMap<String, PropertyValue> properties) {
    super(context, properties, DecalType.BLOB_TANK);
    SpriteDefinition spriteDefinition = SpriteLoader.getSprite("tank-turret");
    turretSpriteInstance = new Sprite(spriteDefinition);
    this.turretSpriteInstance.setLayer(Layer.VEHICLE_TURRET);
  }

  @Override
  public void aimAt(Point target) {
    // Copies the coordinates into the tank's own Point, so later changes to the caller's object
    // don't move the turret.
    this.turretTarget.x = target.x;
    this.turretTarget.y = target.y;
  }

  @Override
  public void render() {
    super.render();
    
    // Render turret. Turret tracks to target direction.
    Vector2d turretVector = new Vector2d(this.turretTarget.x - this.body.getPosition().x, this.turretTarget.y - this.body.getPosition().y);
    Direction16 turretDirection = Direction16.fromVector(turretVector);
    if (turretDirection.equals(Direction16.NONE)) {
      // When the vector yields no direction, the turret keeps its last heading instead of snapping
      // to a default.
      turretDirection = lastTurretDirection;
    } else {
      lastTurretDirection = turretDirection;
    }
    Camera camera = this.gameContext.gameView.getCurrentCamera();
    // Direction indexes start one above the frame numbers, so frame = index - 1.
    int turretFrame = turretDirection.equals(Direction16.NONE) ? 0 : turretDirection.index - 1;
    this.turretSpriteInstance.setCurrentFrame(turretFrame);
    // Only the hull's position is converted to screen space, so the turret is centred on it and
    // scaled by the same camera zoom.
    this.turretSpriteInstance.setPosition(camera.gameToScreen(this.body.getPosition()));
    this.turretSpriteInstance.setScale(camera.getZoom());
    Renderer.drawSprite(this.turretSpriteInstance);
  }

  @Override
  public boolean isShooting() {
    return this.shooting;
  }

  @Override
  protected void loadSounds() {
    this.soundSource = new SoundSource(gameContext.gameView, body);
    this.soundBankCrash = new SoundBank(SoundPriority.HIGH, "CarCrash_%d.wav", this.soundSource, false);
    this.soundStart = new SoundBank(SoundPriority.HIGH, "TankEngineStart%d.wav", this.soundSource, false);
    // Unlike the banks, the engine loop is built as a single SoundClip and attached to soundSource
    // afterwards through position().
    this.soundLoop = new SoundClip("TankEngineLoop.wav", new Object[]{gameContext, this}, SoundPriority.HIGH, true);
    this.soundLoop.position(this.soundSource);
    this.soundStop = new SoundBank(SoundPriority.HIGH, "TankEngineStop%d.wav", this.soundSource, false);
    this.soundDoor = new SoundBank(SoundPriority.HIGH, "CarDoorShut%d.wav", this.soundSource, false);
    this.soundLowBattery = new SoundBank(SoundPriority.HIGH, "CarLowBattery%d.wav", this.soundSource, false);
  }

  @Override
  public void startShooting() {
    this.shooting = true;
  }

  @Override
  public void stopShooting() {
    this.shooting = false;
  }

  @Override
  public float think() {
    float result = super.think();
    
    // Fire at target if shooting flag is on
    if (this.energy.get() > 0 && this.shooting) {
      float now = gameContext.game.getTimer().now();
      // The comparison is strict: after a shot at 10.0 the next one needs a timer value above
      // 12.0, not equal to it.
      if (this.timeLastShot + Tank.SHOOT_INTERVAL < now) {
        shoot();
        this.timeLastShot = now;
      }
    }
    return result;
  }

  private void shoot() {
    // The rocket's start point comes from the hull position, the turret target and SHOOT_DISTANCE,
    // and the smoke starts from that same point.
    Point origin = SafeFiringOrigin.getFireOrigin(body.getPosition(), this.turretTarget, SHOOT_DISTANCE);
    Point target = Accuracy.aim(this.turretTarget, SHOOT_INACCURACY);
    new Rocket(gameContext, origin, target);
    
    // Particles
    releaseSmoke(origin, new Vector2d(target.x - origin.x, target.y - origin.y));
  }

  private void releaseSmoke(Point origin, Vector2d shootVector) {
    // Always at least one puff, plus a random extra count.
    int count = 1 + Random.nextInt(3);
    for (int i=0; i<count; i++) {
      Vector2d smokeVector = new Vector2d(shootVector);
      // A new vector built from shootVector is normalized and scaled to length 30, so each puff
      // starts 30 units along the firing line whatever the target distance.
      smokeVector.normalize();
      smokeVector.multiply(30);
      Point smokeOrigin = new Point(origin);
      smokeOrigin.x += smokeVector.x;
      smokeOrigin.y += smokeVector.y;
      float smokeScale = 0.5f + Random.nextFloat() / 2;
      float smokeDuration = 1f + Random.nextFloat() / 2;
      float smokeSpeed = 20f + Random.nextFloat() * 50f;
      new Smoke(gameContext, SmokeType.BLACK, smokeOrigin, shootVector, smokeScale, smokeDuration, smokeSpeed);
    }
  }
  
  @Override
  public void throwGrenade() {
    // Can't throw grenades
  }

  @Override
  protected VehicleParameters getParameters() {
    // Each call builds a fresh VehicleParameters and stores it in the inherited field before
    // returning it.
    parameters = new VehicleParameters();
    this.parameters.enterRadius = 35;
    this.parameters.exitStartDistance = 45;
    this.parameters.exitTargetDistance = 50;
    this.parameters.exitTargetQueueOffset = 20;
    this.parameters.maxSpeed = 250;
    this.parameters.waterSpeedRatio = 0.2f;
    this.parameters.exitRate = 2;
    this.parameters.dustMinSpeed = 350;
    this.parameters.dustInterval = 0.25f;
    this.parameters.maxExitSpeed = 0.1f;
    this.parameters.runOverMinSpeed = 100;
    this.parameters.runOverRadius = 25;
    this.parameters.initialEnergy = 8;
    this.parameters.runOverDamage = 3;
    this.parameters.minCrashSoundSpeed = 100;
    this.parameters.acceleration = 1.2f;

    return this.parameters; 
  }

  @Override
  protected ExplosionType getExplosionType() {
    return new ExplosionTypeTank();
  }
}
