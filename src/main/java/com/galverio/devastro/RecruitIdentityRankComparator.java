package com.galverio.devastro;

import java.util.Comparator;

/**
 * Orders recruit identities from the lowest rank to the highest.
 */
public class RecruitIdentityRankComparator implements Comparator<RecruitIdentity> {

	@Override
	public int compare(RecruitIdentity a, RecruitIdentity b) {
		// Follows RecruitRank declaration order, so reordering its constants changes this sort.
		return a.getRank().compareTo(b.getRank());
	}
}
