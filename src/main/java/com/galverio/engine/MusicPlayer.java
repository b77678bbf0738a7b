package com.galverio.engine;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;

import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;

/**
 * Streams one Ogg Vorbis track at a time on its own OpenAL source through a few queued buffers,
 * which update() refills once per frame. The file name is a resource path (res/...).
 */
public class MusicPlayer {
	private static final int NUM_BUFFERS = 4;
	/**
	 * 64 KiB per buffer: about 0.37 s of 16 bit stereo at 44100 Hz, which is 4 bytes per frame.
	 */
	private static final int BUFFER_SIZE = 4096 * 16;

	private static int source;
	private static IntBuffer buffers;
	/**
	 * Reused by every fill; only one track streams at a time.
	 */
	private static ByteBuffer data = BufferUtils.createByteBuffer(BUFFER_SIZE);
	private static byte[] chunk = new byte[BUFFER_SIZE];

	private static String filename;
	private static boolean looped;
	private static OggInputStream stream;
	private static int format;
	private static int rate;
	private static boolean playing;

	/**
	 * Starts the track from the beginning, unless this very track is still playing, which then
	 * just goes on. Without a sound device nothing plays.
	 */
	public static void play(String filename, boolean looped) {
		// A change of looped counts as another track and starts over.
		if (!AL.isCreated() || playing && filename.equals(MusicPlayer.filename) && looped == MusicPlayer.looped) {
			return;
		}

		stop();

		// The source and buffers are made on the first play and kept for all later tracks.
		if (buffers == null) {
			source = AL10.alGenSources();
			buffers = BufferUtils.createIntBuffer(NUM_BUFFERS);
			AL10.alGenBuffers(buffers);
		}

		MusicPlayer.filename = filename;
		MusicPlayer.looped = looped;

		try {
			open();

			// stream turns null when a track that is not looped ends during filling, so a short
			// track queues fewer buffers.
			for (int i = 0; i < NUM_BUFFERS && stream != null; i++) {
				if (fill(buffers.get(i))) {
					AL10.alSourceQueueBuffers(source, buffers.get(i));
				}
			}
		} catch (IOException e) {
			Log.error("Cannot play music " + filename, e);
			// Buffers already queued still play; update() stops once they are heard.
			closeStream();
		}

		if (AL10.alGetSourcei(source, AL10.AL_BUFFERS_QUEUED) > 0) {
			AL10.alSourcePlay(source);
			playing = true;
		}
	}

	public static void stop() {
		if (!playing) {
			return;
		}

		AL10.alSourceStop(source);
		// Detaching the buffer of a stopped source empties its queue.
		AL10.alSourcei(source, AL10.AL_BUFFER, 0);
		closeStream();
		playing = false;
	}

	/**
	 * Refills the buffers OpenAL has played; ends the track once all of it has been heard.
	 */
	public static void update() {
		if (!playing) {
			return;
		}

		int processed = AL10.alGetSourcei(source, AL10.AL_BUFFERS_PROCESSED);

		try {
			for (int i = 0; i < processed; i++) {
				// Each call unqueues one processed buffer, the oldest first.
				int buffer = AL10.alSourceUnqueueBuffers(source);

				// A buffer that is not refilled leaves the queue for good, so the queue shrinks as
				// the track ends.
				if (stream != null && fill(buffer)) {
					AL10.alSourceQueueBuffers(source, buffer);
				}
			}
		} catch (IOException e) {
			Log.error("Error decoding music " + filename, e);
			closeStream();
		}

		if (AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE) != AL10.AL_PLAYING) {
			if (AL10.alGetSourcei(source, AL10.AL_BUFFERS_QUEUED) > 0) {
				// The queue ran dry before it was refilled (e.g. a long frame): go on.
				AL10.alSourcePlay(source);
			} else {
				stop();
			}
		}
	}

	private static void open() throws IOException {
		stream = new OggInputStream(Resources.open(filename));
		// OggInputStream always gives 16 bit samples, so only the channel count picks the format.
		format = stream.getNumChannels() == 1 ? AL10.AL_FORMAT_MONO16 : AL10.AL_FORMAT_STEREO16;
		rate = stream.getRate();
	}

	/**
	 * Decodes the next part of the track into the buffer, starting the track again at its end
	 * when looped. False when nothing was left; the stream is closed at its end.
	 */
	private static boolean fill(int buffer) throws IOException {
		int length = 0;
		boolean reopened = false;

		// Loops until the buffer is full, because a single read may return fewer bytes than asked.
		while (length < BUFFER_SIZE) {
			int read = stream.read(chunk, length, BUFFER_SIZE - length);

			if (read == -1) {
				closeStream();

				// A track that ends right after it was opened again has nothing to loop.
				if (!looped || reopened) {
					break;
				}

				// The same buffer goes on with the start of the track, so the loop has no gap.
				open();
				reopened = true;
			} else {
				length += read;
				reopened = false;
			}
		}

		// The track has ended and is not looped, or it is empty.
		if (length == 0) {
			return false;
		}

		data.clear();
		data.put(chunk, 0, length);
		data.flip();
		// alBufferData copies the bytes, so data can be refilled by the next call.
		AL10.alBufferData(buffer, format, data, rate);
		return true;
	}

	private static void closeStream() {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				Log.error("Error closing music " + filename, e);
			}
			stream = null;
		}
	}
}
