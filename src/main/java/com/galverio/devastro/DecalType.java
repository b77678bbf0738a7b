/*
 * Each constant carries three values set once in its constructor: the variant name, the layer and
 * the lifetime in seconds.
 */
package com.galverio.devastro;

/**
 * Kinds of decals with their variant, layer and lifetime in seconds. Blobs follow their owner and
 * are removed by it, so they last forever.
 */
public enum DecalType {
	BLOB_ALIEN("BlobAlien",					Layer.BLOB,				Decal.DURATION_FOREVER),
	BLOB_BRAIN("BlobBrain",					Layer.BLOB,				Decal.DURATION_FOREVER),
	BLOB_DEBRIS("BlobDebris",				Layer.BLOB,				Decal.DURATION_FOREVER),
	BLOB_GRENADE("BlobGrenade",				Layer.BLOB,				Decal.DURATION_FOREVER),
	BLOB_LASER("BlobLaser",					Layer.BLOB,				Decal.DURATION_FOREVER),
	/**
	 * Unlike the other blobs, the plane blob sits on FLYBY_SHADOW rather than BLOB.
	 */
	BLOB_PLANE("BlobPlane",					Layer.FLYBY_SHADOW,		Decal.DURATION_FOREVER),
	BLOB_RECRUIT("BlobRecruit",				Layer.BLOB,				Decal.DURATION_FOREVER),
	BLOB_ROBOT("BlobRobot",					Layer.BLOB,				Decal.DURATION_FOREVER),
	BLOB_ROCKET("BlobRocket",				Layer.BLOB,				Decal.DURATION_FOREVER),
	BLOB_SHEEP("BlobSheep",					Layer.BLOB,				Decal.DURATION_FOREVER),
	BLOB_TANK("BlobTank",					Layer.BLOB,				Decal.DURATION_FOREVER),
	BLOB_TOMBSTONE("BlobTombstone",			Layer.BLOB,				Decal.DURATION_FOREVER),
	BLOB_VEHICLE("BlobVehicle",				Layer.BLOB,				Decal.DURATION_FOREVER),
	/**
	 * The three explosion smudges are the only kinds with a finite lifetime, 20 seconds; every
	 * other kind uses DURATION_FOREVER.
	 */
	EXPLOSION_SMUDGE_1("ExplosionSmudge1",	Layer.EXPLOSION_SMUDGE,	20),
	EXPLOSION_SMUDGE_2("ExplosionSmudge2",	Layer.EXPLOSION_SMUDGE,	20),
	EXPLOSION_SMUDGE_3("ExplosionSmudge3",	Layer.EXPLOSION_SMUDGE,	20),
	/**
	 * The wading splash uses the blob layer and lasts forever, like the blobs.
	 */
	WATER_SPLASH_RECRUIT_WADE("WaterSplashRecruitWade",	Layer.BLOB,	Decal.DURATION_FOREVER);

	public String variantName;
	public Layer layer;
	/**
	 * Given in seconds, for example 20 for a smudge; the blobs use Decal.DURATION_FOREVER instead
	 * of a number.
	 */
	public float lifetime;

	private DecalType(String variantName, Layer layer, float lifetime) {
		this.variantName = variantName;
		this.layer = layer;
		this.lifetime = lifetime;
	}
}
