/*
 * Plays one Dialog over a set of cutscene actors, driven by repeated update calls. play stores the
 * dialog, the actors and a start time; each update then shows the current line's bubble at its
 * actor, hides it for a pause, or advances once the item's duration has passed. A single bubble
 * actor is made up front and reused for every line. Playback ends when the last item expires, when
 * any actor's energy drops below zero, or when stop is called.
 */
package com.galverio.devastro;

import com.galverio.engine.Easing;
import com.galverio.engine.Point;

import java.util.HashMap;

public class DialogDirector {

    /**
     * Null while idle; update does nothing until play sets it again.
     */
    private Dialog dialog;
    private int currentItemIndex;
    private float currentItemStartTime;
    private HashMap<Integer, CutsceneActor> actors = new HashMap<>();
    private ComicsTextActor comicsText;
    private GameContext gameContext;

    private final static float BUBBLE_FADE_OUT_DURATION = 0.22f;
    private final static float BUBBLE_FADE_IN_DURATION = 0.12f;

    public DialogDirector(GameContext gameContext) {
        this.gameContext = gameContext;
        this.comicsText = new ComicsTextActor(gameContext, ComicsTextType.BUBBLE, new Point(0, 0));
        comicsText.hide();
    }

    public void play(Dialog dialog, HashMap<Integer, CutsceneActor> actors) {
        this.dialog = dialog;

        // update reads item 0 at once, so the dialog needs at least one item, and every line's
        // actorId must be a key in actors.
        currentItemIndex = 0;
        currentItemStartTime = gameContext.game.getTimer().now();

        this.actors = actors;
    }

    public void update() {
        if (dialog == null) {
            return;
        }

        // If any of the actors are dead, stop dialog
        for (CutsceneActor actor: actors.values()) {
            if (actor.getEnergy().get() < 0) {
                stop();
                return;
            }
        }

        float now = gameContext.game.getTimer().now();
        float itemAge = now - currentItemStartTime;
        DialogItem currentItem = dialog.getItem(currentItemIndex);

        if (itemAge < currentItem.duration) {
            if (currentItem instanceof DialogItemLine) {
                DialogItemLine line = (DialogItemLine) currentItem;
                int actorId = line.actorId;

                // The speech bubble is placed at the speaking actor
                CutsceneActor actor = actors.get(actorId);

                // Bubble must be hidden if the actor has been hidden by the level scripts
                if (actor.isHidden()) {
                    comicsText.hide();
                } else {
                    comicsText.show();
                }

                // The fade-in and fade-out factors are multiplied, so each one can only dim the
                // bubble.
                float opacity = Easing.easeInLinear(itemAge, BUBBLE_FADE_IN_DURATION)
                        * Easing.easeOutLinear(itemAge, BUBBLE_FADE_OUT_DURATION, currentItem.duration);

                comicsText.setOpacity(opacity);
                comicsText.getBody().setPosition(actor.getBody().getPosition());
                comicsText.setRelativePosition(4, -60);
                // The regex escape is needed because split takes a pattern; each pipe starts a new
                // bubble line.
                comicsText.setText(line.text.text.split("\\|"));
            } else {
                // Pauses hide the bubble for their whole duration.
                comicsText.hide();
            }
        } else {
            // Move to next line
            if (currentItemIndex + 1 < dialog.getNumItems()) {
                ++currentItemIndex;
                currentItemStartTime = now;
            } else {
                stop();
            }
        }
    }

    public void stop() {
        dialog = null;
        comicsText.hide();
    }

}
