/*
 * Bullet projectile whose damage, range, speed and forced-range flag come from the caller. It
 * draws the "bullet" sprite while flying and leaves nothing when it runs out of range. It builds
 * its sounds from one static template, which holds hit sounds per material and no out-of-range
 * sounds.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

/**
 * Projectile with collision detection and impact effects.
 */
public class ProjectileBullet
extends Projectile {

    /**
     * Built by the first getSoundSet call and shared by every bullet.
     */
    private static ProjectileSoundSet soundSetTemplate;
    private Sprite sprite;
    
    public ProjectileBullet(GameContext gameContext, Actor owner, Point pointFrom, Point pointTo, ProjectileProperties projectileProperties) {
        
        // Unlike the other projectile types, the bullet takes all of its properties from the
        // caller.
        super(gameContext, owner, pointFrom, pointTo, projectileProperties);
        this.sprite = new Sprite(SpriteLoader.getSprite("bullet"));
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

    /**
     * Bullets that run out of range leave no mark.
     */
    @Override
    protected void outOfRangeParticles(Point contactPoint) {
        // nothing
    }

    @Override
    public void render() {
        // Drawing stops once finished, while sound positions keep updating until removal.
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
        
        if (ProjectileBullet.soundSetTemplate == null) {
            createSoundSetTemplate();
        }
        // Each bullet receives its own set, built from the template.
        return new ProjectileSoundSet(ProjectileBullet.soundSetTemplate);
    }

    /**
     * SAUCER gets two patterns in the same bank, so a hit picks from both. BARRIER, BARREL and
     * MINE hits stay silent.
     */
    private void createSoundSetTemplate() {
        
        ProjectileBullet.soundSetTemplate = new ProjectileSoundSet();
        ProjectileBullet.soundSetTemplate.getHitMaterial(Material.BUILDING).addPattern("Ricochet_%d.wav");
        ProjectileBullet.soundSetTemplate.getHitMaterial(Material.LASER_TURRET).addPattern("Ricochet_%d.wav");
        ProjectileBullet.soundSetTemplate.getHitMaterial(Material.VEHICLE).addPattern("MetalHit_%d.wav");
        ProjectileBullet.soundSetTemplate.getHitMaterial(Material.SAUCER).addPattern("MetalHit_%d.wav");
        ProjectileBullet.soundSetTemplate.getHitMaterial(Material.SAUCER).addPattern("MetalHitRic_%d.wav");
        ProjectileBullet.soundSetTemplate.getHitMaterial(Material.ROBOT).addPattern("MetalHit_%d.wav");
        ProjectileBullet.soundSetTemplate.getHitMaterial(Material.CHARACTER).addPattern("BulletHitCharacter%d.wav");
        ProjectileBullet.soundSetTemplate.getHitMaterial(Material.RECRUIT).addPattern("BulletHitCharacter%d.wav");
    }

    /**
     * Exposes the caller-supplied properties.
     */
    protected ProjectileProperties getProjectileProperties() {
        return projectileProperties;
    }
}
