/*
 * End-of-campaign screen state. Each process call draws the end sprite and shows a "press any key"
 * notification once the state has run for three seconds. It advances the switcher on any key or
 * click. enter resets the flag, so the notification appears again on each visit.
 */
package com.galverio.devastro;

import com.galverio.engine.Anykey;
import com.galverio.engine.Realtime;

public class CampaignCompleted implements StateCallback<AppState> {
    private static String NOTIFICATION_TEXT = Dictionary.translate("PressAnyKeyToContinue");
    private static float NOTIFICATION_DELAY = 3.0f;

    private Sprite theEndSprite = null;
    private boolean notificationShown = false;

    @Override
    public void process(StateSwitcher<AppState> switcher) {
        // The sprite is loaded on the first frame and reused afterwards.
        if (theEndSprite == null) {
            theEndSprite = new Sprite(SpriteLoader.getSprite("results-end"));
        }

        float w = Renderer.width();
        float h = Renderer.height();

        theEndSprite.setPosition(w / 2, h / 2.6f);
        theEndSprite.setLayer(1);
        Renderer.drawSprite(theEndSprite);

        if (!notificationShown && (switcher.getStateTime() + NOTIFICATION_DELAY < Realtime.instance.now())) {
            Notification.notify(NOTIFICATION_TEXT, NotificationDelay.SHORT);
            notificationShown = true;
        }

        if (Anykey.any() || Anykey.click()) {
            switcher.next();
        }
    }

    public void enter(AppState from) {
        notificationShown = false;
    }

    public void leave(AppState to) {
    }
}
