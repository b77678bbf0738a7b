/*
 * Draws a short-lived tuft of fur that flies outward from a point, grows and shrinks while
 * airborne, then lies on the debris layer and fades before removing itself. The constructor picks
 * a random speed, durations, direction and fade interval, places a body at the start point and
 * registers the actor with the game. render works out the current position from the age rather
 * than moving the body. think removes the actor once its duration has passed.
 */
package com.galverio.devastro;

import com.galverio.engine.Easing;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.Vector2d;

import java.util.HashMap;

/**
 * Used when FurBall dies. Poor furball.
 */
public class Fur implements Actor {

    /**
     * Travel speed
     */
    private float speed;

    /**
     * Duration for the whole effect, in seconds.
     */
    private float duration;

    /**
     * Fur is in movement until this time is passed.
     */
    private float flyDuration;

    /**
     * Direction of movement
     */
    private Vector2d direction;

    /**
     * Moment of creating the Fur.
     */
    private float timeCreated;

    /**
     * Used in calculating fade-out.
     */
    private float fadeOutInterval;

    private Sprite sprite;

    private GameContext gameContext;

    private Body body;

    private boolean hidden = false;

    public Fur(GameContext gameContext, Point position) {
        // With nextFloat returning 0.5, this gives speed 325, duration 5.5 s, flight 2.1 s,
        // direction (0, 0) and fade interval 0.2.
        this.speed = 300f + Random.nextFloat() * 50.0f;
        this.duration = 5.0f + Random.nextFloat();
        this.flyDuration = 2.0f + Random.nextFloat() / 5;
        this.direction = new Vector2d(0.5f - Random.nextFloat(), 0.5f - Random.nextFloat());
        this.fadeOutInterval = 0.1f + Random.nextFloat() * 0.2f;

        this.gameContext = gameContext;

        SpriteDefinition spriteDefinition = SpriteLoader.getSprite("furball");

        this.sprite = new Sprite(spriteDefinition);
        this.sprite.setCurrentFrame(0);

        body = new Body(this, Material.NONE);
        // The body's box takes its size from the first frame of the furball sprite.
        body.addBox(spriteDefinition.getFrame(0).width, spriteDefinition.getFrame(0).height);
        body.setPosition(position);

        this.timeCreated = gameContext.game.getTimer().now();

        gameContext.game.addActor(this);
    }

    public void hide() {
        this.hidden = true;
    }

    public void show() {
        this.hidden = false;
    }

    @Override
    public void destroy() {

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
        if (!hidden) {
            float age = gameContext.game.getTimer().now() - timeCreated;
            float cappedAge = age > flyDuration ? flyDuration : age;

            // The body stays at the start point. The drawn position is offset from it by speed
            // times the capped age, so the fur stops moving once flyDuration is reached.
            float x = body.getPosition().x - (speed * cappedAge * direction.x);
            float y = body.getPosition().y - (speed * cappedAge * direction.y);

            // Works out to 0.6 + sin(PI * cappedAge / flyDuration) / 2. At age 0 the divisor is
            // infinite and the scale is 0.6. Halfway through the flight it peaks at 1.1, and on
            // landing it falls back to about 0.6.
            float scale = 0.6f + ((float) Math.sin(Math.PI / (flyDuration / cappedAge))) / 2;

            // Switches to the ground debris layer once the flight time has passed.
            Layer layer = age > flyDuration ? Layer.DEBRIS : Layer.DEBRIS_FLYING;

            float opacity = Easing.easeOutLinear(age, fadeOutInterval, duration);

            Camera currentCamera = gameContext.gameView.getCurrentCamera();

            sprite.setPosition(currentCamera.gameToScreen(new Point(x, y)));
            sprite.setScale(scale * currentCamera.getZoom());
            sprite.setOpacity(opacity);
            sprite.setLayer(layer);

            Renderer.drawSprite(sprite);
        }
    }

    @Override
    public SoundSource getSoundSource() {
        return null;
    }

    @Override
    public float think() {
        if (this.duration != 0) {
            float now = gameContext.game.getTimer().now();

            // The actor is removed on the first think after timeCreated + duration, for example
            // after 5.5 s with the values traced in the constructor.
            if (this.timeCreated + this.duration < now) {
                gameContext.game.removeActor(this);
            }
        }

        return 0;
    }
}
