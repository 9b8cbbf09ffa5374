// Part of the game server stand-in (see GameServer): writes the replies field by field.
package server;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import unnamed.ByteWriter;
import unnamed.Message2;

// Writes a protobuf message field by field, with the field numbers the client's message classes read.
final class Proto {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Proto number(int field, int value) {
        varint(field << 3);
        varint(value);
        return this;
    }

    Proto bool(int field, boolean value) {
        return number(field, value ? 1 : 0);
    }

    Proto text(int field, String value) {
        try {
            return bytes(field, value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    Proto message(int field, Proto value) {
        return bytes(field, value.toBytes());
    }

    Proto message(int field, Message2 value) {
        return bytes(field, encode(value));
    }

    byte[] toBytes() {
        return out.toByteArray();
    }

    static byte[] encode(Message2 message) {
        byte[] bytes = new byte[message.getSerializedSize()];
        try {
            message.writeTo(new ByteWriter(bytes));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return bytes;
    }

    private Proto bytes(int field, byte[] value) {
        varint(field << 3 | 2);
        varint(value.length);
        out.write(value, 0, value.length);
        return this;
    }

    private void varint(long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
