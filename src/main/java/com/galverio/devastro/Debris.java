/*
 * A short-lived debris actor that adds itself to the game when created, flies from its spawn point
 * in a random direction along an arc, lands and fades. A blob decal marks the ground point beneath
 * the sprite. Each think call recomputes position, arc lift, opacity and layer from the age alone.
 * After landing, a single water check decides whether the piece floats. All flight and lifetime
 * values come from the DebrisType.
 */
package com.galverio.devastro;

import com.galverio.engine.Easing;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.Vector2d;

import java.util.HashMap;

public class Debris implements Actor, NagScreenCharacter {

    private Vector2d direction;
    private Decal blob;
    private Sprite sprite;
    private float timeCreated;
    private float fadeOutInterval;
    private GameContext gameContext;
    private Body body;
    private boolean hidden;
    private Point position;
    private DebrisType debrisType;
    private WaterCheckResult waterCheckResult;
    private float nagScreenOpacity;
    private int nagScreenLayerOffset;

    public Debris(GameContext gameContext, Point position, DebrisType debrisType) {
        // Each component is 0.5 minus a random float, so both heading and travel distance vary per
        // piece.
        this.direction = new Vector2d(0.5f - Random.nextFloat(), 0.5f - Random.nextFloat());
        this.fadeOutInterval = 0.1f + Random.nextFloat() * 0.2f;
        this.hidden = false;
        this.position = new Point();
        this.nagScreenOpacity = 1f;
        this.nagScreenLayerOffset = 0;
        this.gameContext = gameContext;
        this.debrisType = debrisType;
        SpriteDefinition spriteDefinition = SpriteLoader.getSprite(debrisType.spriteName);
        sprite = new Sprite(spriteDefinition);
        sprite.setCurrentFrame(Random.nextInt(spriteDefinition.getNumFrames()));
        body = new Body(this, Material.NONE);
        body.addBox(spriteDefinition.getFrame(0).width, spriteDefinition.getFrame(0).height);
        body.setPosition(position);
        blob = new Decal(gameContext, DecalType.BLOB_DEBRIS, body.getPosition());
        timeCreated = gameContext.game.getTimer().now();
        // The constructor adds the actor to the game itself, so callers only create it.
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
        gameContext.game.removeActor(blob);
    }

    @Override
    public Body getBody() {
        return body;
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
        // Hiding only suppresses drawing; think still moves the debris and removes it when its
        // time is up.
        if (!hidden) {
            Renderer.drawSprite(sprite);
        }
    }

    @Override
    public float think() {
        // A type duration of 0 skips all updates, so such debris is never moved or removed here.
        if (debrisType.duration != 0.0f) {
            float now = gameContext.game.getTimer().now();
            if (timeCreated + debrisType.duration < now) {
                gameContext.game.removeActor(this);
            } else {
                float age = gameContext.game.getTimer().now() - timeCreated;
                // Capping the age at the flying time freezes the offset on landing; e.g. speed
                // 300, direction (0.2, -0.1) and capped time 0.5 give offsets of -30 in x and +15
                // in y.
                float cappedTime = age > debrisType.flyingDuration ? debrisType.flyingDuration : age;
                position.x = body.getPosition().x - debrisType.speed * cappedTime * direction.x;
                position.y = body.getPosition().y - debrisType.speed * cappedTime * direction.y;
                // The sine arc rises from 0 to 1 at half the flying time and back to 0 on landing;
                // at age 0 the division by zero yields infinity and a scale of sine 0, which is 0.
                float scale = (float) Math.sin(Math.PI / (debrisType.flyingDuration / cappedTime)) / debrisType.scaleFactor;
                float opacity = Easing.easeOutLinear(age, fadeOutInterval, debrisType.duration);
                Layer layer;
                // The water check runs on the first think after landing and its result is cached.
                if (age > debrisType.flyingDuration) {
                    // Check if we're in water
                    if (waterCheckResult == null) {
                        waterCheckResult = WaterCheck.at(gameContext.game.getMap(), position);
                    }
                    switch (waterCheckResult) {
                        case DEEP:
                        case RAFT:
                        case SHALLOW:
                            layer = Layer.DEBRIS_FLOAT;
                            opacity = opacity / 4f;
                            blob.hide();
                            break;
                        default:
                            layer = debrisType.layer;
                            break;
                    }
                } else {
                    layer = Layer.DEBRIS_FLYING;
                }
                blob.getBody().setPosition(position);
                blob.setOpacity(opacity);
                // The lift is subtracted after the blob is placed, so the blob gets the ground
                // point; e.g. scale 0.5 and height 40 raise the sprite 20 above it.
                position.y -= scale * debrisType.height;
                Camera currentCamera = gameContext.gameView.getCurrentCamera();
                sprite.setPosition(currentCamera.gameToScreen(position));
                sprite.setScale(currentCamera.getZoom() * (debrisType.scaleBase + scale));
                sprite.setOpacity(nagScreenOpacity * opacity);
                // Nag-screen settings scale the opacity and shift the layer on top of the debris's
                // own values.
                sprite.setLayer(layer.value + nagScreenLayerOffset);
            }
        }
        return 0f;
    }

    @Override
    public SoundSource getSoundSource() {
        return null;
    }

    @Override
    public void setNagScreenLayerOffset(int layerOffset) {
        nagScreenLayerOffset = layerOffset;
    }

    @Override
    public void setNagScreenOpacity(float opacity) {
        nagScreenOpacity = opacity;
    }

    @Override
    public Point getNagScreenPosition() {
        // Returns the field think writes to, which holds the lifted point.
        return position;
    }
}
