/*
 * Writes every campaign's XML element under one "campaigns" root to a fixed relative path,
 * replacing that file.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;

import java.util.Collection;

public class CampaignWriter
{
  public static void save( Collection<Campaign> campaigns )
  {
    Xml root = new Xml( "campaigns" );
    for ( Campaign campaign : campaigns )
    {
      root.addElement( campaign.getXmlWriterElement() );
    }
    String filename = "res/campaigns/campaigns.xml";
    root.write( filename );
  }
}
