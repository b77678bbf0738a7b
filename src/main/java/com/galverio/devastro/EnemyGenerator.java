package com.galverio.devastro;

import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.Vector2d;

import java.util.HashMap;

/**
 * Enemy generator is linked to a source actor and spawns enemies as directed by its pattern programs.
 * It stops working once its source has no energy left.
 *
 */
public class EnemyGenerator implements Actor {
    /**
     * Seconds that must pass between spawns before smoke is released again.
     */
    private static float MIN_SMOKE_INTERVAL = 2;

    /** ID of the enemy source object. */
    private int sourceId;

    /** Enemy source. */
    private Actor source = null;

    /** ID of the enemy source path mark (defining path for enemy following). */
    private int pathMarkId;

    /** Linked path mark defining the base path around source. */
    private LinkedMark pathMark = null;

    /** ID of the spawn mark determining the specific initial spawn position of an enemy (if defined). */
    private int spawnMarkId;

    /** Linked spawn mark setting the up position of an enemy (if defined). */
    private Mark spawnMark = null;

    /** Game context. */
    private GameContext gameContext;

    /** Enemy generation interpreter. */
    private EnemyGeneratorPatternInterpreter interpreter;

    /** Time when the last enemy was spawned. */
    private float lastSpawn = -1;

    /**
     * Creates enemy generator and initializes its properties.
     * @param gameContext              Game context.
     * @param properties               Map properties: part of the map file.
     */
    public EnemyGenerator(GameContext gameContext, HashMap<String, PropertyValue> properties) {
        this.gameContext = gameContext;
        sourceId = properties.get("linkSource").toInt();
        pathMarkId = properties.get("linkPathMark").toInt();
        spawnMarkId = properties.get("linkSpawnMark").toInt();
        // The generator is registered before its patterns are parsed; think stays idle until link
        // sets the source.
        gameContext.game.addActor(this);
        // Setup the patterns:
        interpreter = new EnemyGeneratorPatternInterpreter();
        for (int i = 0; i < EnemyGeneratorPatternInterpreter.NUM_PROGRAMS; i++) {
            // Keys pattern0 to pattern9 must all be present in the map.
            String pattern = properties.get("pattern" + i).toString();
            interpreter.setPattern(i, pattern);
        }
    }

    /**
     * Runs the given generation pattern by configured pattern index.
     * @param program          Pattern index (0 to NUM_PROGRAMS).
     */
    public void run(int program) {
        interpreter.run(program);
    }

    /**
     * Steps the pattern interpreter while the source is alive.
     * Before the source is linked, there's no such logic.
     * @return          -1 before the source is linked, 0 otherwise.
     */
    @Override
    public float think() {
        // Returns early until link has found a source.
        if (source == null)
            return Game.THINK_NEVER;

        // Once the source's energy reaches zero the generator removes itself, and its pattern
        // programs stop.
        if (source.getEnergy().get() <= 0)
            // Remove the generator from active actors - it must no longer have any logic, since its controlling source has died:
            gameContext.game.removeActor(this);
        else
            interpreter.step(gameContext, this);

        return 0;
    }

    /**
     * Spawns an enemy of the specified class name at the spawn mark (or path mark) then commands it to follow the path mark.
     * If not successful (incorrect name), returns false.
     * @param className            Enemy class name.
     * @return                     True if enemy has been successfully spawned, false otherwise.
     */
    public boolean spawn(String className) {
        // Determine the spawn point:
        Point spawnPoint;
        // The spawn mark wins over the path mark. The path mark position is used directly, not
        // copied, so later changes to spawnPoint reach the mark.
        if (spawnMark != null)
            spawnPoint = new Point(spawnMark.getBody().getPosition());
        else if (pathMark != null)
            spawnPoint = pathMark.getBody().getPosition();
        else
            return false;

        // Generate the actor object:
        Actor actor = ActorClass.createActor(className, gameContext, null);
        // Returns false for an unknown class name before any smoke or positioning happens.
        if (actor == null)
            return false;

        // If no recent spawn, add some smoke:
        float now = gameContext.game.getTimer().now();
        // Smoke appears on the first spawn and after a gap of more than 2 seconds, so bursts of
        // spawns release only one puff.
        if (lastSpawn == -1 || lastSpawn + MIN_SMOKE_INTERVAL < now) {
            releaseSmoke(spawnPoint);
        }

        // Set enemy position and path mark, activate it by updating position:
        actor.getBody().setPosition(spawnPoint);
        // setPathMark runs before updatePosition, so the enemy is placed with its path already
        // known.
        if (actor instanceof Enemy) {
            ((Enemy)actor).setPathMark(pathMark);
            ((Enemy)actor).updatePosition();
        } else
            Log.debug("EnemyGenerator has spawned " + className + " but it is not an Enemy.");

        return true;
    }

    /**
     * Spawns smoke from every side.
     * @param origin          Spawn point.
     */
    private void releaseSmoke(Point origin) {
        for (Direction direction : Direction.values()) {
            // Each direction gets a 75% chance of a puff, which gives an uneven ring.
            if (Random.nextFloat() < 0.75f) {
                Point p = new Point(origin);
                Vector2d v = direction.toVector();
                v.normalize();
                // Puffs start 20 units out from the origin along their direction.
                v.multiply(20);
                p.x += v.x;
                p.y += v.y;
                float scale = 0.8f + Random.nextFloat() / 2;
                float duration = 1.1f + Random.nextFloat() / 2;
                float speed = Random.nextFloat() * 3;
                new Smoke(gameContext, SmokeType.WHITE, p, v, scale, duration, speed);
            }
        }
    }

    /** Does nothing on destroy. */
    @Override
    public void destroy() {

    }

    /**
     * Returns body of the source - the generator does not have its own body.
     * @return          Body.
     */
    @Override
    public Body getBody() {
        // Before link finds a source this dereferences null.
        return source.getBody();
    }

    /**
     * Returns a constant infinite energy.
     * @return        EnergyInfinite instance.
     */
    @Override
    public Energy getEnergy() {
        return EnergyInfinite.getInstance();
    }

    /**
     * Generator does no rendering.
     */
    @Override
    public void render() {
    }

    /**
     * Linking part of the setup: finds the linked source and marks.
     * @param objects        Hash map with objects accessible by ID (ID as Integer).
     */
    @Override
    public void link(HashMap<Integer, Actor> objects) {
        Object o = objects.get(sourceId);
        if (o != null && o instanceof Actor) {
            source = (Actor) o;
        }
        else
            Log.warn("Cannot find EnemyGenerator source, id=" + sourceId);

        o = objects.get(pathMarkId);
        if (o != null && o instanceof LinkedMark) {
            pathMark = (LinkedMark) o;
        }
        else
            Log.warn("Cannot find EnemyGenerator path mark, id=" + pathMarkId);

        o = objects.get(spawnMarkId);
        if (o != null && o instanceof Mark) {
            spawnMark = (Mark) o;
        }
        else
            Log.warn("Cannot find EnemyGenerator spawn mark, id=" + spawnMarkId);

        // A generator with neither mark can never spawn; spawn returns false.
        if (pathMark == null && spawnMark == null)
            Log.error("EnemyGenerator error - neither spawnMark or pathMark defined.");

        interpreter.link(objects);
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
