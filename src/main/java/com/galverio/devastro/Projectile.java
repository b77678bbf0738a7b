/*
 * Base class for projectiles that fly in a straight line. The constructor places a one-by-one body
 * at the start point and works out the end time from range and speed. It then sets up sounds and
 * registers the projectile as an actor and its body on the map. Each think moves the body one
 * frame's step and hits the first blocking body that shouldHit accepts; when the time runs out it
 * plays out-of-range effects instead. A finished projectile stays registered until its sounds
 * stop. Subclasses supply the sound set, the out-of-range particles and the rendering.
 */
package com.galverio.devastro;

import com.galverio.engine.Geometry;
import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.Vector2d;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class Projectile
implements Teleportable, NagScreenCharacter {

    /**
     * Public and non-final, so a change alters the collision box of every projectile built
     * afterwards.
     */
    public static float WIDTH = 1;
    public static float HEIGHT = 1;
    
    protected ProjectileProperties projectileProperties;
    protected Body body;
    protected Vector2d direction;
    protected GameContext gameContext;
    protected float timeStarted;
    protected float timeFinish;
    /**
     * Set once, on a hit or at the end of range. It stops movement, and the subclasses' render
     * methods stop drawing.
     */
    protected boolean finished = false;
    protected MapBlockingCheck mapBlockingCheck;
    protected Actor owner;
    protected SoundSource soundSource;
    protected ProjectileSoundSet soundSet;

    public Projectile(GameContext gameContext, Actor owner, Point pointFrom, Point pointTo, ProjectileProperties projectileProperties) {
        
        this.gameContext = gameContext;
        this.owner = owner;
        this.projectileProperties = projectileProperties;
        // The materials added below are the only ones this projectile collides with.
        this.mapBlockingCheck = new MapBlockingCheck(gameContext.game.getMap());
        
        this.mapBlockingCheck.addBlockingMaterial(Material.BUILDING);
        this.mapBlockingCheck.addBlockingMaterial(Material.LASER_TURRET);
        this.mapBlockingCheck.addBlockingMaterial(Material.RECRUIT);
        this.mapBlockingCheck.addBlockingMaterial(Material.CHARACTER);
        this.mapBlockingCheck.addBlockingMaterial(Material.ROBOT);
        this.mapBlockingCheck.addBlockingMaterial(Material.VEHICLE);
        this.mapBlockingCheck.addBlockingMaterial(Material.BARRIER);
        this.mapBlockingCheck.addBlockingMaterial(Material.BARREL);
        this.mapBlockingCheck.addBlockingMaterial(Material.MINE);
        this.mapBlockingCheck.addBlockingMaterial(Material.SAUCER);
        
        // Its own body uses Material.NONE, which is not among the blocking materials added above.
        this.body = new Body(this, Material.NONE);
        this.body.addBox(WIDTH, HEIGHT);
        this.body.setPosition(pointFrom);
        // Left unnormalized: its length is the distance to the target and bounds the range below.
        direction = new Vector2d(pointTo.x - pointFrom.x, pointTo.y - pointFrom.y);
        
        float now = gameContext.game.getTimer().now();
        this.timeStarted = now;
        
        float range;
        // A forced range flies the full distance even past the target; otherwise the shot stops at
        // the target if it is closer. For example, range 160 with a target 100 away at speed 400
        // gives a duration of 100/400 = 0.25.
        if (projectileProperties.forcedRange) {
            range = projectileProperties.range;
        } else {
            range = Math.min(projectileProperties.range, this.direction.getLength());
        }
        float duration = range / projectileProperties.speed;
        this.timeFinish = now + duration;
        
        this.soundSource = new SoundSource(gameContext.gameView, body);
        // Called from the constructor, so a subclass override runs before the subclass constructor
        // body and must not rely on subclass instance fields.
        this.soundSet = getSoundSet();
        this.soundSet.position(soundSource);
        
        // Registration comes last, after the body, direction, timing and sounds are all set.
        gameContext.game.addActor(this);
        gameContext.game.getMap().add(body);
    }

    abstract protected ProjectileSoundSet getSoundSet();
    @Override
    public Energy getEnergy() {
        return EnergyInfinite.getInstance();
    }
    
    @Override
    public float think() {
        
        float now = gameContext.game.getTimer().now();
        if (!finished) {
            
            float remains = this.timeFinish - now;
            
            if (remains > 0) {
                
                float delta = gameContext.game.getTimer().delta();
                Point p = new Point(body.getPosition());
                Vector2d v = new Vector2d(this.direction);
                v.normalize();
                // The step is capped by the time remaining, so the last frame stops at the end
                // point. With remains 0.01, delta 0.016 and speed 400, the step is 4 units rather
                // than 6.4.
                v.multiply(Math.min(remains, delta) * this.projectileProperties.speed);
                p.x += v.x;
                p.y += v.y;
                body.setPosition(p);
                
                // Only the new position is checked, not the path swept since the last frame.
                ArrayList<Body> objects = mapBlockingCheck.getBlockingObjects(body.getPosition());
                for (Body o : objects) {
                    // The first body that shouldHit accepts ends the flight; the rest of the list
                    // is ignored.
                    if (shouldHit(o.getOwner())) {
                        hit(o, Geometry.distance(o.getPosition(), body.getPosition()));
                        finished = true;
                        break;
                    }
                }
                
            } else {
                outOfRange();
                finished = true;
            }
        }
        // Removal is retried on every think until no sound of the set is playing, so sounds keep
        // their source until then.
        if (finished) {
            if (!soundSet.anyPlaying()) {
                gameContext.game.removeActor(this);
            }
        }
        // Always returns 0.
        return 0f;
    }

    private void outOfRange() {
        
        outOfRangeSound(body.getPosition());
        outOfRangeParticles(body.getPosition());
    }

    protected void outOfRangeSound(Point position) {
        // The bank can be empty; for example, the bullet template adds no out-of-range sounds.
        if (!soundSet.outOfRange.isEmpty()) {
            soundSet.outOfRange.random().play();
        }
    }

    protected abstract void outOfRangeParticles(Point contactPoint);
    
    protected void hit(Body body, float distance) {
        
        // The damage goes to the energy of the Actor that owns the struck body.
        body.getOwner().getEnergy().damage(this.projectileProperties.damage);
        hitSound(body.getMaterial());
        hitParticles(body.getPosition(), body);
    }

    protected void hitSound(Material material) {
        
        // Materials without patterns in the template give a null or empty bank and stay silent.
        SoundBank soundBank = soundSet.hit.get(material);
        if (soundBank != null && !soundBank.isEmpty()) {
            soundBank.random().play();
        }
    }

    protected void hitParticles(Point point, Body body) {
        
        // Only owners that are Bleeding can leave stains.
        if (!(body.getOwner() instanceof Bleeding)) {
            return;
        }
        // Hits where the random float falls below 0.25 leave no stain.
        if (Random.nextFloat() < 0.25f) {
            return;
        }
        Vector2d v = new Vector2d(direction);
        v.normalize();
        
        switch (body.getMaterial()) {
        case RECRUIT:
        case CHARACTER:
            String bloodVariantName = ((Bleeding) body.getOwner()).getBloodVariantName();
            // The stain is moved along the travel direction by a random integer amount taken from
            // Random.nextInt(40). It appears only if no water lies within a radius of 20 of that
            // point.
            v.multiply(Random.nextInt(40));
            Point p = new Point(point.x + v.x, point.y + v.y);
            WaterCheckResult water = WaterCheck.inRadius(gameContext.game.getMap(), p, 20f);
            if (water.equals(WaterCheckResult.NONE)) {
                new BloodStain(gameContext, p, bloodVariantName);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Blocks hits between two robots, two recruits, or any mix of brains and aliens; every other
     * pairing is hit.
     */
    protected boolean shouldHit(Actor o) {
        
        if (o instanceof Robot) {
            if (owner instanceof Robot) {
                return false;
            }
        }
        if (o instanceof Recruit) {
            if (owner instanceof Recruit) {
                return false;
            }
        }
        if ((o instanceof Brain || o instanceof Alien) && (owner instanceof Brain || owner instanceof Alien)) {
            return false;
        }
        return true;
    }

    /**
     * Holds no resources, so destroy does nothing.
     */
    @Override
    public void destroy() {
        // nothing
    }

    @Override
    public Body getBody() {
        return this.body;
    }

    /**
     * Has no saved references to resolve.
     */
    @Override
    public void link(HashMap<Integer, Actor> objects) {
        // nothing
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
