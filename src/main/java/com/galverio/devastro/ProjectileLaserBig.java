/*
 * Heavy laser shot drawn as a spinning ball of laser sprites, with high damage and a range and
 * speed randomized per shot. Each think records the position, runs the base movement and then
 * turns the ball about the motion vector rotated a quarter turn. A hit on a barrier, building,
 * turret or saucer deals no damage; it plays the hit sound and splashes. Every other hit goes
 * through the base hit. On reaching range the shot also splashes, firing ten ProjectileLaser
 * shards outward under the same owner.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Random;
import com.galverio.engine.Vector2d;

import java.util.ArrayList;

public class ProjectileLaserBig
extends Projectile {

    private static float DAMAGE = .65f;
    /**
     * Sets both the number of ball points and the number of sprites; render pairs them by index.
     */
    private static int NUM_POINTS = 10;
    private static int RADIUS = 12;
    private static int SPLASH_PROJECTILE_COUNT = 10;
    /**
     * Sets the base length of a splash shard's offset vector, before the random direction is
     * applied.
     */
    private static float SPLASH_PROJECTILE_RANGE = 200;
    private static ProjectileSoundSet soundSetTemplate;
    private ArrayList<Sprite> sprites;
    private PointBall pointBall;
    private MotionTracker motionTracker;
    
    public ProjectileLaserBig(GameContext gameContext, Actor owner, Point pointFrom, Point pointTo) {
        
        // The random parts vary each shot. With both random floats at 0.5, range is 475 and speed
        // 525, so flight lasts at most about 0.905 time units.
        super(gameContext, owner, pointFrom, pointTo, new ProjectileProperties(DAMAGE, 450f + Random.nextFloat() * 50f, 500f + Random.nextFloat() * 50f, false));
        // Created after the super constructor, so it starts tracking from the starting position.
        this.motionTracker = new MotionTracker(this.body);
        createBall();
    }
    
    @Override
    public void setNagScreenLayerOffset(int layerOffset) {
        // Applies the same layer to every ball sprite.
        for (int i = 0; i < this.sprites.size(); i++) {
            this.sprites.get(i).setLayer(Layer.BULLET.value + layerOffset);
        }
    }
    
    @Override
    public void setNagScreenOpacity(float opacity) {
        for (int i = 0; i < this.sprites.size(); i++) {
            this.sprites.get(i).setOpacity(opacity);
        }
    }

    @Override
    public Point getNagScreenPosition() {
        return this.body.getPosition();
    }

    private void createBall() {
        
        // Every sprite shares one definition and starts on the bullet layer.
        SpriteDefinition sd = SpriteLoader.getSprite("laser-shot");
        this.pointBall = new PointBall(NUM_POINTS, RADIUS);
        this.sprites = new ArrayList<>();
        for (int i = 0; i < NUM_POINTS; i++) {
            Sprite sprite = new Sprite(sd);
            sprite.setLayer(Layer.BULLET);
            this.sprites.add(sprite);
        }
    }
    
    @Override
    protected void outOfRangeParticles(Point contactPoint) {
        
        createSplashParticles(contactPoint);
    }

    private void createSplashParticles(Point contactPoint) {
        
        for (int i = 0; i < SPLASH_PROJECTILE_COUNT; i++) {
            
            // Each component is a random float minus 0.5. The vector is not normalized, so shard
            // distance varies with its direction.
            Vector2d v = new Vector2d(Random.nextFloat() - 0.5f, Random.nextFloat() - 0.5f);
            // Multiplies by 0.8 to 1.0 times 200. For example, (0.3, -0.4) with a factor of 0.9
            // becomes (54, -72), a target about 90 away.
            v.multiply((0.8f + Random.nextFloat() * 0.2f) * SPLASH_PROJECTILE_RANGE);
            Point to = new Point(contactPoint.x + v.x, contactPoint.y + v.y);
            // Shards share the owner, so the shouldHit rules spare the owner's allies. Each shard
            // starts at the point Accuracy.aim gives for the contact point and 35.
            new ProjectileLaser(this.gameContext, this.owner,
                Accuracy.aim(contactPoint, 35f),
                to,
                BulletHoleType.LASER);
        }
    }
    
    @Override
    protected void hit(Body body, float distance) {
        
        // Hard targets take no damage here; the splash starts from this shot's own position. Other
        // materials, such as vehicles and barrels, take the base damage path.
        switch (body.getMaterial()) {
        case BARRIER:
        case BUILDING:
        case LASER_TURRET:
        case SAUCER:
            hitSound(body.getMaterial());
            createSplashParticles(this.body.getPosition());
            break;
        default:
            super.hit(body, distance);
        }
    }
    
    @Override
    public float think() {
        
        // The position is saved before the base step and update comes after the rotation, so
        // getVector is read between them within one frame.
        this.motionTracker.savePosition();
        float result = super.think();
        // spin the ball perpendicular to the direction of motion
        this.pointBall.rotate(this.motionTracker.getVector().rotate((float) (Math.PI / 2)).divide(4f));
        this.motionTracker.update();
        return result;
    }
    
    @Override
    public void render() {
        if (!finished) {
            
            Camera camera = gameContext.gameView.getCurrentCamera();
            Point p = camera.gameToScreen(this.body.getPosition());
            float scale = camera.getZoom();
            ArrayList<Point3> coords = this.pointBall.getPoints();
            
            // Indexes the sprites by point, so there must be one sprite per ball point; createBall
            // makes NUM_POINTS of each.
            for (int i = 0; i < coords.size(); i++) {
                // Ball points lie between -RADIUS and RADIUS on each axis; each is shifted by
                // -RADIUS and scaled by the zoom.
                float x = p.x + scale * (coords.get(i).x - RADIUS);
                // The y offset follows the same shift and zoom as x.
                float y = p.y + scale * (coords.get(i).y - RADIUS);
                Sprite sprite = this.sprites.get(i);
                sprite.setPosition(x, y);
                sprite.setScale(scale);
                Renderer.drawSprite(sprite);
            }
        }
        // Sound keeps updating after the ball stops drawing.
        this.soundSource.update();
    }

    @Override
    protected ProjectileSoundSet getSoundSet() {
        
        if (ProjectileLaserBig.soundSetTemplate == null) {
            createSoundSetTemplate();
        }
        // Each shot receives its own set from the shared template.
        return new ProjectileSoundSet(ProjectileLaserBig.soundSetTemplate);
    }

    /**
     * Every material except ROBOT and MINE gets the hit sound, and the out-of-range bank reuses
     * the same pattern.
     */
    private void createSoundSetTemplate() {
        
        ProjectileLaserBig.soundSetTemplate = new ProjectileSoundSet();
        ProjectileLaserBig.soundSetTemplate.getHitMaterial(Material.BARRIER).addPattern("LaserBigHit%d.wav");
        ProjectileLaserBig.soundSetTemplate.getHitMaterial(Material.BARREL).addPattern("LaserBigHit%d.wav");
        ProjectileLaserBig.soundSetTemplate.getHitMaterial(Material.BUILDING).addPattern("LaserBigHit%d.wav");
        ProjectileLaserBig.soundSetTemplate.getHitMaterial(Material.LASER_TURRET).addPattern("LaserBigHit%d.wav");
        ProjectileLaserBig.soundSetTemplate.getHitMaterial(Material.SAUCER).addPattern("LaserBigHit%d.wav");
        ProjectileLaserBig.soundSetTemplate.getHitMaterial(Material.VEHICLE).addPattern("LaserBigHit%d.wav");
        ProjectileLaserBig.soundSetTemplate.getHitMaterial(Material.CHARACTER).addPattern("LaserBigHit%d.wav");
        ProjectileLaserBig.soundSetTemplate.getHitMaterial(Material.RECRUIT).addPattern("LaserBigHit%d.wav");
        ProjectileLaserBig.soundSetTemplate.outOfRange.addPattern("LaserBigHit%d.wav");
    }

    /**
     * Exposes the randomized properties built in the constructor.
     */
    protected ProjectileProperties getProjectileProperties() {
        return projectileProperties;
    }
}
