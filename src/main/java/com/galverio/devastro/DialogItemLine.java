/*
 * A spoken dialog line: the actor id picks whose position the bubble follows, and the text is held
 * as a MultilanguageString and written back packed into one XML attribute.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;

public class DialogItemLine extends DialogItem {

    public int actorId;
    public MultilanguageString text;

    public DialogItemLine(float duration, int actorId, String text) {
        super(duration);
        
        this.text = new MultilanguageString();

        this.actorId = actorId;
        this.text.set(text, true);
    }

    @Override
    public Xml getXmlWriterElement() {
        Xml xml = new Xml("line");
        xml.addAttribute("duration", duration);
        xml.addAttribute("actorId", actorId);
        xml.addAttribute("text", text.pack());

        return xml;
    }
}
