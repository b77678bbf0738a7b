package com.galverio.devastro;

import com.galverio.engine.FilenameSequence;
import com.galverio.engine.Point;
import com.galverio.engine.Realtime;
import com.galverio.engine.Xml;

/**
 * Wraps another controller, passes every call through to it, and while recording also logs each
 * command with a timestamp relative to the tick at which the recording started.
 */
public class ControllerRecorder implements Controller {
	private boolean recording = false;
	private Xml output;
	private Controller linkedController;
	private static String format = "res/replay/replay%06d.xml";
	private float time;
	private float timeStarted;
	
	private Point lastGoTo = new Point();
	private Point lastAimAt = new Point();
	
	public ControllerRecorder(Controller linkedController) {
		super();
		this.linkedController = linkedController;
	}

	/**
	 * Starts a fresh output document; commands logged before this call are not kept. Time counts
	 * from the last tick, the one of the frame that starts recording.
	 */
	public void record() {
		recording = true;
		output = new Xml("controller");
		timeStarted = time;
	}
	
	/**
	 * Writes only if a recording was running, then resets the start time and the last points; the
	 * next record() sets the start time again.
	 */
	public void stop() {
		if (recording) {
			write();
		}
		recording = false;
		timeStarted = 0;
		lastGoTo.x = 0;
		lastGoTo.y = 0;
		lastAimAt.x = 0;
		lastAimAt.y = 0;
	}
	
	public boolean recording() {
		return recording;
	}
	
	private void write() {
		output.write(FilenameSequence.next(format));
		
		Notification.notify(Dictionary.translate("ReplaySaved"), NotificationDelay.SHORT);
	}
	
	public void setPlayer(Controllable newPlayer) {
		linkedController.setPlayer(newPlayer);
	}

	public Controllable getPlayer() {
		return linkedController.getPlayer();
	}

	/**
	 * Writes a running recording without calling stop, so the recording flag stays set.
	 */
	public void destroy() {
		if (recording) {
			output.write(FilenameSequence.next(format));
		}
		linkedController.destroy();
	}

	public void throwGrenade() {
		if (recording) {
			Xml xml = output.addElement(ControllerReplayCommandType.THROW_GRENADE.toString());
			xml.addAttribute("timestamp", time - timeStarted);
		}
		linkedController.throwGrenade();
	}

	/**
	 * Only logs a target whose rounded position differs from the last logged one, so small jitter
	 * adds no entries, e.g. 10.4 and 9.6 both round to 10.
	 */
	public void goTo(Point point) {
		if (recording && !comparePointsRounded(lastGoTo, point)) {
			Xml xml = output.addElement(ControllerReplayCommandType.GO_TO.toString());
			xml.addAttribute("timestamp", time - timeStarted);
			xml.addAttribute("x", point.x);
			xml.addAttribute("y", point.y);

			lastGoTo.x = point.x;
			lastGoTo.y = point.y;
		}
		linkedController.goTo(point);
	}

	public void aimAt(Point point) {
		if (recording && !comparePointsRounded(lastAimAt, point)) {
			Xml xml = output.addElement(ControllerReplayCommandType.AIM_AT.toString());
			xml.addAttribute("timestamp", time - timeStarted);
			xml.addAttribute("x", point.x);
			xml.addAttribute("y", point.y);
			
			lastAimAt.x = point.x;
			lastAimAt.y = point.y;
		}
		linkedController.aimAt(point);
	}

	public void startShooting() {
		if (recording) {
			Xml xml = output.addElement(ControllerReplayCommandType.START_SHOOTING.toString());
			xml.addAttribute("timestamp", time - timeStarted);
		}
		linkedController.startShooting();
	}

	public void stopShooting() {
		if (recording) {
			Xml xml = output.addElement(ControllerReplayCommandType.STOP_SHOOTING.toString());
			xml.addAttribute("timestamp", time - timeStarted);
		}
		linkedController.stopShooting();
	}

	/**
	 * Math.round on floats rounds halves up, so 2.5 and 3.4 both give 3 and count as equal.
	 */
	private static boolean comparePointsRounded(Point p1, Point p2) {
		return 	Math.round(p1.x) == Math.round(p2.x) &&
				Math.round(p1.y) == Math.round(p2.y);
	}
	
	/**
	 * A zero start time means not started yet, so the first tick sets it; record() sets it to the
	 * tick at which recording starts, and every timestamp is measured from there.
	 */
	public void tick() {
		time = Realtime.instance.now();
		
		if (timeStarted == 0) {
			timeStarted = time;
		}
		
		linkedController.tick();
	}

	@Override
	public boolean isShooting() {
		return linkedController.isShooting();
	}

}
