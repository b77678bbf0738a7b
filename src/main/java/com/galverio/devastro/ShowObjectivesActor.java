package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.HashMap;

/**
 * This actor causes the game to show the objectives.
 */
public class ShowObjectivesActor implements Actor
{
    protected   GameContext gameContext;
    private int             linkTriggerId;
    private     Trigger     linkTrigger;

    /**
     * Constructor.
     *
     * @param gameContext The game context.
     * @param properties    Hash map with the actor properties as defined in the map file.
     */
    public ShowObjectivesActor(GameContext gameContext, HashMap<String, PropertyValue> properties)
    {
        // save references to parameters
        this.gameContext = gameContext;

        // map properties to instance fields
        linkTriggerId    = properties.get("linkTrigger"   ).toInt();

        // add to game
        gameContext.game.addActor(this);
    }

    @Override
    public float think()
    {
        // Without a linked trigger the objectives are always hidden.
        if ((linkTrigger != null) && gameContext.game.getTriggerEvaluator().eval(linkTrigger))
        {
        	// This runs on every think, so the view is set each frame from the trigger result.
        	gameContext.gameView.showObjectives(true);
        }
        else
        {
        	gameContext.gameView.showObjectives(false);
        }
        return 0;
    }

    @Override
    public void render()
    {
    }

    @Override
    public void link(HashMap<Integer, Actor> objects)
    {
        // linked Trigger
        Object linkTriggerObject = objects.get(linkTriggerId);
        // An unknown id leaves the trigger null and objectives stay hidden.
        if (linkTriggerObject != null)
        {
            if (linkTriggerObject instanceof Trigger)
            {
                linkTrigger = (Trigger)linkTriggerObject;
            }
            else
            {
                Log.debug("ShowObjectivesActor " + getClass().toString() + " is linked to an incorrect type (not a trigger).");
            }
        }
    }

    @Override
    public void destroy()
    {
        // nothing to clean up
    }

    /**
     * Infinite energy keeps this marker actor from being destroyed by damage.
     */
    @Override
    public Energy getEnergy()
    {
    	// infinite armor
        return EnergyInfinite.getInstance();
    }

    /**
     * Without a body the actor is never put on the map and cannot be hit.
     */
    @Override
    public Body getBody()
    {
    	// no body
        return null;
    }

    @Override
    public SoundSource getSoundSource()
    {
        return null;
    }
}
