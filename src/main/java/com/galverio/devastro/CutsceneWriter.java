/*
 * Writes cutscenes back to XML through each cutscene's own writer element, either one per file or
 * all inside a cutscenes root, the tag the loader expects as its document root.
 */
package com.galverio.devastro;

import com.galverio.engine.Xml;

import java.util.Collection;

public class CutsceneWriter {

    // ----------------------------------------------------------------------------------------------------
    // Utility class CutsceneWriter
    // ----------------------------------------------------------------------------------------------------

    public static void saveCutscene(Cutscene cutscene, String filename) {
        cutscene.getXmlWriterElement().write(filename);
    }

    public static void saveCutscenes(Collection<Cutscene> cutscenes, String filename) {
        Xml root = new Xml("cutscenes");
        for (Cutscene cutscene : cutscenes) {
            root.addElement(cutscene.getXmlWriterElement());
        }
        root.write(filename);
    }
}
