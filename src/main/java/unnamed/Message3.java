/*
 * A message carries a type code and an optional payload, and several getters here are plain
 * aliases. The class also has static helpers that read a resource into a byte array of fixed
 * length and cut one image out of such a pack by offset.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Message3 {

    private int type;

    private Object payload;

    public Message3(int type) {
        this(type, null);
    }

    public Message3(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public final int getType() {
        return this.type;
    }

    public final int getCommand() {
        return this.type;
    }

    public final Object getPayload() {
        return this.payload;
    }

    public final Object getBody() {
        return this.payload;
    }

    // a message's own payload (a decoded reply) is no argument list
    public final Object[] getArgs() {
        // Returns null for any payload that is not an Object[], including a null payload.
        return this.payload instanceof Object[] ? (Object[]) this.payload : null;
    }

    public final Object[] getData() {
        return getArgs();
    }

    // a pack is several PNG images laid end to end: image i is [offsets[i], offsets[i + 1])
    public static byte[] loadBytes(String path, int length) throws IOException {
        // Exactly length bytes are read. A shorter resource makes readFully throw EOFException,
        // and the stream is closed in either case.
        byte[] bytes = new byte[length];
        DataInputStream in = new DataInputStream(Message3.class.getResourceAsStream(path));
        try {
            in.readFully(bytes);
        } finally {
            in.close();
        }
        return bytes;
    }

    public static Image loadImage(int index, byte[] pack, int[] offsets) {
        // offsets must have an entry at index + 1. With offsets {0, 100, 250} and index 1, the
        // image is built from bytes 100 through 249.
        return Image.createImage(pack, offsets[index], offsets[index + 1] - offsets[index]);
    }

    public static Image extractImage(int index, byte[] pack, int[] offsets) {
        return loadImage(index, pack, offsets);
    }
}
