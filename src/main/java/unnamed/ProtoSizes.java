/*
 * Computes how many bytes protocol-buffer fields take on the wire, for sizing before writing. Tags
 * and varints take one byte per 7 bits, and length-delimited fields add their length varint and
 * their bytes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ProtoSizes {
	static final int STRING = 1;
	static final int INT32 = 2;
	static final int MESSAGE = 8;

	private ProtoSizes() {
	}

	static int computeVarintSize(long value) {
		int size = 1;
		// Counts 7-bit groups, with 0 taking 1 byte and 300 taking 2. A negative int widened to
		// long is sign-extended, so -1 takes 10 bytes.
		while ((value & ~0x7FL) != 0) {
			value >>>= 7;
			size++;
		}
		return size;
	}

	static int computeTagSize(int field) {
		// Shifting leaves the 3 wire-type bits at zero, which does not change the size. For
		// example, field 16 gives 128, which takes 2 bytes.
		return computeVarintSize(field << 3);
	}

	public static int computeInt32Size(int field, int value) {
		return computeTagSize(field) + computeVarintSize(value);
	}

	public static int computeBoolSize(int field, boolean value) {
		// A bool always takes exactly one byte after the tag, whatever its value.
		return computeTagSize(field) + 1;
	}

	public static int computeLengthDelimitedSize(int field, int length) {
		return computeTagSize(field) + computeVarintSize(length) + length;
	}

	public static int computeStringSize(int field, String value) {
		try {
			// The size is based on the UTF-8 byte count, not the char count, so non-ASCII text
			// takes more bytes than it has characters.
			return computeLengthDelimitedSize(field, value.getBytes("UTF-8").length);
		} catch (UnsupportedEncodingException e) {
			throw new ProtoException(e.getMessage());
		}
	}

	/**
	 * Each element is sized as its own tagged field, with no packing. type chooses how each
	 * element is cast and sized, and any other type throws. An empty Vector gives 0.
	 */
	public static int computeRepeatedSize(int field, int type, Vector values) {
		int size = 0;
		for (int i = 0; i < values.size(); i++) {
			Object value = values.elementAt(i);
			switch (type) {
			case STRING:
				size += computeStringSize(field, (String) value);
				break;
			case INT32:
				size += computeInt32Size(field, ((Integer) value).intValue());
				break;
			case MESSAGE:
				size += computeLengthDelimitedSize(field, ((Message2) value).getSerializedSize());
				break;
			default:
				throw new IllegalArgumentException("Unsupported repeated field type " + type);
			}
		}
		return size;
	}
}
