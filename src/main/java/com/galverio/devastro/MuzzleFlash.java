/*
 * Shows a brief flash sprite attached to a body: the constructor picks a random frame, records the
 * creation time and registers itself as an actor with the game. think() removes it once more than
 * DURATION seconds have passed, and render() draws it at the body's position plus an offset,
 * converted to screen coordinates and scaled by camera zoom unless hidden.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;

import java.util.HashMap;

// Renders gun muzzle flash effect for a short time.

public class MuzzleFlash implements Actor, NagScreenCharacter {
  private static float DURATION = 0.06f;
  private static float SCALE = 1.2f;
  private Sprite sprite;
  private float timeCreated;
  private GameContext gameContext;
  private boolean hidden = false;
  private Body attachBody;
  /**
   * Offset from the attached body's position; the point is kept by reference, not copied.
   */
  private Point relativePosition;

  public MuzzleFlash(GameContext gameContext, Body attachBody, Point relativePosition) {
    this.gameContext = gameContext;
    SpriteDefinition spriteDefinition = SpriteLoader.getSprite("muzzle-flash");
    sprite = new Sprite(spriteDefinition);
    sprite.setCurrentFrame(Random.nextInt(spriteDefinition.getNumFrames()));
    sprite.setLayer(Layer.MUZZLE_FLASH);
    this.attachBody = attachBody;
    this.relativePosition = relativePosition;
    this.timeCreated = gameContext.game.getTimer().now();
    gameContext.game.addActor(this);
  }

  public void hide() {
    hidden = true;
  }

  public void show() {
    hidden = false;
  }

  @Override
  public void destroy() {
  }

  @Override
  public Body getBody() {
    // No body of its own; the flash follows attachBody instead.
    return null;
  }

  @Override
  public Energy getEnergy() {
    return EnergyInfinite.getInstance();
  }

  @Override
  public void link(HashMap<Integer, Actor> objects) {
  }

  @Override
  public void render() {
    if (!hidden) {
      float x = attachBody.getPosition().x + relativePosition.x;
      float y = attachBody.getPosition().y + relativePosition.y;
      Camera currentCamera = gameContext.gameView.getCurrentCamera();
      sprite.setPosition(currentCamera.gameToScreen(new Point(x, y)));
      sprite.setScale(SCALE * currentCamera.getZoom());
      Renderer.drawSprite(sprite);
    }
  }

  @Override
  public float think() {
    float now = gameContext.game.getTimer().now();
    // With DURATION 0.06, a flash made at 10.00 is removed on the first think() after 10.06.
    if (timeCreated + DURATION < now) {
      gameContext.game.removeActor(this);
    }
    return 0;
  }

  @Override
  public SoundSource getSoundSource() {
    return null;
  }

  @Override
  public void setNagScreenLayerOffset(int layerOffset) {
    // Shifts the drawing layer relative to the flash's own layer value.
    sprite.setLayer(Layer.MUZZLE_FLASH.value + layerOffset);
  }

  @Override
  public void setNagScreenOpacity(float opacity) {
    sprite.setOpacity(opacity);
  }

  @Override
  public Point getNagScreenPosition() {
    return attachBody.getPosition();
  }
}
