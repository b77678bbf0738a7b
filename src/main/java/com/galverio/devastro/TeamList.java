package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.ArrayList;

/**
 * Holds every recruit and assigns team colors so that no two recruits share one unless all are
 * taken.
 */
public class TeamList {
  private ArrayList<Recruit> recruits = new ArrayList<Recruit>();
  
  /**
   * The given recruit's own color counts as free, so it can keep it; a null preferred means any
   * free color.
   */
  public TeamColor getUnusedColor(Recruit recruit, TeamColor preferred) {
    TeamColor preferredColor = preferred;
    
    // Collect colors already in use by remaining (except given one) recruits.
    TeamColor[] teamColors = TeamColor.values();
    for (Recruit r : recruits) {
      if (r != recruit && r.getTeamColor() != null) {
        teamColors[r.getTeamColor().ordinal()] = null;
        if (preferredColor != null && preferredColor.equals(r.getTeamColor())) {
          preferredColor = null;
        }
      }
    }
    
    // Preferred is good if set and not in use.
    if (preferredColor != null) {
      return preferredColor;
    }
    
    // With preferred color unavailable or not given we use the first available color.
    for (int i=0; i < teamColors.length; i++) {
      if (teamColors[i] != null) {
        return teamColors[i];
      }
    }
    
    // If compiled game works as intended this error should never appear.
    Log.error("All team colors already taken.");
    // Callers receive null when every color is taken.
    return null;
  }
  
  /**
   * Adds the given recruit to the recruits list.
   */
  public void addRecruit(Recruit recruit) {
    recruits.add(recruit);
  }
  
  /**
   * Removes the given recruit from the recruits list.
   */
  public void removeRecruit(Recruit recruit) {
    this.recruits.remove(recruit);
  }

  public ArrayList<Recruit> getRecruits() {
    return recruits;
  }
  
  /**
   * Returns first of given team without officer (=highest rank).
   * @param teamColor
   * @return Leader recruit or null if none found.
   */
  public Recruit getLeader(TeamColor teamColor) {
    for (Recruit recruit : recruits) {
      // Assumes every recruit has a team color; a recruit with none throws here.
      if (recruit.getTeamColor().equals(teamColor) && recruit.getLeader() == null) {
        return recruit;
      }
    }
    return null;
  }
}
