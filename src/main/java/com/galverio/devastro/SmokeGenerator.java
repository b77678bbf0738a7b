/*
 * Emits smoke at one fixed spot on a randomized schedule: each think() spawns one Smoke from the
 * shared parameters, then returns a wait drawn between minInterval and maxInterval. The generator
 * registers itself with the game when built and has no body, sound or drawing of its own.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;

import java.util.HashMap;

public class SmokeGenerator implements Actor {

  private GameContext gameContext;
  private SmokeGeneratorParameters parameters;

  public SmokeGenerator(GameContext gameContext, SmokeGeneratorParameters parameters) {
    this.gameContext = gameContext;
    this.parameters = parameters;
    gameContext.game.addActor(this);
  }

  @Override
  public void destroy() {

  }

  @Override
  public Body getBody() {
    return null;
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
  public void link(HashMap<Integer, Actor> objects) {

  }

  @Override
  public void render() {

  }

  @Override
  public float think() {
    releaseSmoke();
    // For example, min 2, max 4 and a random value of 0.5 give 2 + 0.5 * 2 = 3.
    return parameters.minInterval + Random.nextFloat() * (parameters.maxInterval - parameters.minInterval);
  }

  private void releaseSmoke() {
    float scale = 1.0f;
    float duration = 5f + Random.nextFloat();
    float speed = 25f + Random.nextFloat() * 10;

    new Smoke( gameContext, parameters.smokeType, parameters.position, parameters.direction, scale, duration, speed );
  }

}
