package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.GameServer;

public class StoreTest {
    private GameServer server;
    private Store store;
    private final List<Message3> events = new CopyOnWriteArrayList<Message3>();

    @Before
    public void start() throws Exception {
        server = new GameServer("127.0.0.1", 0, 0);
        server.start();
        Config.server = "127.0.0.1:" + server.port();
        store = new Store();
        store.addListener(new ScreenListener() {
            public boolean handleMessage(Message3 message) {
                events.add(message);
                return false;
            }
        });
    }

    @After
    public void stop() throws Exception {
        server.stop();
    }

    private Message3 await(int command) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            for (Message3 m : events) {
                if (m.getCommand() == command) {
                    return m;
                }
            }
            Thread.sleep(20);
        }
        fail("no event " + command);
        return null;
    }

    // as the splash and log-in screens do it: start-up data, disconnect, then log in on a new connection
    @Test
    public void startUpAndLogInReachTheListeners() throws Exception {
        store.open();
        store.sendClientInfo("acme", "3.2.0");
        assertTrue(await(25).getPayload() instanceof SmsResponse);
        assertTrue(((AvatarItemList) await(211).getPayload()).getItems().size() > 0);
        assertEquals(2, ((Vector) await(313).getArgs()[0]).size());
        store.disconnect();

        server.addAccount("an", "secret");
        store.login("an", "secret");
        GameInfoMessage info = (GameInfoMessage) await(3).getPayload();
        assertEquals("an", info.getUser().getUsername());
        assertEquals(0, info.getUser().getGender());
        assertTrue(await(36).getPayload() instanceof AnswerInfo);
        store.setGender(1);
        assertEquals(3, ((AnswerInfo) await(404).getPayload()).getNumbers().size());
        store.close();
    }

    @Test
    public void aFrameThatCannotBeDecodedTakesThe64000Path() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream frame = new DataOutputStream(bytes);
        frame.writeInt(1);
        frame.writeInt(3);
        frame.write(new byte[] { 10, 5, 1 });
        MessageQueue queue = new MessageQueue(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        Packet packet = queue.nextMessage();
        assertEquals(64000, packet.type);
        assertNull(packet.getPayload());
        assertNull(queue.nextMessage());
    }
}
