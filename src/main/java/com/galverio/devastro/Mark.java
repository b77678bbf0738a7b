/*
 * A fixed 20 by 20 body with MARK material that adds itself to the game and the map when it is
 * built. After that it does nothing: it never thinks, renders nothing and reports infinite energy.
 * The properties constructor places it at the stored x and y, while the other constructor leaves
 * the body where Body puts it.
 */
package com.galverio.devastro;

import java.util.HashMap;

public class Mark implements Actor
{
	protected static float WIDTH = 20f;
	protected static float HEIGHT = 20f;

	protected Body body;
	protected GameContext gameContext;

	public Mark(GameContext gameContext)
	{
		this.gameContext = gameContext;

		initialize();
	}

	public Mark(GameContext gameContext, HashMap<String, PropertyValue> properties)
	{
		this.gameContext = gameContext;

		initialize();

		load(properties);
	}

	/**
	 * Both "x" and "y" must be present, since toFloat is called on each value found.
	 */
	private void load(HashMap<String, PropertyValue> properties)
	{
		final float x = properties.get("x").toFloat();
		final float y = properties.get("y").toFloat();
		body.setPosition(x, y);
	}

	/**
	 * The body must exist before the actor and the body are added to the game and map.
	 */
	private void initialize()
	{
		body = new Body(this, Material.MARK);
		body.addBox(WIDTH, HEIGHT);
		gameContext.game.addActor(this);
		gameContext.game.getMap().add(body);
	}

	@Override
	public float think()
	{
		return Game.THINK_NEVER;
	}

	@Override
	public void render()
	{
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
		return EnergyInfinite.getInstance();
	}

	@Override
	public Body getBody()
	{
		return body;
	}

	@Override
	public SoundSource getSoundSource()
	{
		return null;
	}
}
