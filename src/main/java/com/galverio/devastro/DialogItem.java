/*
 * Base of timed dialog entries; the director keeps each current for duration.
 */
package com.galverio.devastro;

import com.galverio.engine.XmlWriteable;

public abstract class DialogItem implements XmlWriteable {
    
    public float duration;

    public DialogItem(float duration) {
        this.duration = duration;
    }
}
