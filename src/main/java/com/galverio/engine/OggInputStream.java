package com.galverio.engine;

import java.io.IOException;
import java.io.InputStream;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;

/**
 * Decodes an Ogg Vorbis stream (JOrbis) into 16 bit little-endian PCM, channels interleaved. The
 * headers are read by the constructor, so rate and channel count are known before the first
 * read.
 */
public class OggInputStream extends InputStream {
	private static final int CHUNK_SIZE = 4096;

	private InputStream input;

	private SyncState syncState = new SyncState();
	private StreamState streamState = new StreamState();
	private Page page = new Page();
	private Packet packet = new Packet();
	private Info info = new Info();
	private Comment comment = new Comment();
	private DspState dspState = new DspState();
	private Block block = new Block(dspState);

	/**
	 * synthesis_pcmout puts the per-channel sample arrays in pcm[0] and each channel's start
	 * offset in pcmIndex.
	 */
	private float[][][] pcm = new float[1][][];
	private int[] pcmIndex;

	/** Decoded bytes not read yet: pcmBuffer[pcmOffset..pcmLength). */
	private byte[] pcmBuffer = new byte[0];
	private int pcmOffset;
	private int pcmLength;

	/** Samples per channel decoded so far, and the stream's length once its last packet is read. */
	private long samplesRead;
	/**
	 * -1 until the end-of-stream packet gives the length.
	 */
	private long lastSample = -1;

	/**
	 * read() reads its one byte through the array version.
	 */
	private byte[] single = new byte[1];

	/**
	 * Throws IOException when the stream is not Ogg Vorbis.
	 */
	public OggInputStream(InputStream input) throws IOException {
		this.input = input;

		syncState.init();
		info.init();
		comment.init();

		try {
			if (!nextPage()) {
				throw new IOException("Not an Ogg stream");
			}

			// Decodes only the logical stream of the first page.
			streamState.init(page.serialno());
			streamState.pagein(page);

			// A Vorbis stream starts with three header packets: identification, comment,
			// codebooks.
			for (int i = 0; i < 3; i++) {
				if (!nextPacket() || info.synthesis_headerin(comment, packet) < 0) {
					throw new IOException("Not a Vorbis stream");
				}
			}
		} catch (IOException e) {
			// The caller gets no stream to close.
			input.close();
			throw e;
		}

		// The decoder can be set up only once all three headers are in info.
		dspState.synthesis_init(info);
		block.init(dspState);
		pcmIndex = new int[info.channels];
	}

	public int getRate() {
		return info.rate;
	}

	public int getNumChannels() {
		return info.channels;
	}

	@Override
	public int read() throws IOException {
		// The mask turns the signed byte into 0..255, so only the end of the stream gives -1.
		return read(single, 0, 1) == -1 ? -1 : single[0] & 0xff;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		// Decodes until bytes are pending; unless the stream has ended, at least one byte is
		// returned. A length of 0 still decodes and returns 0.
		while (pcmOffset == pcmLength) {
			if (!decode()) {
				return -1;
			}
		}

		int count = Math.min(length, pcmLength - pcmOffset);
		System.arraycopy(pcmBuffer, pcmOffset, buffer, offset, count);
		pcmOffset += count;
		return count;
	}

	@Override
	public void close() throws IOException {
		streamState.clear();
		block.clear();
		dspState.clear();
		info.clear();
		syncState.clear();
		input.close();
	}

	/**
	 * Decodes the next samples into pcmBuffer; false at the end of the stream.
	 */
	private boolean decode() throws IOException {
		while (true) {
			int samples = dspState.synthesis_pcmout(pcm, pcmIndex);

			if (samples > 0) {
				// The decoder pads the last block; the stream ends at the last page's position.
				int count = samples;
				// Example: lastSample 1000, samplesRead 900 and 256 decoded keeps only 100.
				if (lastSample >= 0 && samplesRead + count > lastSample) {
					count = (int)Math.max(lastSample - samplesRead, 0);
				}

				convert(count);
				// All decoded samples are consumed, padding included, so the decoder moves on.
				dspState.synthesis_read(samples);
				samplesRead += count;

				// A block of padding only gives no bytes; decoding goes on until the stream ends.
				if (count > 0) {
					return true;
				}
				continue;
			}

			if (!nextPacket()) {
				return false;
			}

			if (packet.e_o_s != 0 && packet.granulepos != -1) {
				lastSample = packet.granulepos;
			}

			// A packet that fails to decode is skipped.
			if (block.synthesis(packet) == 0) {
				dspState.synthesis_blockin(block);
			}
		}
	}

	private void convert(int samples) {
		// Example: 256 stereo samples give 256 * 2 * 2 = 1024 bytes.
		int length = samples * info.channels * 2;

		// The array only grows, so later blocks reuse it.
		if (pcmBuffer.length < length) {
			pcmBuffer = new byte[length];
		}

		float[][] channels = pcm[0];
		int position = 0;

		for (int i = 0; i < samples; i++) {
			for (int channel = 0; channel < info.channels; channel++) {
				// Decoded samples run from -1 to 1; anything beyond is clipped to the 16 bit
				// range.
				int value = (int)(channels[channel][pcmIndex[channel] + i] * 32767.0f);

				if (value > 32767) {
					value = 32767;
				} else if (value < -32768) {
					value = -32768;
				}

				// Low byte first, then high byte: little-endian.
				pcmBuffer[position++] = (byte)value;
				pcmBuffer[position++] = (byte)(value >> 8);
			}
		}

		// Replaces the pending bytes; decode() runs only once all of them have been read.
		pcmOffset = 0;
		pcmLength = length;
	}

	private boolean nextPacket() throws IOException {
		while (true) {
			int result = streamState.packetout(packet);

			if (result == 1) {
				return true;
			}

			// 0 means the stream state needs another page; -1 is a gap in the data, skipped.
			if (result == 0) {
				if (!nextPage()) {
					return false;
				}
				streamState.pagein(page);
			}
		}
	}

	private boolean nextPage() throws IOException {
		while (true) {
			int result = syncState.pageout(page);

			if (result == 1) {
				return true;
			}

			// 0 means more data is needed; -1 means bytes were skipped to find the next page.
			if (result == 0) {
				// Makes room for CHUNK_SIZE more bytes and returns where they start.
				int offset = syncState.buffer(CHUNK_SIZE);
				int read = input.read(syncState.data, offset, CHUNK_SIZE);

				// The input has ended without another complete page.
				if (read == -1) {
					return false;
				}

				// Tells the sync state how many bytes arrived, which may be fewer than asked.
				syncState.wrote(read);
			}
		}
	}
}
