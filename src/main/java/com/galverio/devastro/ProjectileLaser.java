/*
 * Laser shot with fixed damage, range and speed; it stops at the target when the target is closer
 * than the range. The creator chooses the hole type it leaves on running out of range, and no hole
 * is left near water. ProjectileLaserBig also fires these as splash shards. Sounds come from one
 * static template, built on first use.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public class ProjectileLaser
extends Projectile {

    private static ProjectileSoundSet soundSetTemplate;
    private static float RANGE = 230f;
    private static float SPEED = 400f;
    private static float DAMAGE = .10f;
    private Sprite sprite;
    /**
     * Used only for the mark left on running out of range.
     */
    private BulletHoleType bulletHoleType;
    
    public ProjectileLaser(GameContext gameContext, Actor owner, Point pointFrom, Point pointTo, BulletHoleType bulletHoleType) {
        
        // Flight lasts at most 230/400 = 0.575 time units.
        super(gameContext, owner, pointFrom, pointTo, new ProjectileProperties(DAMAGE, RANGE, SPEED, false));
        this.bulletHoleType = bulletHoleType;
        this.sprite = new Sprite(SpriteLoader.getSprite("laser-shot"));
        this.sprite.setLayer(Layer.BULLET);
    }
    
    @Override
    public void setNagScreenLayerOffset(int layerOffset) {
        this.sprite.setLayer(Layer.BULLET.value + layerOffset);
    }
    
    @Override
    public void setNagScreenOpacity(float opacity) {
        this.sprite.setOpacity(opacity);
    }

    @Override
    public Point getNagScreenPosition() {
        return this.body.getPosition();
    }

    @Override
    protected void outOfRangeParticles(Point contactPoint) {
        
        // The water check uses a radius of 10 around the end point.
        WaterCheckResult water = WaterCheck.inRadius(gameContext.game.getMap(), contactPoint, 10f);
        if (water.equals(WaterCheckResult.NONE)) {
            new BulletHole(gameContext, this.bulletHoleType, contactPoint);
        }
    }

    @Override
    public void render() {
        // The sprite is hidden once finished, while the sound source keeps updating until removal.
        if (!finished) {
            
            Camera camera = gameContext.gameView.getCurrentCamera();
            Point p = camera.gameToScreen(this.body.getPosition());
            this.sprite.setPosition(p);
            this.sprite.setScale(camera.getZoom());
            Renderer.drawSprite(this.sprite);
        }
        this.soundSource.update();
    }

    @Override
    protected ProjectileSoundSet getSoundSet() {
        
        if (ProjectileLaser.soundSetTemplate == null) {
            createSoundSetTemplate();
        }
        // Each shot gets its own set built from the shared template.
        return new ProjectileSoundSet(ProjectileLaser.soundSetTemplate);
    }

    /**
     * LASER_TURRET, SAUCER, ROBOT, BARRIER, BARREL and MINE get no hit patterns, so hits on them
     * are silent.
     */
    private void createSoundSetTemplate() {
        
        ProjectileLaser.soundSetTemplate = new ProjectileSoundSet();
        ProjectileLaser.soundSetTemplate.getHitMaterial(Material.BUILDING).addPattern("LaserHit%d.wav");
        ProjectileLaser.soundSetTemplate.getHitMaterial(Material.BUILDING).addPattern("LaserHit%d.wav");
        ProjectileLaser.soundSetTemplate.getHitMaterial(Material.VEHICLE).addPattern("LaserHit%d.wav");
        ProjectileLaser.soundSetTemplate.getHitMaterial(Material.CHARACTER).addPattern("LaserHit%d.wav");
        ProjectileLaser.soundSetTemplate.getHitMaterial(Material.RECRUIT).addPattern("LaserHit%d.wav");
        ProjectileLaser.soundSetTemplate.outOfRange.addPattern("LaserOutOfRange%d.wav");
    }

    /**
     * Exposes the fixed properties built in the constructor.
     */
    protected ProjectileProperties getProjectileProperties() {
        return projectileProperties;
    }
}
