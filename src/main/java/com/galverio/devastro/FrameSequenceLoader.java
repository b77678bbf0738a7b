/*
 * Builds named frame sequences from the XML resource res/sequences/sequences.xml once, in the
 * class's static initializer, and keeps them in a shared static map. The parser maps the
 * sequences, sequence and frame tags to element classes. load then walks the parsed tree and turns
 * each sequence element into a FrameSequence with its fps, loop flag and frame indices. Callers
 * read the results through getSequence or getSequences.
 */
package com.galverio.devastro;

import XMLtp.Element;
import XMLtp.XMLException;
import XMLtp.XMLtp_2;

import com.galverio.engine.Log;
import com.galverio.engine.Resources;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class FrameSequenceLoader {

    /**
     * Filled only by the static initializer and keyed by each sequence element's name. A later
     * sequence with a repeated name replaces the earlier one.
     */
    private static HashMap<String, FrameSequence> sequences = new HashMap<String, FrameSequence>();

    static {
        FrameSequenceLoader.load("res/sequences/sequences.xml");
    }

    public static HashMap<String, FrameSequence> getSequences() {
        // Returns the map itself, not a copy, so a caller's changes are seen by getSequence.
        return sequences;
    }

    public static FrameSequence getSequence(String name) {
        if (sequences.containsKey(name)) {
            return sequences.get(name);
        } else {
            // Callers get null for an unknown name and must check for it.
            Log.debug("Sequence " + name + " not found.");
            return null;
        }
    }

    /**
     * Entries are put only after the whole document has been parsed. An IOException or
     * XMLException raised while reading therefore leaves the map unchanged. Each failure is logged
     * and reported as false.
     */
    private static boolean load(String filename) {
        try {
            XMLtp_2 parser = new XMLtp_2();

            parser.addElement("sequences", FrameSequenceLoaderElementList.class);
            parser.addElement("sequence", FrameSequenceLoaderElementSequence.class);
            parser.addElement("frame", FrameSequenceLoaderElementFrame.class);

            Element root;
            try (InputStreamReader reader = new InputStreamReader(Resources.open(filename))) {
                root = parser.process(reader);
            }

            assert (root instanceof FrameSequenceLoaderElementList);
            FrameSequenceLoaderElementList sequenceListElement = (FrameSequenceLoaderElementList) root;
            for (FrameSequenceLoaderElementSequence sequenceElement : sequenceListElement.sequences) {
                FrameSequence frameSequence = new FrameSequence();
                frameSequence.setFps(sequenceElement.fps);
                frameSequence.setLoop(sequenceElement.loop);

                for (FrameSequenceLoaderElementFrame frameElement : sequenceElement.frames) {
                    frameSequence.addFrame(frameElement.index);
                }
                sequences.put(sequenceElement.name, frameSequence);
            }
            return true;
        } catch (IOException e) {
            Log.error("Cannot load sequence from " + filename);
            return false;
        } catch (XMLException e) {
            Log.error("Cannot parse sequence definition in " + filename, e);
            return false;
        } catch (IllegalArgumentException e) {
            Log.error("Error initializing sequence definition parser.", e);
            return false;
        }
    }

}
