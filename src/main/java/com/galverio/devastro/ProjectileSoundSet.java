/*
 * Groups the sound banks a projectile uses: one bank per struck material plus a separate
 * out-of-range bank. The copy constructor gives each bank its own copy via copy(), while
 * anyPlaying and position fan out over every bank in the set.
 */
package com.galverio.devastro;

import com.galverio.engine.Position;
import com.galverio.engine.SoundPriority;

import java.util.HashMap;

/**
 * Represents a projectile sound set
 *
 */
public class ProjectileSoundSet {

	public HashMap<Material, SoundBank> hit;
	public SoundBank  outOfRange;
	
	public ProjectileSoundSet() {
		hit = new HashMap<>();	
		outOfRange = new SoundBank(SoundPriority.LOW, false);	
	}

	public ProjectileSoundSet(ProjectileSoundSet sound_set) {
		hit = new HashMap<>();
		outOfRange = new SoundBank(SoundPriority.LOW, false);
		for(Material m : sound_set.hit.keySet()) {
			hit.put(m, sound_set.hit.get(m).copy());
		}		
		outOfRange = sound_set.outOfRange.copy();
	}
	
	public boolean anyPlaying() {
		for(SoundBank sb : hit.values()) {
			if(sb.anyPlaying()) {
				return true;
			}
		}
		if(outOfRange.anyPlaying()) {
			return true;
		}
		
		return false;
	}

	public void position(Position p) {
		for(SoundBank sb : hit.values()) {
			sb.position(p);
		}
		outOfRange.position(p);
	}

	/**
	 * Creates a NORMAL-priority bank for a material not yet in the map, so later calls for the
	 * same material return that same bank.
	 */
	protected SoundBank getHitMaterial(Material m) {
		if(!hit.containsKey(m)) {
			hit.put(m, new SoundBank(SoundPriority.NORMAL, false));
		}
		return hit.get(m);
	}
	
}
