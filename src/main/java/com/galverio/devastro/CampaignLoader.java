package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.XMLException;
import XMLtp.XMLtp_2;

import com.galverio.engine.Log;
import com.galverio.engine.Point;
import com.galverio.engine.Resources;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class CampaignLoader {
    // Loads a campaigns definition file.
    // Returns the ArrayList of campaigns.
    // On error, returns null.
    static ArrayList<Campaign> load() {
        // Read through Resources, from a path relative to the resource root.
        String filename = "res/campaigns/campaigns.xml";

        try{
            XMLtp_2 parser = new XMLtp_2();

            // Set up XML parser with the correct XML tags and their names
            parser.addElement("campaigns", CampaignLoaderElementCampaigns.class);
            parser.addElement("campaign", CampaignLoaderElementCampaign.class);
            parser.addElement("level", CampaignLoaderElementLevel.class);
            parser.addElement("cutscene", CampaignLoaderElementCutscene.class);
            parser.addElement("path", CampaignLoaderElementPath.class);
            parser.addElement("point", CampaignLoaderElementPathPoint.class);

            Element result;
            try (InputStreamReader reader = new InputStreamReader(Resources.open(filename))) {
                result = parser.process(reader);
            }

            // Result is <campaigns> element containing list of campaigns (CampaignLoaderElementCampaigns)
            assert result instanceof CampaignLoaderElementCampaigns;
            CampaignLoaderElementCampaigns campaignList = (CampaignLoaderElementCampaigns) result;

            ArrayList<Campaign> campaigns = new ArrayList<>();

            for (CampaignLoaderElementCampaign campaignXml: campaignList.campaigns) {

                Campaign c = new Campaign(campaignXml.name);
                for (CampaignLoaderElementItem itemXml : campaignXml.items) {
                    c.addItem(itemXml.campaignItem);
                }
                CampaignProgressPath path = new CampaignProgressPath();
                // The path element is optional: without one, only the padding below places the points.
                if (campaignXml.path != null) {
                    for (CampaignLoaderElementPathPoint point : campaignXml.path.points) {
                        path.points.add(new Point(point.x, point.y));
                    }
                }
                // Pads the path with points so every map level has a point, e.g. the fourth point
                // is (24, 24) when three are present.
                int levels = CampaignProgress.getLevelsForMap(c).size();
                while (path.points.size() < levels) {
                    path.points.add(new Point(path.points.size() * 8, path.points.size() * 8));
                }
                // Without a path element the icons keep their natural size.
                path.scale = campaignXml.path != null ? campaignXml.path.scale : 1.0f;

                c.setPath(path);
                campaigns.add(c);
            }

            return campaigns;

        } catch (IOException e) {
            Log.error("Cannot load campaigns from " + filename);
            return null;
        } catch (XMLException e) {
            Log.error("Cannot parse campaign definition in " + filename, e);
            return null;
        } catch (IllegalArgumentException e) {
            Log.error("Error initializing campaign definition parser.", e);
            return null;
        }
    }
}
