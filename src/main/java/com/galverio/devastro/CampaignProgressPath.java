/*
 * Campaign map path: a list of points and a scale, written to XML as a path element with one point
 * child per entry, in list order. The loader pads the list so there is at least one point per map
 * level.
 */
package com.galverio.devastro;

import com.galverio.engine.Point;
import com.galverio.engine.Xml;
import com.galverio.engine.XmlWriteable;

import java.util.ArrayList;

public class CampaignProgressPath implements XmlWriteable {
    public ArrayList<Point> points = new ArrayList<Point>();
    public float scale;

    @Override
    public Xml getXmlWriterElement() {
        Xml me = new Xml("path");
        me.addAttribute("scale", scale);
        for (Point p : points) {
            Xml pointEl = new Xml("point");
            pointEl.addAttribute("x", p.x);
            pointEl.addAttribute("y", p.y);
            me.addElement(pointEl);
        }
        return me;
    }
}
