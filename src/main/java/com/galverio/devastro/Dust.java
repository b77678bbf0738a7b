package com.galverio.devastro;

import com.galverio.engine.Easing;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.Vector2d;

import java.util.HashMap;

/**
 * Dust particle drifting in a given direction while fading in and out.
 *
 */
public class Dust implements Actor {

    /** The particle lifetime in seconds. */
    private float duration = 3 + Random.nextFloat();
    /** Randomized scale factor: age is divided by it to grow the particle. */
    private float scaleFactor = 2 + Random.nextFloat();
    /** Initial particle scale. */
    private float scaleBase = 0.5f + Random.nextFloat() / 5;
    /** Fade-in interval for the effect, in seconds. */
    private float fadeInInterval = 0.5f + Random.nextFloat() * 0.5f;
    /** Fade-out interval for the effect, in seconds. */
    private float fadeOutInterval = 0.5f + Random.nextFloat() * 0.5f;
    /** Particle moving speed. */
    private float speed = 30;

    /** Particles initial velocity direction. */
    private Vector2d direction;
    private Sprite sprite;
    /** Game time of particle creation. */
    private float timeCreated;
    private GameContext gameContext;
    /** Body used for positioning. */
    private Body body;

    /** True when dust is hidden. */
    private boolean hidden = false;

    /**
     * Creates dust effect.
     * @param gameContext      Game context.
     * @param position         Initial position of dust.
     * @param direction        Initial particle direction.
     */
    public Dust(GameContext gameContext, Point position, Vector2d direction) {
        this.gameContext = gameContext;

        this.direction = direction;

        SpriteDefinition spriteDefinition = SpriteLoader.getSprite("dust");

        body = new Body(this, Material.NONE);
        body.addBox(spriteDefinition.getFrame(0).width, spriteDefinition.getFrame(0).height);
        body.setPosition(position);

        sprite = new Sprite(spriteDefinition);
        sprite.setCurrentFrame(0);
        sprite.setLayer(Layer.SMOKE);
        Camera camera = gameContext.gameView.getCurrentCamera();
        sprite.setPosition(camera.gameToScreen(body.getPosition()));
        sprite.setScale(camera.getZoom());

        timeCreated = gameContext.game.getTimer().now();

        // Add this object to the list of game loop actors:
        gameContext.game.addActor(this);
    }

    /** Hides the dust from rendering. */
    public void hide() {
        hidden = true;
    }

    /** Shows the dust (if hidden). */
    public void show() {
        hidden = false;
    }

    /** No destroy actions. */
    @Override
    public void destroy() {

    }

    /**
     * Dust body accessor.
     * @return           Body.
     */
    @Override
    public Body getBody() {
        return body;
    }

    /**
     * Infinite energy accessor.
     * @return          EnergyInfinite instance.
     */
    @Override
    public Energy getEnergy() {
        return EnergyInfinite.getInstance();
    }

    /**
     * Will be called to initialize linked game objects: does nothing.
     * @param objects                Game objects.
     */
    @Override
    public void link(HashMap<Integer, Actor> objects) {

    }

    /**
     * Renders dust at correct (screen) coordinates.
     * If dust is hidden, returns immediately.
     */
    @Override
    public void render() {
        if (hidden)
            return;

        // Age in seconds; it drives both the growth and the fade.
        float age = gameContext.game.getTimer().now() - timeCreated;
        // Scale grows linearly with age; e.g. with base 0.6 and factor 2.5, a 2-second-old
        // particle has scale 1.4.
        float scale = scaleBase + (age / scaleFactor);

        // Opacity is the product of a fade-in over the first interval and a fade-out ending at
        // duration.
        float opacity = Easing.easeInLinear(age,fadeInInterval) * Easing.easeOutLinear(age, fadeOutInterval, duration);

        Camera camera = gameContext.gameView.getCurrentCamera();
        sprite.setPosition(camera.gameToScreen(body.getPosition()));
        sprite.setOpacity(opacity);
        sprite.setScale(scale * camera.getZoom());
        Renderer.drawSprite(sprite);
    }

    /**
     * Processes thinking for the given game time: moves and removes particle.
     * @return              Always 0.
     */
    @Override
    public float think() {
        float age = gameContext.game.getTimer().now() - timeCreated;
        // After removal the particle still moves once in this call.
        if (age >= duration)
            // Remove this object from game loop actors, its lifetime has expired:
            gameContext.game.removeActor(this);

        // Get next point to move to:
        Point point = new Point(body.getPosition());
        // The direction is copied before normalizing, so the stored vector is left unchanged.
        Vector2d v = new Vector2d(direction);
        v.normalize();
        // Step length is speed times frame delta, which keeps drift at 30 units per second
        // whatever the frame rate.
        v.multiply(gameContext.game.getTimer().delta() * speed);
        point.x += v.x;
        point.y += v.y;
        body.setPosition(point);

        return 0;
    }

    /**
     * No sound implementation in this object.
     * @return          Null.
     */
    @Override
    public SoundSource getSoundSource() {
        return null;
    }

}
