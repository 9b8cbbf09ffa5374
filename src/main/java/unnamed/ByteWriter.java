/*
 * Encodes protobuf wire-format fields into a fixed, caller-supplied byte array, starting at index
 * 0 and advancing one position per byte. Each write puts a varint tag (the field number shifted
 * left by three, plus the wire type) before its value, and strings and nested messages are
 * length-prefixed. Running past the end of the array throws ProtoException, so the buffer must be
 * at least as long as the message's serialized size.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class ByteWriter {
	public ByteWriter(byte[] buffer) {
		this.buffer = buffer;
	}

	public final void writeInt32(int field, int value) {
		writeTag(field, 0);
		writeVarint(value);
	}

	public final void writeInt(int field, int value) {
		writeInt32(field, value);
	}

	public final void writeBool(int field, boolean value) {
		writeTag(field, 0);
		writeVarint(value ? 1 : 0);
	}

	public final void writeString(int field, String value) throws UnsupportedEncodingException {
		byte[] bytes = value.getBytes("UTF-8");
		writeLengthDelimited(field, bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			writeByte(bytes[i]);
		}
	}

	public final void writeLengthDelimited(int field, int length) {
		writeTag(field, 2);
		writeVarint(length);
	}

	public final void writeMessageHeader(int field, int length) {
		writeLengthDelimited(field, length);
	}

	public final void writeLength(int field, int length) {
		writeLengthDelimited(field, length);
	}

	public final void writeRepeated(int field, int type, Vector values) throws UnsupportedEncodingException {
		// Each element gets its own tag, so three numbers make three tag-value pairs; a nested
		// message is sized with getSerializedSize before its body is written.
		for (int i = 0; i < values.size(); i++) {
			Object value = values.elementAt(i);
			switch (type) {
			case ProtoSizes.STRING:
				writeString(field, (String) value);
				break;
			case ProtoSizes.INT32:
				writeInt32(field, ((Integer) value).intValue());
				break;
			case ProtoSizes.MESSAGE:
				Message2 message = (Message2) value;
				writeLengthDelimited(field, message.getSerializedSize());
				message.writeTo(this);
				break;
			default:
				throw new IllegalArgumentException("Unsupported repeated field type " + type);
			}
		}
	}

	public final void writeList(int field, int type, Vector values) throws UnsupportedEncodingException {
		writeRepeated(field, type, values);
	}

	private void writeTag(int field, int wireType) {
		writeVarint(field << 3 | wireType);
	}

	private void writeVarint(long value) {
		// Seven bits per byte, with the high bit marking that more follow, so 300 becomes 0xAC
		// 0x02. An int passed in is widened with its sign, so a negative value takes ten bytes.
		while ((value & ~0x7FL) != 0) {
			writeByte((int) (value & 0x7F) | 0x80);
			value >>>= 7;
		}
		writeByte((int) value);
	}

	private void writeByte(int b) {
		if (position == buffer.length)
			throw new ProtoException("Out of space while writing the message");
		buffer[position++] = (byte) b;
	}

	private final byte[] buffer;
	private int position;
}
