package com.galverio.devastro;

/**
 * Helper class determining which GUI items are hot and which is active.
 */
public class Gui {

    /**
     * Global GUI state shared by all widgets: at most one hot and one active id at a time.
     */
    private static GuiId hot;
    private static GuiId active;

    /**
    * Return whether the given id is currently hot (= under cursor, ready for interaction)
    * @param id Id to test
    * @return true if id is hot
    */
    public static boolean isHot(GuiId id) {
        return GuiId.equals(id, hot);
    }

    /**
     * Return whether the given id is active (= clicked, buttons down, ready to be released).
     * @param id Id to test
     * @return true id id is active
     */
    public static boolean isActive(GuiId id) {
        // With a null id this is also true when nothing is active.
        return (id == null && active == null) || GuiId.equals(id, active);
    }

    /**
     * Return whether any element is currently active (buttons pressed etc.)
     * @return whether any element is currently active
     */
    public static boolean anyActive() {
        return active != null;
    }

    /**
     * Return whether any element is currently hot.
     * @return whether any element is currently hot
     */
    public static boolean anyHot() {
        return hot != null;
    }

    /**
     * Set the currently hot id.
     * @param id new hot id
     * @return whether it was possible to set id as hot
     */
    public static boolean makeHot(GuiId id) {
        // While an element is active, hot cannot change, so moving the cursor away does not steal
        // focus.
        if (active == null) {
            hot = id;
            return true;
        }
        return false;
    }

    /**
     * Set the currently active id.
     * @param id new active id
     * @return whether it was possible to set id as active
     */
    public static boolean makeActive(GuiId id) {
        // Active can only be set when nothing is active; passing null always clears it.
        if (active == null || id == null) {
            active = id;
            return true;
        }
        return false;
    }
    
}
