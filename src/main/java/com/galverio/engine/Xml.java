package com.galverio.engine;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * XML element built in memory: a name, attributes in the order they were added and child
 * elements. write() saves it with its children as an XML file.
 */
public class Xml {
	private String name;
	private LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
	private ArrayList<Xml> elements = new ArrayList<Xml>();

	public Xml(String name) {
		this.name = name;
	}

	/**
	 * Adds a new child element and returns it.
	 */
	public Xml addElement(String name) {
		Xml element = new Xml(name);
		elements.add(element);
		return element;
	}

	public void addElement(Xml element) {
		elements.add(element);
	}

	/**
	 * A null value writes no attribute, so reading the file back leaves the value unset.
	 */
	public void addAttribute(String name, String value) {
		// Re-adding a name keeps its place in the order and takes the new value.
		if (value != null) {
			attributes.put(name, value);
		}
	}

	public void addAttribute(String name, float value) {
		addAttribute(name, String.valueOf(value));
	}

	public void addAttribute(String name, int value) {
		addAttribute(name, String.valueOf(value));
	}

	public void addAttribute(String name, long value) {
		addAttribute(name, String.valueOf(value));
	}

	/**
	 * Writes this element as the root of the file; false if the file cannot be written.
	 */
	public boolean write(String filename) {
		try {
			Writer writer = new BufferedWriter(new FileWriter(filename));
			try {
				// The declaration names no encoding. escape keeps the output ASCII, so
				// FileWriter's platform encoding gives the same bytes.
				writer.write("<?xml version=\"1.0\"?>\n");
				write(writer, "");
			} finally {
				// Runs even when a write fails. An IOException from close also reaches the catch
				// and returns false.
				writer.close();
			}
			return true;
		} catch (IOException e) {
			Log.error("Cannot write XML file " + filename, e);
			return false;
		}
	}

	private void write(Writer writer, String indent) throws IOException {
		// Element and attribute names are written unescaped, so they must already be valid XML
		// names.
		writer.write(indent + "<" + name);

		for (Map.Entry<String, String> attribute : attributes.entrySet()) {
			writer.write(" " + attribute.getKey() + "=\"" + escape(attribute.getValue()) + "\"");
		}

		// An element without children closes itself; each level down indents one more tab.
		if (elements.isEmpty()) {
			writer.write("/>\n");
		} else {
			writer.write(">\n");
			for (Xml element : elements) {
				element.write(writer, indent + "\t");
			}
			writer.write(indent + "</" + name + ">\n");
		}
	}

	/**
	 * Escapes markup characters, the line breaks and tabs (which attribute values would lose
	 * otherwise) and every character outside ASCII, so the file reads the same in any charset.
	 */
	private static String escape(String value) {
		StringBuilder escaped = new StringBuilder();

		// Steps by code point, so a surrogate pair becomes one reference: U+1F600 is written as
		// "&#128512;".
		for (int i = 0; i < value.length(); i = value.offsetByCodePoints(i, 1)) {
			int c = value.codePointAt(i);

			switch (c) {
			case '&':
				escaped.append("&amp;");
				break;
			case '<':
				escaped.append("&lt;");
				break;
			case '>':
				escaped.append("&gt;");
				break;
			case '"':
				escaped.append("&quot;");
				break;
			default:
				// Control characters and everything from 0x7f up become decimal references, e.g. a
				// tab becomes "&#9;" and "é" becomes "&#233;".
				if (c < 0x20 || c > 0x7e) {
					escaped.append("&#").append(c).append(';');
				} else {
					escaped.append((char)c);
				}
			}
		}

		return escaped.toString();
	}
}
