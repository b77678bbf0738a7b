/*
 * Holds a named conversation as an ordered list of timed items plus the number of actors it needs.
 * Items play in insertion order, their durations add up to the total length, and the whole dialog
 * serializes to one dialog XML element.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;
import com.galverio.engine.XmlWriteable;

import java.util.ArrayList;

public class Dialog implements XmlWriteable {

    private String name;
    private int numActorsRequired;
    private ArrayList<DialogItem> items;

    public Dialog(String name, int numActorsRequired) {
        items = new ArrayList<>();
        this.name = name;
        this.numActorsRequired = numActorsRequired;
    }

    public int getNumItems() {
        return items.size();
    }

    public DialogItem getItem(int index) {
        return items.get(index);
    }

    public int getNumActorsRequired() {
        return numActorsRequired;
    }

    public void addItem(DialogItem item) {
        // Null items are dropped, so a loader that yields null for an unknown item type leaves no
        // gap in the list.
        if (item != null) {
            items.add(item);
        }
    }

    public float getDuration() {
        // Items lasting 2 and 0.5 give 2.5; an empty dialog gives 0.
        float sum = 0;
        for (DialogItem dialogItem: items) {
            sum += dialogItem.duration;
        }

        return sum;
    }

    @Override
    public Xml getXmlWriterElement() {
        Xml xml = new Xml("dialog");
        xml.addAttribute("name", name);
        xml.addAttribute("numActorsRequired", numActorsRequired);

        for (DialogItem item: items) {
            xml.addElement(item.getXmlWriterElement());
        }

        return xml;
    }
}
