package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * A subclass must override at least one size method, or the two call each other until the stack
 * overflows.
 */
public abstract class Message2 {
	// Each message overrides one of the two size methods; the other answers through it.
	public int getSerializedSize() {
		return computeSize();
	}

	public int computeSize() {
		return getSerializedSize();
	}

	public abstract void writeTo(ByteWriter writer) throws UnsupportedEncodingException;
}
