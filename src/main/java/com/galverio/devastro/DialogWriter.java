/*
 * Writes a map of dialogs to an XML file, using the same element names DialogLoader registers.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;

import java.util.HashMap;

public class DialogWriter {

    // Saves all dialogs to XML file
    public static void saveDialogs(HashMap<String, Dialog> dialogs, String filename) {
        Xml xml = new Xml("dialogs");

        // Only each dialog's own name is written, not its map key, and the element order follows
        // HashMap iteration.
        for (String name: dialogs.keySet()) {
            Dialog dialog = dialogs.get(name);
            xml.addElement(dialog.getXmlWriterElement());
        }

        xml.write(filename);
    }

}
