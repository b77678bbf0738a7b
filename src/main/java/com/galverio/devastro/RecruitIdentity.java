package com.galverio.devastro;

/**
 * The lasting identity of a recruit across missions: name, rank and whether it died. Stored in
 * the save game.
 */
public class RecruitIdentity {
	private String name;
	private RecruitRank rank;
	private boolean dead;

	/**
	 * A new recruit: a random name and the lowest rank.
	 */
	public RecruitIdentity() {
		// Every call draws a new random name; rank starts at PRIVATE.
		this(RecruitNameGenerator.generateName(), RecruitRank.PRIVATE);
	}

	public RecruitIdentity(String name, RecruitRank rank) {
		this.name = name;
		this.rank = rank;
		this.dead = false;
	}

	public String getName() {
		return name;
	}

	public RecruitRank getRank() {
		return rank;
	}

	public void setRank(RecruitRank rank) {
		this.rank = rank;
	}

	/**
	 * Nothing clears dead again, so a dead identity stays dead.
	 */
	public void die() {
		dead = true;
	}

	public boolean dead() {
		return dead;
	}
}
