package com.galverio.engine;

/**
 * An object that can write itself as an Xml element.
 */
public interface XmlWriteable {
	/**
	 * The returned element can be attached to a parent with Xml.addElement(Xml).
	 */
	Xml getXmlWriterElement();
}
