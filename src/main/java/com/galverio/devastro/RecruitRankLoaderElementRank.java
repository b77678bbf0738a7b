/*
 * Collects one rank definition from attributes into an id and a RecruitRankSkills object. The
 * constructor creates that object, so it is never null. Each known attribute name maps to one
 * skill field parsed as a float, and any other name throws IllegalAttrib.
 */
package com.galverio.devastro;

import XMLtp.ElementAdapter;
import XMLtp.IllegalAttrib;

/**
 * Rank element: the RecruitRank constant name and one attribute per skill; skills left out stay 0.
 */
public class RecruitRankLoaderElementRank extends ElementAdapter {
	public String id;
	public RecruitRankSkills skills;
	
	public RecruitRankLoaderElementRank(String elemName) {
		super(elemName);
		skills = new RecruitRankSkills();
	}
	
	@Override
	public void addAttrib(String attrib, String value) throws IllegalAttrib {
		// id stays null when the attribute is absent.
		if(attrib.equals("id")) {
			id = value;
		} else if(attrib.equals("speed")) {
			// A value Float.valueOf cannot read throws NumberFormatException out of addAttrib
			// rather than IllegalAttrib, and a repeated attribute overwrites the earlier value.
			skills.speed = Float.valueOf(value);
		} else if(attrib.equals("speedControlled")) {
			skills.speedControlled = Float.valueOf(value);
		} else if(attrib.equals("aiThinkInterval")) {
			skills.aiThinkInterval = Float.valueOf(value);
		} else if(attrib.equals("energyReplenishValue")) {
			skills.energyReplenishValue = Float.valueOf(value);
		} else if(attrib.equals("grenadeInaccuracy")) {
			skills.grenadeInaccuracy = Float.valueOf(value);
		} else if(attrib.equals("machineGunDamage")) {
			skills.machineGunDamage = Float.valueOf(value);
		} else if(attrib.equals("machineGunDamageAi")) {
			skills.machineGunDamageAi = Float.valueOf(value);
		} else if(attrib.equals("machineGunRange")) {
			skills.machineGunRange = Float.valueOf(value);
		} else if(attrib.equals("machineGunRangeAi")) {
			skills.machineGunRangeAi = Float.valueOf(value);
		} else if(attrib.equals("machineGunFiringRate")) {
			skills.machineGunFiringRate = Float.valueOf(value);
		} else if(attrib.equals("machineGunFiringRateAi")) {
			skills.machineGunFiringRateAi = Float.valueOf(value);
		} else if(attrib.equals("machineGunInaccuracy")) {
			skills.machineGunInaccuracy = Float.valueOf(value);
		} else if(attrib.equals("machineGunInaccuracyAi")) {
			skills.machineGunInaccuracyAi = Float.valueOf(value);
		} else {
			// A misspelt skill name fails here instead of leaving that skill at 0.
			throw new IllegalAttrib(attrib, value);
		}
	}
}
