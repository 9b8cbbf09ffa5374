/*
 * One received frame: its type number, its raw bytes, and the object decoded from them, which may
 * be null.
 */
package unnamed;

public final class Packet {
    public int type;

    public byte[] bytes;

    private Object payload;

    public Packet(int type, byte[] bytes, Object payload) {
        this.type = type;
        this.bytes = bytes;
        this.payload = payload;
    }

    public final Object getPayload() {
        return this.payload;
    }
}
