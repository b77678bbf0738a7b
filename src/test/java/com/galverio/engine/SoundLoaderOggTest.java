/*
 * tone.ogg must load as 16-bit mono at 11025 Hz with the buffer rewound: position 0 and a limit of
 * 2756 samples times 2 bytes each.
 */
package com.galverio.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL10;

public class SoundLoaderOggTest {

	@Test
	void loadsWholeFileAsMono16() {
		SoundData sound = SoundLoaderOgg.load("tone.ogg");
		assertEquals(AL10.AL_FORMAT_MONO16, sound.format);
		assertEquals(11025, sound.rate);
		assertEquals(0, sound.data.position());
		assertEquals(2756 * 2, sound.data.limit());
	}
}
