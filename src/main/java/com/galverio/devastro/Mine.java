/*
 * A mine that watches for certain actor types within its radius, beeps when one is found, and
 * explodes after a short delay. timeTriggered is 0 while the mine is idle. Once it is set, each
 * think only waits until the delay has passed, then explode adds the blast and smudge and removes
 * the actor. If its energy drops to 0 or below, it triggers without a beep.
 */
package com.galverio.devastro;

import com.galverio.engine.Random;
import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundPriority;

import java.util.HashMap;

public class Mine implements Actor
{
	private static float WIDTH = 20f;
	private static float HEIGHT = 20f;

	/**
	 * Both values vary from mine to mine by a random offset.
	 */
	private float radius = 30f - Random.nextFloat() * 6f;
	private float triggerDelay = 0.1f + Random.nextFloat() / 8f;

	/**
	 * Checked with ActorClass.isInstance against the owner of each body in range; owners not on
	 * this list do not trigger the mine.
	 */
	private static Class<?>[] triggeringActors = { Controllable.class, Alien.class, Brain.class, Robot.class, FurBall.class, Sheep.class  };

	private GameContext gameContext;
	private Body body;
	private Energy energy;

	private SoundClip soundBeep;
	private SoundSource soundSource;

	private float timeTriggered;

	public Mine(GameContext context, HashMap<String, PropertyValue> properties)
	{
		this.gameContext = context;
		this.energy = new EnergyNormal();

		final float x = properties.get("x").toFloat();
		final float y = properties.get("y").toFloat();

		body = new Body(this, Material.MINE);
		body.setPosition(x, y);
		body.addBox(WIDTH, HEIGHT);

		soundSource = new SoundSource(gameContext.gameView, body);
		soundBeep = new SoundClip("mine-beep.wav", new Object [] { gameContext, this }, SoundPriority.NORMAL, false);
		soundBeep.position(soundSource);

		gameContext.game.addActor(this);
		gameContext.game.getMap().add(body);
	}

	@Override
	public float think()
	{
		float now = gameContext.game.getTimer().now();

		if (timeTriggered == 0f)
		{
			if (energy.get() > 0f)
			{
				for (Body bodyInRadius: gameContext.game.getMap().getInRadius(body.getPosition(), radius))
				{
					if (!ActorClass.isInstance(bodyInRadius.getOwner(), triggeringActors))
						continue;

					// The first matching body is enough, so the scan stops here.
					timeTriggered = now;
					soundBeep.play();

					break;
				}
			}
			else
			{
				// Zero energy starts the delay at once, with no beep.
				timeTriggered = now;
			}
		}
		else
		{
			if (timeTriggered + triggerDelay < now)
				explode();
		}

		return 0f;
	}

	private void explode()
	{
		// Stops the beep before the blast, since the mine removes itself right after.
		soundBeep.pause();

		new Explosion(gameContext, body.getPosition(), new ExplosionTypeGrenade());
		ExplosionSmudge.create(gameContext, body.getPosition(), 0.45f, 0.3f);

		gameContext.game.removeActor(this);
	}

	@Override
	public void render()
	{
		soundSource.update();
	}

	@Override
	public void destroy()
	{
	}

	@Override
	public void link(HashMap<Integer, Actor> objects)
	{
	}

	@Override
	public Energy getEnergy()
	{
		return energy;
	}

	@Override
	public Body getBody()
	{
		return body;
	}

	@Override
	public SoundSource getSoundSource()
	{
		return soundSource;
	}
}
