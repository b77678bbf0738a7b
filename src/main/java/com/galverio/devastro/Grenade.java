package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.SoundPriority;
import com.galverio.engine.Vector2d;

import java.util.HashMap;

/**
 * Grenade flying towards a target point and exploding after landing.
 */
public class Grenade implements Teleportable {

    private static float SPEED = 90.0f;
    private static float RANGE = 140.0f;
    /**
     * Explosion deadline from launch: a full-range flight (140 / 90, about 1.56 s) plus one second
     * on the ground, about 2.56 s in all.
     */
    private static float DELAY = RANGE / SPEED + 1.0f;

    private static float WIDTH = 4.0f;
    private static float HEIGHT = 4.0f;

    /**
     * Radius for checking nearby water to play the appropriate landing sound.
     */
    private static float WATER_CHECK_RADIUS = 5.0f;

    /**
     * Radius for checking for deep water before deciding to play the bubble effect.
     */
    private static float BUBBLES_RADIUS = 15.0f;

    /**
     * Body of the grenade.
     */
    private Body body;

    /**
     * Direction of grenade's flight.
     */
    private Vector2d direction;

    /**
     * The game context.
     */
    private GameContext gameContext;

    /**
     * Time the flight started.
     */
    private float timeStarted;

    /**
     * Time expected to impact.
     */
    private float timeFinish;

    /**
     * Time to explode at latest.
     */
    private float timeExplode;

    /**
     * Grenade leaves a blob on the trajectory, which is controlled by this blob decal.
     */
    private Decal blob;

    /**
     * The actor classes triggering the grenade.
     */
    private static Class<?>[] triggeringActors = { Brain.class, Alien.class, Robot.class, FurBall.class, Sheep.class };

    /**
     * Source for sounds related to the grenade.
     */
    private SoundSource soundSource;

    /**
     * The sounds as grenade is landing on the ground.
     */
    private SoundBank soundLandGround;

    /**
     * The sounds as grenade is landing into water.
     */
    private SoundBank soundLandWater;

    /**
     * Flag telling whether we already played landing grenade sound.
     */
    private boolean soundLandingPlayed;

    /**
     * Used for checking if the grenade flight path has been blocked.
     */
    private MapBlockingCheck mapBlockingCheck;

    /**
     * Flag telling whether the grenade is hidden (landed in water).
     */
    private boolean hidden = false;
    
    /**
	 *  Sprite for rendering
	 */
    private Sprite sprite;

    /**
     * Constructor.
     * @param gameContext context of the game
     * @param from originating point
     * @param to target point
     */
    public Grenade(GameContext gameContext, Point from, Point to) {
        this.gameContext = gameContext;
        this.body = new Body(this, Material.PROJECTILE);
        body.addBox(WIDTH, HEIGHT);
        body.setPosition(from);
        Vector2d flightVector = new Vector2d(to.x - from.x, to.y - from.y);
        // The vector is normalized and then rescaled, so a target farther than RANGE is cut short
        // at 140 units.
        float originalFlightDistance = flightVector.normalize();
        flightVector.multiply(Math.min(RANGE, originalFlightDistance));
        // Only the unclamped vector's direction is used, since think() normalizes it again before
        // moving.
        this.direction = new Vector2d(to.x - from.x, to.y - from.y);
        float now = gameContext.game.getTimer().now();
        this.timeStarted = now;
        // Flight length sets landing time: a target 45 units away lands after 0.5 s, and any
        // target beyond 140 units after about 1.56 s.
        this.timeFinish = now + flightVector.getLength() / SPEED;
        // The explosion deadline is fixed from launch, whatever the flight distance.
        this.timeExplode = now + DELAY;
        this.mapBlockingCheck = new MapBlockingCheck(gameContext.game.getMap());
        SpriteDefinition spriteDefinition = SpriteLoader.getSprite("grenade");
        sprite = new Sprite(spriteDefinition);
        soundSource = new SoundSource(gameContext.gameView, body);
        soundLandGround = new SoundBank(SoundPriority.LOW, "GrenadeHitGround%d.wav", false);
        soundLandGround.position(soundSource);
        soundLandWater = new SoundBank(SoundPriority.LOW, "GrenadeHitWater%d.wav", false);
        soundLandWater.position(soundSource);
        this.blob = new Decal(gameContext, DecalType.BLOB_GRENADE, body.getPosition());
        gameContext.game.getMap().add(body);
        gameContext.game.addActor(this);
    }

