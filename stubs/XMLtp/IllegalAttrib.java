/*
 * Stand-in for the XMLtp library (not served by any package registry): a small replacement written from
 * the game's callers. Thrown by an element that does not accept an attribute.
 */
package XMLtp;

public class IllegalAttrib extends XMLException {
	private static final long serialVersionUID = 1L;

	public IllegalAttrib(String attrib, String value) {
		super("Illegal attribute " + attrib + "=\"" + value + "\"");
	}
}
