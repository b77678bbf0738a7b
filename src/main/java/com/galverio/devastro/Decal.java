package com.galverio.devastro;

import com.galverio.engine.Easing;
import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Random;

import java.util.HashMap;

/**
 * Simple non-physical static object in the map, such as a shadow.
 *
 * On the player's screen, decals can be also faded out or scaled, and they will fade out after a given period
 * of time.
 */
public class Decal implements Actor, NagScreenCharacter {

    /**
     * A duration of 0 marks a decal that never fades or removes itself; render and think test for
     * exactly 0.
     */
    public static float DURATION_FOREVER = 0;

    private Sprite sprite;
    private float duration;
    private float timeCreated;
    private GameContext gameContext;
    private Body body;
    private boolean hidden = false;
    private DecalType type;
    private float scale = 1;
    private float opacity = 1;
    /**
     * Chosen per decal in 0.5 to 1 seconds, so decals made together do not all fade in step.
     */
    private float fadeOutInterval = 0.5f + Random.nextFloat() * 0.5f;
    private float nagScreenOpacity = 1;

    /**
     * Create a decal.
     *
     * @param gameContext The GameContext.
     * @param type Decal type.
     * @param position Decal position.
     */
    public Decal(GameContext gameContext, DecalType type, Point position) {
        this.gameContext = gameContext;
        this.type = type;

        // A missing variant is only logged, and initialize then fails on variant.spriteName.
        Variant variant = VariantLoader.getInstance().getVariant(type.variantName);
        if (variant == null) Log.error("Cannot find Variant " + type.variantName + " for DecalType " + type.toString());

        initialize(variant, position);
    }

    @Override
    public void setNagScreenLayerOffset(int layerOffset) {
        sprite.setLayer(type.layer.value + layerOffset);
    }

    @Override
    public Point getNagScreenPosition() {
        return body.getPosition();
    }

    /**
     * Create a decal from serialized properties.
     *
     * @param gameContext The GameContext.
     * @param properties Serialized properties that contain a valid variant name and position.
     */
    public Decal(GameContext gameContext, HashMap<String, PropertyValue> properties) {
        this.gameContext = gameContext;

        String variantName = properties.get("variant").toString();
        float x = properties.get("x").toFloat();
        float y = properties.get("y").toFloat();

        Variant variant = VariantLoader.getInstance().getVariant(variantName);

        // The DecalType is recovered by matching the variant name; the first match in enum order
        // wins.
        boolean initialized = false;
        for (DecalType d: DecalType.values()) {
            if (d.variantName.equals(variantName)) {
                type = d;
                initialize(variant, new Point(x, y));
                initialized = true;
                break;
            }
        }

        // With no match the sprite and body stay null, so later render or layer calls would fail.
        if (!initialized) Log.error("Cannot find a DecalType with Variant " + variantName);
    }

    private void initialize(Variant variant, Point position) {
        duration = type.lifetime;
        SpriteDefinition definition = SpriteLoader.getSprite(variant.spriteName);

        sprite = new Sprite(definition);
        sprite.setCurrentFrame(variant.spriteFrame);
        sprite.setLayer(type.layer.value);

        body = new Body(this, Material.NONE);
        // The box size comes from frame 0 whatever frame is shown, so every frame is taken to
        // share that size.
        body.addBox(definition.getFrame(0).width, definition.getFrame(0).height);
        body.setPosition(position);

        // timeCreated must be set before addActor so the first think or render sees the right age.
        timeCreated = gameContext.game.getTimer().now();
        gameContext.game.addActor(this);
    }

    /**
     * Set decal scale on the screen.
     * @param scale On-screen scale (1 = normal size)
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public void setNagScreenOpacity(float opacity) {
        nagScreenOpacity = opacity;
    }

    /**
     * Set decal opacity on the screen.
     * @param opacity On-screen opacity (1 = fully opaque, 0 = fully transparent)
     */
    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    /**
     * Hide decal sprite (will not be rendered, but will run).
     */
    public void hide() {
        hidden = true;
    }

    /**
     * Show the decal (if it was hidden).
     */
    public void show() {
        hidden = false;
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
    public SoundSource getSoundSource() {
        return null;
    }

    @Override
    public void render() {
        if (!hidden) {
            if (duration != DURATION_FOREVER) {
                float elapsedTime = gameContext.game.getTimer().now() - timeCreated;
                // The three opacities multiply, e.g. 0.5 nag opacity times 0.8 opacity times a 0.5
                // fade gives 0.2.
                sprite.setOpacity(nagScreenOpacity * opacity * Easing.easeOutLinear(elapsedTime, fadeOutInterval,
                        duration));
            } else {
                sprite.setOpacity(nagScreenOpacity * opacity);
            }

            Camera camera = gameContext.gameView.getCurrentCamera();
            sprite.setPosition(camera.gameToScreen(body.getPosition()));
            sprite.setScale(scale * camera.getZoom());

            Renderer.drawSprite(sprite);
        }
    }

    @Override
    public float think() {
        // The returned time left reaches zero or below on the tick the decal removes itself;
        // permanent decals return -1.
        if (duration != DURATION_FOREVER) {
            float elapsedTime = gameContext.game.getTimer().now() - timeCreated;
            float timeLeft = duration - elapsedTime;

            if (timeLeft <= 0) {
                gameContext.game.removeActor(this);
            }

            return timeLeft;
        } else {
            return Game.THINK_NEVER;
        }
    }
}
