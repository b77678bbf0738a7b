/*
 * Acid-spit projectile with fixed damage, range and speed; it stops at the target when the target
 * is closer than the range. While flying it draws one sprite at the body's screen position. On
 * reaching range it leaves an acid hole unless water is near. Every instance builds its sound set
 * from one static template, which is created on first use.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;

public class ProjectileAcid
extends Projectile {

    /**
     * Built once by the first getSoundSet call and then shared by every acid projectile.
     */
    private static ProjectileSoundSet soundSetTemplate;
    private static float RANGE = 160f;
    private static float SPEED = 400f;
    private static float DAMAGE = .15f;
    private Sprite sprite;
    
    public ProjectileAcid(GameContext gameContext, Actor owner, Point pointFrom, Point pointTo) {
        
        // At most 160/400 = 0.4 time units of flight.
        super(gameContext, owner, pointFrom, pointTo, new ProjectileProperties(DAMAGE, RANGE, SPEED, false));
        // The sprite is created after the super constructor, which has already called getSoundSet;
        // that method uses only static state.
        this.sprite = new Sprite(SpriteLoader.getSprite("acid-spit-projectile"));
        this.sprite.setLayer(Layer.BULLET);
    }
    
    @Override
    public void setNagScreenLayerOffset(int layerOffset) {
        // The offset is added to the bullet layer's value.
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
        // No hole is left within a radius of 10 of water.
        WaterCheckResult water = WaterCheck.inRadius(gameContext.game.getMap(), contactPoint, 10f);
        if (water.equals(WaterCheckResult.NONE)) {
            new BulletHole(gameContext, BulletHoleType.ACID, contactPoint);
        }
    }

    @Override
    public void render() {
        // Drawing stops once finished, but the sound source keeps updating until the actor is
        // removed.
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
        
        if (ProjectileAcid.soundSetTemplate == null) {
            createSoundSetTemplate();
        }
        // Each projectile gets its own set, built from the shared template.
        return new ProjectileSoundSet(ProjectileAcid.soundSetTemplate);
    }

    /**
     * BARRIER, BARREL and MINE get no hit patterns, so hits on them are silent.
     */
    private void createSoundSetTemplate() {
        
        ProjectileAcid.soundSetTemplate = new ProjectileSoundSet();
        ProjectileAcid.soundSetTemplate.getHitMaterial(Material.BUILDING).addPattern("AcidSpit_%d.wav");
        ProjectileAcid.soundSetTemplate.getHitMaterial(Material.LASER_TURRET).addPattern("AcidSpit_%d.wav");
        ProjectileAcid.soundSetTemplate.getHitMaterial(Material.VEHICLE).addPattern("AcidSpit_%d.wav");
        ProjectileAcid.soundSetTemplate.getHitMaterial(Material.SAUCER).addPattern("AcidSpit_%d.wav");
        ProjectileAcid.soundSetTemplate.getHitMaterial(Material.RECRUIT).addPattern("AcidHitCharacter%d.wav");
        ProjectileAcid.soundSetTemplate.getHitMaterial(Material.CHARACTER).addPattern("AcidHitCharacter%d.wav");
        ProjectileAcid.soundSetTemplate.getHitMaterial(Material.ROBOT).addPattern("AcidHitCharacter%d.wav");
        ProjectileAcid.soundSetTemplate.outOfRange.addPattern("AcidSpit_%d.wav");
    }

    /**
     * Exposes the properties passed to the base constructor.
     */
    protected ProjectileProperties getProjectileProperties() {
        return projectileProperties;
    }
}
