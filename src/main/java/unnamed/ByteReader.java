/*
 * Reads protobuf wire-format data from a byte array with one moving position. readTag decodes a
 * tag and remembers its wire type; the caller then reads the value with the matching method or
 * calls skipField, which relies on that remembered type. Reads check the array bounds and throw
 * ProtoException on truncated or malformed input.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ByteReader {
	public ByteReader(byte[] data, ExtensionRegistry registry) {
		this.data = data;
	}

	// Answers the field number of the next field, 0 at the end of the data.
	public final int readTag() {
		if (position == data.length)
			return 0;
		int tag = (int) readVarint();
		// The low three bits are the wire type and the rest the field number, so a tag byte 0x12
		// gives field 2 with wire type 2.
		wireType = tag & 7;
		return tag >>> 3;
	}

	public final int readFieldNumber() {
		return readTag();
	}

	public final int readInt32() {
		return (int) readVarint();
	}

	public final int readInt() {
		return readInt32();
	}

	public final boolean readBool() {
		return readVarint() != 0;
	}

	public final String readString() {
		int length = readLength();
		try {
			String s = new String(data, position, length, "UTF-8");
			position += length;
			return s;
		} catch (UnsupportedEncodingException e) {
			throw new ProtoException(e.getMessage());
		}
	}

	// Reads the length-delimited field just tagged and every directly following entry of the same field.
	public final Vector readRepeatedBytes(int field) {
		Vector entries = new Vector();
		entries.addElement(readBytes());
		// mark holds the position after the last entry taken. When the next tag belongs to another
		// field, the position moves back there so the following readTag sees that tag again.
		int mark = position;
		while (position < data.length && readVarint() == (field << 3 | 2)) {
			entries.addElement(readBytes());
			mark = position;
		}
		position = mark;
		return entries;
	}

	public final Vector readRepeated(int field) {
		return readRepeatedBytes(field);
	}

	public final Vector readMessages(int field) {
		return readRepeatedBytes(field);
	}

	public final void skipField() {
		switch (wireType) {
		case 0:
			readVarint();
			break;
		case 1:
			skip(8);
			break;
		case 2:
			skip(readLength());
			break;
		case 5:
			skip(4);
			break;
		default:
			throw new ProtoException("Unsupported wire type " + wireType);
		}
	}

	private byte[] readBytes() {
		byte[] bytes = new byte[readLength()];
		System.arraycopy(data, position, bytes, 0, bytes.length);
		position += bytes.length;
		return bytes;
	}

	private int readLength() {
		int length = readInt32();
		if (length < 0)
			throw new ProtoException("Negative length in message");
		if (length > data.length - position)
			throw new ProtoException("Message truncated");
		return length;
	}

	private void skip(int count) {
		if (count > data.length - position)
			throw new ProtoException("Message truncated");
		position += count;
	}

	private long readVarint() {
		long result = 0;
		// Seven bits per byte, lowest first, for at most ten bytes; 0xAC 0x02 gives 44 + (2 << 7)
		// = 300.
		for (int shift = 0; shift < 64; shift += 7) {
			if (position == data.length)
				throw new ProtoException("Message truncated");
			int b = data[position++];
			result |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0)
				return result;
		}
		throw new ProtoException("Malformed varint");
	}

	private final byte[] data;
	private int position;
	private int wireType;
}
