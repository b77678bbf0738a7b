/*
 * A silent dialog item: the director hides the speech bubble while it is current, and it writes
 * back as a pause element holding only its duration.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;

public class DialogPause extends DialogItem {

    public DialogPause(float duration) {
        super(duration);
    }

    @Override
    public Xml getXmlWriterElement() {
        Xml xml = new Xml("pause");
        xml.addAttribute("duration", duration);

        return xml;
    }
}
