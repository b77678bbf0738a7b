/*
 * Reads the translations once, then checks that translating a key with a number argument gives the
 * formatted text.
 */
package com.galverio.devastro;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class DictionaryTest {

	@BeforeAll
	static void readTranslations() {
		Dictionary.initialize();
	}

	@Test
	void translateFormatsLooseArguments() {
		assertEquals("Bullets fired: 12", Dictionary.translate("BulletsFired", 12));
	}
}
