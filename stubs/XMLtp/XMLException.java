/*
 * Stand-in for the XMLtp library (not served by any package registry): a small replacement written from
 * the game's callers. A document that cannot be parsed into elements.
 */
package XMLtp;

public class XMLException extends Exception {
	private static final long serialVersionUID = 1L;

	public XMLException(String message) {
		super(message);
	}
}
