package com.galverio.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;

import org.junit.jupiter.api.Test;

public class OggInputStreamTest {

	// tone.ogg: 0.25 s of 440 Hz sine, 11025 Hz mono; sox and oggdec both decode it to 2756 samples.
	@Test
	void decodesRateChannelsAndLength() throws Exception {
		try (InputStream file = getClass().getClassLoader().getResourceAsStream("tone.ogg");
				OggInputStream ogg = new OggInputStream(file)) {
			assertEquals(11025, ogg.getRate());
			assertEquals(1, ogg.getNumChannels());
			assertEquals(2756 * 2, ogg.readAllBytes().length);
		}
	}
}
