/*
 * Spawns bullets toward a stored target while shooting is switched on, and is driven by update()
 * being called repeatedly. Each update compares the game timer with the last shot time and fires
 * once the gap exceeds the firing rate. Damage, range, rate and inaccuracy come from the owner's
 * rank skills, using the player values when the owner is controlled and the AI values otherwise.
 * Each shot scatters the aim, launches a projectile, adds a muzzle flash and a random sound, and
 * counts the bullet in the play statistics.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.SoundClip;
import com.galverio.engine.SoundPriority;

/**
 * Machine gun routines.
 */
public class MachineGun {
	/**
	 * Where should fire origin be.
	 */
	public static final float FIRING_ORIGIN_DISTANCE = 25.0f;
	
	/**
	 * Where should muzzle flash be.
	 */
	public static final float MUZZLE_FLASH_DISTANCE = 20.0f;
	
	/**
	 * Machine gun knows the owner of it.
	 */
	private Recruit owner;
	
	/**
	 * Last shot time.
	 */
	private float lastShotTime;
	
	/**
	 * Game context.
	 */
	private GameContext gameContext;
	
	/**
	 * Bank of sounds played when the gun is fired.
	 */
	private SoundBank soundBankFired;
	
	/**
	 * Point the machine gun is shooting at.
	 */
	private Point target = new Point(0.0f, 0.0f);
	
	/**
	 * lastShotTime starts at 0, so the first shot comes as soon as shooting is on and the timer
	 * exceeds the firing rate.
	 */
	public MachineGun(GameContext gameContext, SoundSource soundSource, Recruit owner) {
		isShooting = false;
		lastShotTime = 0.0f;
		
		this.gameContext = gameContext;
		this.owner = owner;

		soundBankFired = new SoundBank(SoundPriority.HIGH, "MachineGun%d.wav", soundSource, false);
	}
	
	/**
	 * Machine gun is shooting.
	 */
	private boolean isShooting;
	public boolean isShooting() {
		return isShooting;
	}

	/**
	 * Copies the coordinates, so later changes to the caller's point do not move the target;
	 * getTarget hands out the internal point itself.
	 */
	public void setTarget(Point target) {
		this.target.x = target.x;
		this.target.y = target.y;
	}
	public Point getTarget() {
		return target;
	}

	public void startShooting() {
		isShooting = true;
	}
	
	public void stopShooting() {
		isShooting = false;
	}
	
	public void update() {
		float now = gameContext.game.getTimer().now();
		
		if(isShooting) {
			float deltaLastShot = now - lastShotTime;
			// At most one shot per update. For example, with a rate of 0.1, a last shot at 2.0 and
			// now at 2.15, the gun fires and lastShotTime becomes 2.15.
			if(deltaLastShot > getFiringRate()) fire(now);
		}
	}

	private float getDamage() {
		return owner.isControlled() ? owner.getIdentity().getRank().skills.machineGunDamage : owner.getIdentity().getRank().skills.machineGunDamageAi;
	}
	
	private float getRange() {
		return owner.isControlled() ? owner.getIdentity().getRank().skills.machineGunRange : owner.getIdentity().getRank().skills.machineGunRangeAi;
	}

	private float getFiringRate() {
		return owner.isControlled() ? owner.getIdentity().getRank().skills.machineGunFiringRate : owner.getIdentity().getRank().skills.machineGunFiringRateAi;
	}
	
	private float getInaccuracy() {
		return owner.isControlled() ? owner.getIdentity().getRank().skills.machineGunInaccuracy : owner.getIdentity().getRank().skills.machineGunInaccuracyAi;
	}
	
	private void fire(float now) {
		lastShotTime = now;
		
		Point finalTarget = Accuracy.aim(target, getInaccuracy());
		// Origin and bullet target are both computed from the body position and the scattered aim
		// point at the same distance.
		Point fireOrigin = SafeFiringOrigin.getFireOrigin(owner.getBody().getPosition(), finalTarget, FIRING_ORIGIN_DISTANCE);
		Point fireTarget = SafeFiringOrigin.getFireTarget(owner.getBody().getPosition(), finalTarget, FIRING_ORIGIN_DISTANCE);

		
		ProjectileProperties properties = new ProjectileProperties(getDamage(), getRange(), 420.0f, true);
		new ProjectileBullet(gameContext, owner, fireOrigin, fireTarget, properties);
		
		Point muzzleFlashPosition = SafeFiringOrigin.getFireOrigin(owner.getBody().getPosition(), finalTarget, MUZZLE_FLASH_DISTANCE);
		// Turns the absolute flash point into an offset from the owner's body, then moves it 8
		// pixels along y.
		muzzleFlashPosition.x -= owner.getBody().getPosition().x;
		muzzleFlashPosition.y -= owner.getBody().getPosition().y;
		muzzleFlashPosition.y += 8.0f;
		new MuzzleFlash(gameContext, owner.getBody(), muzzleFlashPosition);
		
		// Fired sound.
		if(!soundBankFired.isEmpty()) {
			SoundClip clip = new SoundClip(soundBankFired.random());
			clip.gain(1.0f);
			clip.position(owner.getSoundSource());
			clip.play();
		}
		
		// Counts one bullet for every call to fire, whether or not a sound played.
		gameContext.playStatistics.bullets++;
	}
}
