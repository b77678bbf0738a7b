/*
 * Keeps a static map of campaigns keyed by name, filled from CampaignLoader on first access
 * through either getter.
 */
package com.galverio.devastro;

import com.galverio.engine.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class CampaignStorage
{
  private static HashMap<String, Campaign> campaigns = new HashMap<String, Campaign>();
  private static boolean loaded = false;

  /**
   * Adds or overwrites entries without clearing, so a duplicate name keeps the last campaign; a
   * null result still sets loaded, so the getters do not retry.
   */
  public static void load()
  {
    ArrayList<Campaign> loadedCampaigns = CampaignLoader.load();
    if ( loadedCampaigns != null )
    {
      for ( Campaign campaign : loadedCampaigns )
      {
        campaigns.put( campaign.getName(), campaign );
      }
    }
    loaded = true;
  }
  
  public static Collection<Campaign> getCampaigns()
  {
    if ( !loaded )
    {
      load();
    }
    return campaigns.values();
  }
  
  public static Campaign getCampaign( String name )
  {
    if ( !loaded )
    {
      load();
    }
    // An unknown name is logged and yields null, which callers must handle.
    if ( campaigns.containsKey( name ) )
    {
      return campaigns.get( name );
    } 
    else
    {
      Log.error( "Campaign " + name + " not found." );
      return null;
    }
  }  
}