    /**
     * Move the grenade along its way.
     */
    @Override
    public float think() {
        float now = gameContext.game.getTimer().now();
        // While flight time remains, the grenade moves; after landing it waits for a trigger or
        // for the deadline.
        float leftToFlight = timeFinish - now;
        if (leftToFlight > 0.0f) {
            float delta = gameContext.game.getTimer().delta();
            Point newPosition = new Point(body.getPosition());
            Vector2d movement = new Vector2d(direction);
            movement.normalize();
            // The step is clamped to the remaining flight time, so the final frame does not carry
            // the grenade past its landing point.
            movement.multiply(Math.min(leftToFlight, delta) * SPEED);
            newPosition.x += movement.x;
            newPosition.y += movement.y;
            body.setPosition(newPosition);
            // The blob decal follows the body so the trail mark stays under the grenade.
            blob.getBody().setPosition(body.getPosition());
        } else {
            boolean shouldExplode = false;
            // Once past timeExplode, the grenade explodes whether or not anything touches it.
            if (timeExplode < now) {
                shouldExplode = true;
            } else if (timeFinish < now) {
                // After landing, the first triggering actor class found at the grenade's position
                // sets it off.
                for (Body collidingBody : gameContext.game.getMap().getAt(body.getPosition())) {
                    Actor actor = collidingBody.getOwner();
                    if (ActorClass.isInstance(actor, triggeringActors)) {
                        shouldExplode = true;
                        break;
                    }
                }
            }
            if (shouldExplode) {
                explode();
            } else if (!soundLandingPlayed) {
                WaterCheckResult waterCheckResult = WaterCheck.inRadius(gameContext.game.getMap(),
                    body.getPosition(), WATER_CHECK_RADIUS);
                // Any water within WATER_CHECK_RADIUS picks the water sound bank; only
                // WaterCheckResult.NONE picks the ground bank.
                SoundBank soundLandBank = waterCheckResult.equals(WaterCheckResult.NONE) ? soundLandGround : soundLandWater;
                if (!soundLandBank.isEmpty()) {
                    soundLandBank.random().play();
                }
                // Any water hides the grenade and its blob, but the grenade still explodes later.
                if (!waterCheckResult.equals(WaterCheckResult.NONE)) {
                    hidden = true;
                    blob.hide();
                }
                WaterCheckResult waterCheckResultBubbles = WaterCheck.inRadius(gameContext.game.getMap(),
                    body.getPosition(), BUBBLES_RADIUS);
                // Only deep water within the wider BUBBLES_RADIUS adds bubbles; other results fall
                // through with no action.
                switch (waterCheckResultBubbles) {
                    case DEEP:
                        hidden = true;
                        blob.hide();
                        new BubbleGenerator(gameContext, body.getPosition(), 0.4f, 0.8f, 1.0f, BUBBLES_RADIUS);
                        break;
                }
                soundLandingPlayed = true;
            }
        }
        return 0.0f;
    }

    /**
     * Cause explosion, harming whoever was in the vicinity.
     */
    public void explode() {
        new Explosion(gameContext, body.getPosition(), new ExplosionTypeGrenade());
        ExplosionSmudge.create(gameContext, body.getPosition(), 1.0f, 1.0f);
        // Both the grenade and its decal are removed, so no blob is left behind after the blast.
        gameContext.game.removeActor(this);
        gameContext.game.removeActor(blob);
    }

    /**
     * Render the grenade's flying or landed representation.
     */
    @Override
    public void render() {
        if (!hidden) {
            // The flight distance in units (time times SPEED); it also sets the arc height.
            float flightDistance = SPEED * (timeFinish - timeStarted);
            float now = gameContext.game.getTimer().now();
            Point position = new Point(body.getPosition());
            float distanceFlown;
            if (timeFinish > now) {
                // Distance flown so far while airborne; after landing it equals the full distance,
                // so the arc offset becomes zero.
                distanceFlown = (now - timeStarted) * SPEED;
            } else {
                distanceFlown = (timeFinish - timeStarted) * SPEED;
            }
            // Vertical arc offset: sin goes from 0 to 1 to 0 over the flight, peaking at half the
            // distance, e.g. a 90-unit throw rises 45 units.
            // A throw at its own launch point has no flight and no arc (0 / 0 would give NaN).
            if (flightDistance > 0) {
                position.y -= Math.sin(Math.PI * distanceFlown / flightDistance) * flightDistance / 2.0;
            }
            Camera currentCamera = gameContext.gameView.getCurrentCamera();
            sprite.setPosition(currentCamera.gameToScreen(position));
            sprite.setScale(currentCamera.getZoom());
            
            int frame;
            Layer layer;
            if (timeFinish > now) {
                // While flying, frames cycle through 8 to 14 at ten per second; after landing
                // frame 8 is held.
                frame = 8 + (int)(now * 10) % 7;
                layer = Layer.GRENADE_FLYING;
            } else {
                frame = 8;
                layer = Layer.GRENADE;
            }
            sprite.setLayer(layer);
            sprite.setCurrentFrame(frame);
        	Renderer.drawSprite(sprite);
        }
        // The sound source is updated even while hidden, so landing sounds keep tracking the body.
        soundSource.update();
    }
    
    @Override
    public void destroy() {}

    @Override
    public Energy getEnergy() {
        return EnergyInfinite.getInstance();
    }

    @Override
    public Body getBody() {
        return body;
    }

    @Override
    public void link(HashMap<Integer, Actor> objects) {
    }

    @Override
    public SoundSource getSoundSource() {
        return soundSource;
    }

	@Override
    public MapBlockingCheck getMapBlockingCheck() {
	    return mapBlockingCheck;
    }

}
