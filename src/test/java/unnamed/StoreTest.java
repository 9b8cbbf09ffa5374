/*
 * Feeds MessageQueue one frame it cannot decode and checks that it still comes back as a packet of
 * type 64000 with no payload, after which the queue yields null.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

public class StoreTest {

    @Test
    public void aFrameThatCannotBeDecodedTakesThe64000Path() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream frame = new DataOutputStream(bytes);
        frame.writeInt(1);
        // Equals the count of body bytes written next.
        frame.writeInt(3);
        frame.write(new byte[] { 10, 5, 1 });
        MessageQueue queue = new MessageQueue(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        Packet packet = queue.nextMessage();
        assertEquals(64000, packet.type);
        assertNull(packet.getPayload());
        // The single frame has been consumed, so nothing remains.
        assertNull(queue.nextMessage());
    }
}
