package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Point;

import java.util.HashMap;

/**
 * Defines the area that will drop the object being controlled by player.
 *
 */
public class DropZone implements Actor {
    /**
     * Seconds between area checks; the value returned by think.
     */
    private static float THINK_INTERVAL = 0.3f;

    /** Linked trigger turning the dropping feature to on/off. */
    private Trigger linkTrigger;
    private Point position;
    private float width;
    private float height;
    private GameContext gameContext;
    private String dropItemVariantName;

    /** Linked trigger ID. */
    private int linkTriggerId;

    /**
     * Creates a drop zone.
     * @param gameContext         Game context.
     * @param properties          Map object properties.
     */
    public DropZone(GameContext gameContext, HashMap<String, PropertyValue> properties) {
        this.gameContext = gameContext;
        float x = properties.get("x").toFloat();
        float y = properties.get("y").toFloat();
        position = new Point(x, y);
        width = properties.get("width").toFloat();
        height = properties.get("height").toFloat();
        // Every property read here must exist in the map; a missing key fails on the get call.
        linkTriggerId = properties.get("linkTrigger").toInt();
        dropItemVariantName = properties.get("dropItemVariantName").toString();
        // An empty variant name is stored as null before it is passed to drop.
        if (dropItemVariantName.length() == 0)
            dropItemVariantName = null;

        gameContext.game.addActor(this);
    }

    /** Think implementation: checks the area for controlled objects. */
    @Override
    public float think() {
        boolean allowDrop = true;
        // Without a linked trigger the zone is always active.
        if (linkTrigger != null) {
            // There is a trigger linked to this drop zone - check the conditions:
            allowDrop = gameContext.game.getTriggerEvaluator().eval(linkTrigger);
        }

        if (allowDrop) {
            // Check the area around and drop if needed:
            for (Body b : gameContext.game.getMap().getTouchingBox(position, width, height)) {
                if (b.getOwner() instanceof Controllable) {
                    Controllable controllable = (Controllable) b.getOwner();
                    controllable.drop(dropItemVariantName, true);
                }
            }
        }

        return THINK_INTERVAL;
    }

    /** Not used: renders nothing. */
    @Override
    public void render() {
    }

    /** Does nothing on destroy. */
    @Override
    public void destroy() {

    }

    /**
     * Linking part.
     * @param objects        Hash map with objects accessible by ID (ID as Integer).
     */
    @Override
    public void link(HashMap<Integer, Actor> objects) {
        // An unknown ID leaves linkTrigger null, so the zone stays always active.
        Object o = objects.get(linkTriggerId);
        if (o != null) {
            if (o instanceof Trigger)
                linkTrigger = (Trigger)o;
            else
                Log.debug("DropZone is linked to an incorrect type (not a trigger).");
        }
    }

    /**
     * Returns a constant infinite energy.
     * @return              EnergyInfinite instance.
     */
    @Override
    public Energy getEnergy() {
        return EnergyInfinite.getInstance();
    }

    /**
     * No body, returns null.
     * @return           Null.
     */
    @Override
    public Body getBody() {
        return null;
    }

    /**
     * Returns no sound source.
     * @return          Null.
     */
    @Override
    public SoundSource getSoundSource() {
        return null;
    }

}
