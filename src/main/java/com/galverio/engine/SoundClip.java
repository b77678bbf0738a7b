package com.galverio.engine;

/**
 * A sound loaded through SoundLoader, played on a channel the Mixer allocates at play() for the
 * clip's group and priority.
 */
public class SoundClip implements Sound {
	private int buffer;
	private Object[] group;
	private int priority;
	private boolean looped;
	private float gain = 1.0f;
	private Position position;
	/**
	 * Kept after another owner takes the channel; ownsChannel guards every use.
	 */
	private SoundChannel channel;

	public SoundClip(String name, Object[] group, int priority, boolean looped) {
		this.buffer = SoundLoader.buffer(name);
		this.group = group;
		this.priority = priority;
		this.looped = looped;
	}

	/**
	 * Shares the sample and copies the settings; the copy plays on its own channel.
	 */
	public SoundClip(SoundClip clip) {
		this.buffer = clip.buffer;
		this.group = clip.group;
		this.priority = clip.priority;
		this.looped = clip.looped;
		this.gain = clip.gain;
		// channel is not copied, so stopping one copy leaves the other playing.
		this.position = clip.position;
	}

	/**
	 * Starts the clip from the beginning. Nothing plays when sound is disabled or no channel is
	 * left for the clip's priority.
	 */
	@Override
	public void play() {
		if (!Mixer.soundEnabled()) {
			return;
		}

		// Stops this clip's earlier sound first, so it does not go on alongside the new one.
		pause();
		// Every play asks the Mixer again, since the old channel may now belong to another owner.
		channel = Mixer.allocateChannel(priority, this, group);

		if (channel != null) {
			channel.play(buffer, looped, gain, position);
		}
	}

	/**
	 * Stops the clip, which gives its channel back to the mixer; the next play() starts from the
	 * beginning.
	 */
	@Override
	public void pause() {
		if (ownsChannel()) {
			// A channel that another owner has taken is left alone.
			channel.stop();
		}
	}

	@Override
	public boolean playing() {
		return ownsChannel() && channel.playing();
	}

	@Override
	public void position(Position position) {
		// Applies from the next play(); a channel that is playing keeps the previous Position
		// object.
		this.position = position;
	}

	/**
	 * Gain for the next play().
	 */
	public void gain(float gain) {
		this.gain = gain;
	}

	/**
	 * False once the channel was given to another owner.
	 */
	private boolean ownsChannel() {
		return channel != null && channel.owner() == this;
	}
}
