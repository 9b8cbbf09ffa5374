/*
 * An unchecked exception carrying only a message; ProtoSizes uses it to wrap an
 * UnsupportedEncodingException.
 */
package unnamed;

public class ProtoException extends RuntimeException {
	public ProtoException(String s) {
		super(s);
	}
}
