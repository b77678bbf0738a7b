/*
 * Manages a fixed pool of OpenAL sources as prioritised sound channels, all held in static state.
 * initialize starts OpenAL, generates up to the requested number of sources, wraps each one in a
 * SoundChannel inside a PriorityPool and records OpenAL details. The other methods hand out
 * channels from that pool, control channels by group and tick the pool. If OpenAL fails to start,
 * sound is disabled and the pool is left empty.
 */
package com.galverio.engine;

import java.nio.IntBuffer;
import java.util.ArrayList;

import org.lwjgl.BufferUtils;
import org.lwjgl.LWJGLException;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC10;

public class Mixer {
	
	//--------------------------------------------------------------------------
	//                                                                     Fields
	//--------------------------------------------------------------------------

	private static PriorityPool<SoundChannel> channels;
	private static int numSoundChannelsAllocated;
	private static IntBuffer scratchBuffer;
	private static int numSoundChannelsRequested;
	
	private static boolean enabled;
	private static boolean initialized;
	
	//--------------------------------------------------------------------------
	//                                                              Construction
	//--------------------------------------------------------------------------

	public static void initialize(int numSoundChannels) {
		numSoundChannelsRequested = numSoundChannels;
		enabled = true;
		// The buffer's capacity is the requested count, but allocateSources sets its limit to 1,
		// so numSoundChannels must be at least 1 or limit(1) throws.
		scratchBuffer = BufferUtils.createIntBuffer(numSoundChannelsRequested);
		
		try {
			initialized = true;
			AL.create();
			
			ArrayList<Integer> sources = allocateSources(numSoundChannelsRequested);

			ArrayList<SoundChannel> channelList = new ArrayList<SoundChannel>(numSoundChannelsRequested);
			
			for (int source : sources) {
				channelList.add(new SoundChannel(source));
			}
			
			// This can be lower than the requested count when OpenAL runs out of sources.
			numSoundChannelsAllocated = channelList.size();
			channels = new PriorityPool<SoundChannel>(channelList);
			
			/* Set the location of the 'ears' */
			AL10.alListener3f(AL10.AL_POSITION, 0, 0, 5.0f);
			
			SystemInfo info = Dependency.get(SystemInfo.class);
			
			try {
				if (info != null) {
					info.add("alVendor", AL10.alGetString(AL10.AL_VENDOR).trim());
					info.add("alDevice", ALC10.alcGetString(ALC10.alcGetContextsDevice(ALC10.alcGetCurrentContext()), ALC10.ALC_DEVICE_SPECIFIER).trim());
					info.add("alVersion", AL10.alGetString(AL10.AL_VERSION).trim());
					info.add("alNumChannelsRequested", String.valueOf(numSoundChannelsRequested));
					info.add("alNumChannelsAllocated", String.valueOf(numSoundChannelsAllocated));
				}
			} catch (Exception ee) {
				Log.error("Error retrieving OpenAL information", ee);
			}
			
		} catch (LWJGLException e) {
			// Without a device sound stays disabled and the pool has no channels.
			Log.error("Error initializing sound system.", e);
			enabled = false;
			channels = new PriorityPool<SoundChannel>(new ArrayList<SoundChannel>());
		}
	}
	
	//--------------------------------------------------------------------------
	//                                                                   Methods
	//--------------------------------------------------------------------------
	
	public static SoundChannel allocateChannel(int priority, Object owner, Object[] group) {
		// The pool chooses the channel by priority and owner. The group is set only when a channel
		// was returned, and a null result is passed on to the caller.
		SoundChannel channel = channels.allocate(priority, owner);

		if (channel != null) {
			channel.group(group);
		}
		
		return channel;
	}
	
	public static void resume(Object[] group) {
		// The exact methods use SoundGroup.matchingExact while the All methods use
		// SoundGroup.matching, so the same group array can select different channels in each.
		for (SoundChannel channel: SoundGroup.matchingExact(channels, group)) {
			channel.resume();
		}
	}

	public static void pause(Object[] group) {
		for (SoundChannel channel: SoundGroup.matchingExact(channels, group)) {
			channel.pause();
		}
	}

	public static void stop(Object[] group) {
		for (SoundChannel channel: SoundGroup.matchingExact(channels, group)) {
			channel.stop();
		}
	}
	
	public static void resumeAll(Object[] group) {
		for (SoundChannel channel: SoundGroup.matching(channels, group)) {
			channel.resume();
		}
	}

	public static void pauseAll(Object[] group) {
		for (SoundChannel channel: SoundGroup.matching(channels, group)) {
			channel.pause();
		}
	}

	public static void stopAll(Object[] group) {
		for (SoundChannel channel: SoundGroup.matching(channels, group)) {
			channel.stop();
		}
	}
	
	private static ArrayList<Integer> allocateSources(int max) {
		ArrayList<Integer> sources = new ArrayList<Integer>();
		// With the limit at 1, each alGenSources call creates one source, read back from index 0.
		// Sources are generated one at a time until the count is reached or OpenAL throws.
		scratchBuffer.limit(1);
		scratchBuffer.rewind();

		for (int i = 0; i < max; i++) {
			try {
				AL10.alGenSources(scratchBuffer);
			} catch (RuntimeException e) {
				// we've maxed out the available channels
				break;
			}
			sources.add(scratchBuffer.get(0));
		}

		Log.debug(sources.size() + " sound channels allocated ("
				+ max + " requested)");
		
		return sources;
	}
	
	public static void update() {
		if (enabled) {
			// The pool is ticked only while sound is enabled, which includes after enableSound
			// turns it back on.
			channels.tick();
		}
	}
	
	public static boolean soundEnabled() {
		return enabled;
	}
	
	public static void enableSound() {
		enabled = true;
	}

	public static void disableSound() {
		enabled = false;
		// Passes an empty group array, so which channels stop depends on how SoundGroup.matching
		// treats it.
		stopAll(new Object[]{});
	}
	
	public static void destroy() {
		// The flag makes later calls do nothing until initialize runs again.
		if (initialized) {
			AL.destroy();
			initialized = false;
		}
	}
}
