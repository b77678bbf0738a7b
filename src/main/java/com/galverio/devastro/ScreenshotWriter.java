package com.galverio.devastro;

import com.galverio.engine.Dir;
import com.galverio.engine.FilenameSequence;
import com.galverio.engine.Image;

import java.io.File;
import java.util.ArrayList;

/**
 * Takes a screenshot and saves it to a file.
 */
public class ScreenshotWriter
{
    private static String MESSAGE_SAVED = Dictionary.translate("ScreenshotSaved");
    private static String MESSAGE_ERROR = Dictionary.translate("ErrorSavingScreenshot");

    private static String directory = Dir.screenshots();
    private static String format = directory + "screenshot%06d.png";
    /**
     * Screenshots whose saving thread has started but whose result has not yet been reported by
     * update().
     */
    private static ArrayList<Screenshot> screenshots = new ArrayList<Screenshot>();

    /**
     * Tell the renderer to start capturing a screenshot
     * and spawn a new thread to save it to a file.
     */
    public static void takeScreenshot()
    {
        // make screenshots directory if it does not exist
        (new File(directory)).mkdir();

        // name the screenshot file based on a counter
        String filename = FilenameSequence.next(format);

        // tell the renderer to start capturing a screenshot
        Image image = Renderer.getScreenshot();
        // The screenshot is queued before its thread starts, so update() can see it even if
        // writing finishes at once.
        Screenshot screenshot = new Screenshot(image, filename);
        screenshots .add(screenshot);

        // spawn writing to disk as a separate thread
        ScreenshotWriteThread screenshotWriteThread = new ScreenshotWriteThread(screenshot);
        // Lowest priority keeps the disk write from competing with the game loop.
        screenshotWriteThread.setPriority(Thread.MIN_PRIORITY);
        screenshotWriteThread.start();
    }

    /**
     * Update the status of all screenshots.
     */
    public static void update()
    {
        // The list is rebuilt instead of removed from while iterating, so finished screenshots are
        // dropped after exactly one notification.
        ArrayList<Screenshot> screenshotsInProgress = new ArrayList<Screenshot>();

        for (Screenshot screenshot : screenshots)
        {
            if (screenshot.done)
            {
                // The failed flag is only read once done is set, since it is meaningful only after
                // writing ends.
                if (screenshot.failed)
                {
                    // show a message to notify user that saving the screenshot failed
                    Notification.notify(MESSAGE_ERROR, NotificationDelay.SHORT);
                }
                else
                {
                    // show a message to notify user that the screenshot was saved
                    Notification.notify(MESSAGE_SAVED, NotificationDelay.SHORT);
                }
            }
            else
            {
                screenshotsInProgress.add(screenshot);
            }
        }

        screenshots = screenshotsInProgress;
    }

}
