package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.Vector2d;

import java.util.HashMap;

/**
 * A puff smoke.
 */
public class Smoke implements Actor, NagScreenCharacter
{
    private static float FADE_IN_DURATION = 0.3f;

    private float duration;
    private float speed;
    private Sprite sprite;
    private float timeCreated;
    private GameContext gameContext;
    private Body body;
    private Vector2d direction;
    private float scale;
    /**
     * Multiplied into the fade opacity in render().
     */
    private float nagScreenOpacity = 1.0f;  // opacity for the nag screen mode, or 1.0 when not in nag screen mode

    /**
     * Constructor.
     *
     * @param gameContext The game context.
     * @param direction Direction vector, which does not need to be normalized.
     * @param scale Scale factor.
     * @param duration Duration in seconds (this is the time that it takes the smoke to go from the starting point to its end result).
     * @param speed Number of pixels per second.
     */
    public Smoke(GameContext gameContext, SmokeType smokeType, Point position, Vector2d direction, float scale, float duration, float speed)
    {
        this.gameContext = gameContext; 
        // Copied before normalizing so the caller's vector stays unchanged.
        this.direction = new Vector2d(direction);
        this.direction.normalize();
        this.scale = scale;
        this.duration = duration;
        this.speed = speed;

        // sprite
        String spriteName = getSpriteName(smokeType);
        SpriteDefinition spriteDefinition = SpriteLoader.getSprite(spriteName);
        sprite = new Sprite(spriteDefinition);
        sprite.setCurrentFrame(getSpriteFrame(smokeType, spriteDefinition));
        sprite.setLayer(Layer.SMOKE);
        
        // create body
        body = new Body(this, Material.NONE);
        // The body box uses the size of the first frame, whichever frame is shown.
        body.addBox(spriteDefinition.getFrame(0).width, spriteDefinition.getFrame(0).height);
        body.setPosition(position);
        
        // add to game
        timeCreated = gameContext.game.getTimer().now();
        gameContext.game.addActor(this);
    }    
    
	private String getSpriteName(SmokeType smokeType)
    {
        switch (smokeType)
        {
            case WHITE: return "teleport-smoke";
            // Any type other than WHITE uses the vehicle blob sprite, always frame 0.
            default:    return "blob-vehicle"; 
        }
    }

    private int getSpriteFrame(SmokeType smokeType, SpriteDefinition spriteDefinition)
    {
        switch (smokeType)
        {
            case WHITE: return Random.nextInt(spriteDefinition.getNumFrames());
            default:    return 0; 
        }
    }

    @Override
    public void destroy()
    {
        // nothing to clean up
    }

    @Override
    public Body getBody()
    {
        return body;
    }

    @Override
    public Energy getEnergy()
    {
        return EnergyInfinite.getInstance();
    }

    @Override
    public void link(HashMap<Integer, Actor> objects)
    {
        // nothing to link
    }

    @Override
    public void render()
    {
        float age = gameContext.game.getTimer().now() - timeCreated;
        // The offset wraps with age modulo duration and is cut to whole pixels; the actor is
        // removed after one duration, so it rarely wraps.
        float x = body.getPosition().x + (int)(direction.x * (age % duration) * speed);
        float y = body.getPosition().y + (int)(direction.y * (age % duration) * speed);
        // Height rises with age, reaching about 0.083 at the end of its life.
        float z = (age / duration) / 12.0f;
        // Fades in linearly over 0.3 s, then out until duration; for example with duration 2 at
        // age 1.15 opacity is 0.5. A duration of 0.3 or less divides by zero or goes negative.
        float opacity = (age <= FADE_IN_DURATION) ? age / FADE_IN_DURATION : 1.0f - (age - FADE_IN_DURATION) / (duration - FADE_IN_DURATION);
        
        Camera currentCamera = gameContext.gameView.getCurrentCamera();
        sprite.setPosition(currentCamera.gameToScreen(new Point(x,y),z));
        // The puff grows by 20% per second of age, for example 1.4 times the base scale at 2 s.
        sprite.setScale(scale * (1.0f + age / 5.0f) * currentCamera.getZoom());
        sprite.setOpacity(nagScreenOpacity * opacity);
        
        Renderer.drawSprite(sprite);
    }

    @Override
    public float think()
    {
        float now = gameContext.game.getTimer().now();

        // Removed once its full duration has passed.
        if (timeCreated + duration < now)
        {
            gameContext.game.removeActor(this);
        }
        
        return 0;
    }

	@Override
	public SoundSource getSoundSource()
	{
		return null;
	}
	
	@Override
	public void setNagScreenLayerOffset(int layerOffset)
	{
	    // The nag screen shifts the layer relative to the normal smoke layer.
	    sprite.setLayer(Layer.SMOKE.value + layerOffset);
	}
	
	@Override
	public void setNagScreenOpacity(float opacity)
	{
	    nagScreenOpacity = opacity;
	}

    @Override
    public Point getNagScreenPosition()
    {
        return body.getPosition();
    }
}
