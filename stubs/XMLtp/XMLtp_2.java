/*
 * Stand-in for the XMLtp library (not served by any package registry): a small replacement written from
 * the game's callers, on top of the JDK's SAX parser. Element classes are registered by tag name and
 * created through their public (String elemName) constructor; attributes go to addAttrib, nested elements
 * to addChild, and process returns the root element. An unregistered tag is an error unless
 * setAutoGenerateElement named a class for it. Text content is ignored.
 */
package XMLtp;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.util.ArrayDeque;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLtp_2 {
	private HashMap<String, Constructor<? extends Element>> elements = new HashMap<String, Constructor<? extends Element>>();
	private Constructor<? extends Element> autoGenerate;

	public void addElement(String name, Class<? extends Element> elementClass) {
		try {
			elements.put(name, elementClass.getConstructor(String.class));
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(elementClass.getName() + " has no public (String) constructor");
		}
	}

	public void setAutoGenerateElement(Class<? extends Element> elementClass) throws NoSuchMethodException {
		autoGenerate = elementClass.getConstructor(String.class);
	}

	public Element process(Reader reader) throws XMLException, IOException {
		final ArrayDeque<Element> open = new ArrayDeque<Element>();
		final Element[] root = new Element[1];

		DefaultHandler handler = new DefaultHandler() {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
				Constructor<? extends Element> constructor = elements.get(qName);
				if (constructor == null) {
					constructor = autoGenerate;
				}
				if (constructor == null) {
					throw new SAXException(new XMLException("Unknown element <" + qName + ">"));
				}
				Element element;
				try {
					element = constructor.newInstance(qName);
				} catch (ReflectiveOperationException e) {
					throw new SAXException(new XMLException("Cannot create element <" + qName + ">: " + e));
				}
				for (int i = 0; i < attributes.getLength(); i++) {
					try {
						element.addAttrib(attributes.getQName(i), attributes.getValue(i));
					} catch (IllegalAttrib e) {
						throw new SAXException(e);
					}
				}
				if (root[0] == null) {
					root[0] = element;
				}
				open.push(element);
			}

			@Override
			public void endElement(String uri, String localName, String qName) {
				Element element = open.pop();
				if (!open.isEmpty()) {
					open.peek().addChild(element);
				}
			}
		};

		try {
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(reader), handler);
		} catch (SAXException e) {
			if (e.getException() instanceof XMLException) {
				throw (XMLException)e.getException();
			}
			throw new XMLException(e.getMessage());
		} catch (ParserConfigurationException e) {
			throw new XMLException(e.getMessage());
		}

		return root[0];
	}
}
