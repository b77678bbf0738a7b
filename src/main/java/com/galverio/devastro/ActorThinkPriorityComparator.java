package com.galverio.devastro;

import java.util.Comparator;

/**
 * Order in which Game lets the actors think within one frame: the cutscene playback first (it sets
 * the game state and drives the replayed controllers of this frame), then the triggers (some of them
 * only compute their value in think, so they are up to date before other actors evaluate them), then
 * everybody else. Actors of the same priority keep their order, as the sort is stable.
 */
public class ActorThinkPriorityComparator implements Comparator<Actor> {
	/**
	 * Stateless, so one shared instance serves every sort.
	 */
	public static final ActorThinkPriorityComparator instance = new ActorThinkPriorityComparator();

	private static final int PRIORITY_CUTSCENE = 0;
	private static final int PRIORITY_TRIGGER = 1;
	private static final int PRIORITY_OTHER = 2;

	private ActorThinkPriorityComparator() {}

	/**
	 * An actor that is both a cutscene playback and a trigger gets the cutscene priority, because
	 * that check comes first.
	 */
	private static int getPriority(Actor actor) {
		if (actor instanceof CutscenePlaybackActor)
			return PRIORITY_CUTSCENE;
		if (actor instanceof Trigger)
			return PRIORITY_TRIGGER;
		return PRIORITY_OTHER;
	}

	@Override
	public int compare(Actor a, Actor b) {
		// A lower value thinks earlier; equal priorities compare as 0, so a stable sort keeps
		// their order.
		return Integer.compare(getPriority(a), getPriority(b));
	}
}
