/*
 * Stand-in for the XMLtp library (not served by any package registry): a small replacement written from
 * the game's callers. Element that accepts everything and keeps nothing; element classes extend it.
 */
package XMLtp;

public class ElementAdapter implements Element {
	protected String elemName;

	public ElementAdapter(String elemName) {
		this.elemName = elemName;
	}

	public void addAttrib(String attrib, String value) throws IllegalAttrib {
	}

	public void addChild(Element child) {
	}
}
