/*
 * Loads every dialog from one XML resource into a static map, keyed by name, the first time the
 * class is used. An XML parser is given one element class per tag, and the parsed tree is turned
 * into Dialog objects with line and pause items. Lookups, listing and in-memory additions all go
 * through that shared map, and parse or read failures are only logged.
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
import java.util.Set;

public class DialogLoader {

    private static HashMap<String, Dialog> dialogs;

    static {
        dialogs = new HashMap<>();
        loadDialogs("res/dialogs/dialogs.xml");
    }

    public static Dialog getDialog(String dialogName) {
        if (dialogs.containsKey(dialogName)) {
            return dialogs.get(dialogName);
        } else {
            // Callers get null for an unknown name after the error is logged; hasDialog avoids the
            // log.
            Log.error("Dialog " + dialogName + " not found.");
        }

        return null;
    }

    public static boolean hasDialog(String name) {
        return dialogs.containsKey(name);
    }

    public static Set<String> getDialogs() {
        // The key set is backed by the map, so it reflects later additions.
        return dialogs.keySet();
    }

    public static void addDialog(String name, Dialog dialog) {
        // An existing dialog with the same name is replaced; nothing is written to disk here.
        dialogs.put(name, dialog);
    }

    private static boolean loadDialogs(String filename) {
        dialogs.clear();

        try {
            XMLtp_2 parser = new XMLtp_2();
            // Each registration binds a tag name to the element class the parser builds for it.
            parser.addElement("dialogs", DialogLoaderElementDialogs.class);
            parser.addElement("dialog", DialogLoaderElementDialog.class);
            parser.addElement("line", DialogLoaderElementLine.class);
            parser.addElement("pause", DialogLoaderElementPause.class);

            // read document
            Element root;
            // try-with-resources closes the reader even when parsing throws.
            try (InputStreamReader reader = new InputStreamReader(Resources.open(filename))) {
                root = parser.process(reader);
            }
            // The assert only runs with assertions enabled; otherwise a root of another type fails
            // on the cast below.
            assert root instanceof DialogLoaderElementDialogs;
            DialogLoaderElementDialogs dialogListElement = (DialogLoaderElementDialogs) root;

            for (DialogLoaderElementDialog dialogElement: dialogListElement.dialogs) {
                Dialog dialog = new Dialog(dialogElement.name, dialogElement.numActorsRequired);

                for (DialogLoaderElementItem itemElement: dialogElement.items) {
                    DialogItem item = null;

                    if (itemElement instanceof DialogLoaderElementLine) {
                        DialogLoaderElementLine line = (DialogLoaderElementLine) itemElement;
                        item = new DialogItemLine(line.duration, line.actorId, line.text);
                    }
                    else if (itemElement instanceof DialogLoaderElementPause) {
                        DialogLoaderElementPause pause = (DialogLoaderElementPause) itemElement;
                        item = new DialogPause(pause.duration);
                    }
                    else {
                        Log.debug("Unhandled dialog item type.");
                    }

                    // For an unhandled element item is still null here, and addItem drops it.
                    dialog.addItem(item);
                }

                // A later dialog with a repeated name replaces the earlier one.
                dialogs.put(dialogElement.name, dialog);
            }

            return true;
        } catch (IOException e) {
            Log.error("Cannot load dialogs from " + filename);
            return false;
        } catch (XMLException e) {
            Log.error("Cannot parse dialog definition in " + filename, e);
            return false;
        } catch (IllegalArgumentException e) {
            // This branch has no return of its own and falls through to the final return false.
            Log.error("Error initializing dialog definition parser.", e);
        }

        return false;
    }
}
