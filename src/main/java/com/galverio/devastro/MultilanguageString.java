package com.galverio.devastro;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A text in several languages. The packed form holds them all in one string, each text after its
 * language tag: "@en:Kill all aliens@de:Alle Aliens vernichten". Text before the first tag, or a
 * packed string without tags, is the same in every language. The text of the current language
 * (Preferences.language) is kept in the text field.
 */
public class MultilanguageString {
	private static final Pattern LANGUAGE_TAG = Pattern.compile("@([a-z]{2}):");
	/** Key of the text that serves every language. */
	private static final String ANY_LANGUAGE = "";

	public String text;

	/** Texts by language, in packed order; the untagged text comes first. */
	private LinkedHashMap<String, String> texts = new LinkedHashMap<>();

	public MultilanguageString() {
	}

	/**
	 * Packed: replaces all languages with those of the packed string. Not packed: sets the text of
	 * the current language only.
	 * @throws LanguageNotFoundException when there is neither a text for the current language nor
	 *                                   an untagged one
	 */
	public void set(String value, boolean isPacked) {
		if (isPacked) {
			// Cleared first so that languages absent from the new packed value do not survive from
			// an earlier one.
			texts.clear();
			unpack(value);
		} else {
			// Other languages are kept, and an existing language keeps its packed position. With
			// language "en", set("Hi", false) on "@en:Hello@de:Hallo" packs to "@en:Hi@de:Hallo".
			texts.put(Preferences.language, value);
		}
		selectLanguage();
	}

	public void set(MultilanguageString other) {
		// The map is copied, so later set() calls on either object leave the other unchanged.
		texts = new LinkedHashMap<>(other.texts);
		text = other.text;
	}

	public String pack() {
		StringBuilder packed = new StringBuilder();
		for (Map.Entry<String, String> entry : texts.entrySet()) {
			// The untagged text is written without a tag. unpack() puts it first, so it comes out
			// first again.
			if (!entry.getKey().equals(ANY_LANGUAGE)) {
				packed.append('@').append(entry.getKey()).append(':');
			}
			packed.append(entry.getValue());
		}
		return packed.toString();
	}

	private void unpack(String packed) {
		Matcher matcher = LANGUAGE_TAG.matcher(packed);
		String language = ANY_LANGUAGE;
		int textStart = 0;
		while (matcher.find()) {
			// Nothing before a leading tag means there is no untagged text.
			if (matcher.start() > textStart || !language.equals(ANY_LANGUAGE)) {
				// An empty text after a tag is kept: "@en:@de:Hallo" stores "" for en.
				texts.put(language, packed.substring(textStart, matcher.start()));
			}
			language = matcher.group(1);
			textStart = matcher.end();
		}
		// The last text runs to the end of the string. A string without tags becomes one untagged
		// entry, and a repeated tag keeps its last text.
		texts.put(language, packed.substring(textStart));
	}

	private void selectLanguage() {
		// The current language wins over the untagged text.
		if (texts.containsKey(Preferences.language)) {
			text = texts.get(Preferences.language);
		} else if (texts.containsKey(ANY_LANGUAGE)) {
			text = texts.get(ANY_LANGUAGE);
		} else {
			throw new LanguageNotFoundException(Preferences.language);
		}
	}
}
