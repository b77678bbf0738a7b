/*
 * Plain record of one campaign entry. It is written to XML as a cutscene element or a level
 * element, depending on isCutscene.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;
import com.galverio.engine.XmlWriteable;

// Class presenting one item of a campaign path (level, cutscene).
public class CampaignItem implements XmlWriteable {
    public String levelName;
    /**
     * A cutscene is offered as the next starting point only when this is set.
     */
    public boolean isOpening;
    public boolean isCutscene;
    /**
     * Registered players skip items that have this flag set.
     */
    public boolean isDemoOnly;
    public boolean isFullOnly;
    /**
     * These two flags decide whether a level appears on the campaign map, one for unregistered
     * play and one for registered play.
     */
    public boolean showOnMapDemo;
    public boolean showOnMapFull;
    public boolean showObjectives;
    public String cutsceneName;

    /**
     * isFullOnly is left out of this text.
     */
    public String toString() {
        return new StringBuilder()
            .append("CampaignItem showOnMapDemo=").append(showOnMapDemo)
            .append(" showOnMapFull=").append(showOnMapFull)
            .append(" levelName=").append(levelName)
            .append(" isOpening=").append(isOpening)
            .append(" isCutscene=").append(isCutscene)
            .append(" cutsceneName=").append(cutsceneName)
            .append(" isDemoOnly=").append(isDemoOnly)
            .append(" showObjectives=").append(showObjectives)
            .toString();
    }

    @Override
    public Xml getXmlWriterElement() {
    	Xml me;
    	// Cutscenes write only name, level, isOpening and isFullOnly. Levels write the visibility
    	// and objective flags. So a level's isOpening, and a cutscene's show flags, are not
    	// written.
    	if (isCutscene) {
    		me = new Xml("cutscene");
    		me.addAttribute("name", cutsceneName);
    		me.addAttribute("level", levelName);
    		me.addAttribute("isOpening", BooleanParser.toString(isOpening));
    		me.addAttribute("isFullOnly", BooleanParser.toString(isFullOnly));
    	} else {
    		me = new Xml("level");
    		me.addAttribute("name", levelName);
    		me.addAttribute("isDemoOnly", BooleanParser.toString(isDemoOnly));
    		me.addAttribute("isFullOnly", BooleanParser.toString(isFullOnly));
    		me.addAttribute("showObjectives", BooleanParser.toString(showObjectives));
    		me.addAttribute("showOnMapDemo", BooleanParser.toString(showOnMapDemo));
    		me.addAttribute("showOnMapFull", BooleanParser.toString(showOnMapFull));
    	}
    	return me;
    }
}
