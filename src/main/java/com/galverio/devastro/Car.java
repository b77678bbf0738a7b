/*
 * A Vehicle with no weapons: aiming, shooting and grenade methods do nothing and isShooting always
 * reports false. It gives the base class its own sound banks, its tuning parameters, its explosion
 * type and the blob vehicle decal.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundPriority;

import java.util.HashMap;

public class Car extends Vehicle
{
  public Car( GameContext gameContext, HashMap<String, PropertyValue> properties )
  {
    super( gameContext, properties, DecalType.BLOB_VEHICLE );
  }

  @Override
  public void aimAt( Point target )
  {
  }

  @Override
  public boolean isShooting()
  {
    return false;
  }

  @Override
  protected void loadSounds()
  {
    // Every bank and the engine loop share one source built on the body, so all car sounds come
    // from the car's position.
    soundSource = new SoundSource( gameContext.gameView, body );
    soundBankCrash = new SoundBank( SoundPriority.HIGH, "CarCrash_%d.wav", soundSource, false );
    soundStart = new SoundBank( SoundPriority.HIGH, "CarEngineStart%d.wav", soundSource, false );
    soundLoop = new SoundClip( "CarEngineLoop.wav", new Object[] { gameContext, this }, SoundPriority.HIGH, true );
    soundLoop.position( soundSource );
    soundStop = new SoundBank( SoundPriority.HIGH, "CarEngineStop%d.wav", soundSource, false );
    soundDoor = new SoundBank( SoundPriority.HIGH, "CarDoorShut%d.wav", soundSource, false );
    soundLowBattery = new SoundBank( SoundPriority.HIGH, "CarLowBattery%d.wav", soundSource, false );
  }

  @Override
  public void startShooting()
  {
  }

  @Override
  public void stopShooting()
  {
  }

  @Override
  public void throwGrenade()
  {
  }

  @Override
  protected VehicleParameters getParameters()
  {
    // Builds a new object on each call and also stores it in the inherited field before returning
    // it.
    parameters = new VehicleParameters();
    parameters.enterRadius = 35.0f;
    parameters.exitStartDistance = 45.0f;
    parameters.exitTargetDistance = 55.0f;
    parameters.exitTargetQueueOffset = 20.0f;
    parameters.maxSpeed = 400.0f;
    parameters.waterSpeedRatio = 0.2f;
    parameters.exitRate = 2.0f;
    parameters.dustMinSpeed = 350.0f;
    parameters.dustInterval = 0.25f;
    // The remaining values are plain tuning numbers; for example, a car starts with 2.0 energy and
    // deals 3.0 damage when running something over.
    parameters.maxExitSpeed = 0.1f;
    parameters.runOverMinSpeed = 350.0f;
    parameters.runOverRadius = 25.0f;
    parameters.initialEnergy = 2.0f;
    parameters.runOverDamage = 3.0f;
    parameters.minCrashSoundSpeed = 100.0f;
    parameters.acceleration = 1.8f;
    return parameters;
  }

  @Override
  protected ExplosionType getExplosionType()
  {
    return new ExplosionTypeCar();
  }

}
