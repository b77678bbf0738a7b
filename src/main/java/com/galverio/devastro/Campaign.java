/*
 * Named, ordered list of campaign items with an optional progress path that can be written to XML.
 * getXmlWriterElement writes a campaign element with a name attribute, then each item in list
 * order, then the path if one is set.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;
import com.galverio.engine.XmlWriteable;

import java.util.ArrayList;

public class Campaign implements XmlWriteable {
    private ArrayList<CampaignItem> items = new ArrayList<CampaignItem>();
    private String name;
    private CampaignProgressPath path;

    public Campaign(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPath(CampaignProgressPath p) {
        path = p;
    }

    public CampaignProgressPath getPath() {
        return path;
    }

    /**
     * Returns the live list, so any change a caller makes alters the campaign.
     */
    public ArrayList<CampaignItem> getItems() {
        return items;
    }

    public void addItem(CampaignItem item) {
        items.add(item);
    }

    public Xml getXmlWriterElement() {
        Xml me = new Xml("campaign");
        me.addAttribute("name", name);
        for (CampaignItem item : items) {
            me.addElement(item.getXmlWriterElement());
        }
        if (path != null) {
            me.addElement(path.getXmlWriterElement());
        }
        return me;
    }
}
