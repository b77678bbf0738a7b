/*
 * Stand-in for the XMLtp library (not served by any package registry): a small replacement written from
 * the game's callers. A node of the tree that XMLtp_2 builds.
 */
package XMLtp;

public interface Element {
	/**
	 * Called once per attribute of the element's tag; an element rejects an attribute by throwing.
	 */
	void addAttrib(String attrib, String value) throws IllegalAttrib;

	/**
	 * Called once per nested element, after the child is complete.
	 */
	void addChild(Element child);
}
