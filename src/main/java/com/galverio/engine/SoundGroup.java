package com.galverio.engine;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Sound groups are Object[] keys such as {gameContext, actor}. A channel without a group counts
 * as having the empty group.
 */
public class SoundGroup {
	private static final Object[] NONE = new Object[0];

	public static Object[] of(Object... members) {
		// Returns the passed array itself, so changing that array later changes the group.
		return members;
	}

	/**
	 * Channels whose group starts with the given one; the empty group matches every channel.
	 */
	public static ArrayList<SoundChannel> matching(PriorityPool<SoundChannel> channels, Object[] group) {
		ArrayList<SoundChannel> result = new ArrayList<SoundChannel>();

		for (SoundChannel channel : channels) {
			Object[] channelGroup = channel.group() != null ? channel.group() : NONE;

			// Example: group {ctx} matches {ctx, actor} but not {other, actor}. Members are
			// compared with equals, in order.
			if (channelGroup.length >= group.length
					&& Arrays.equals(Arrays.copyOf(channelGroup, group.length), group)) {
				result.add(channel);
			}
		}

		return result;
	}

	/**
	 * Channels whose group equals the given one.
	 */
	public static ArrayList<SoundChannel> matchingExact(PriorityPool<SoundChannel> channels, Object[] group) {
		ArrayList<SoundChannel> result = new ArrayList<SoundChannel>();

		for (SoundChannel channel : channels) {
			Object[] channelGroup = channel.group() != null ? channel.group() : NONE;

			// Unlike matching, {ctx} does not match a channel of {ctx, actor} here.
			if (Arrays.equals(channelGroup, group)) {
				result.add(channel);
			}
		}

		return result;
	}
}
