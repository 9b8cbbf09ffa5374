package unnamed;

import static org.junit.Assert.fail;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.norvovo.GameSession;
import server.GameServer;

// A user of the stand-in as the program joins it: its own Store (socket, queue, dispatch) and the events its
// listeners get, as the screens get them: the other player of a job whose phone the tests drive (Phone).
final class LoggedInUser {
    final String name;
    final Store store = new Store();
    /**
     * Copy-on-write, so the store's listener can add events while a test iterates over them and
     * removes them.
     */
    final List<Message3> events = new CopyOnWriteArrayList<Message3>();

    LoggedInUser(GameServer server, String name, int gender) throws InterruptedException {
        this.name = name;
        // This password must match the one given to login below.
        server.addAccount(name, "pw-" + name);
        store.addListener(new ScreenListener() {
            public boolean handleMessage(Message3 message) {
                events.add(message);
                return false;
            }
        });
        store.login(name, "pw-" + name);
        await(3);
        store.setGender(gender);
        await(404);
        // Cleared so that a test's await sees only events after login and the gender answer.
        events.clear();
    }

    // the first event of that command, waited for at most 5 s
    Message3 await(int command) throws InterruptedException {
        // 250 tries of 20 ms, about 5 s.
        for (int i = 0; i < 250; i++) {
            for (Message3 m : events) {
                if (m.getCommand() == command) {
                    // The matched event is removed, so awaiting the same command again waits for
                    // the next one.
                    events.remove(m);
                    return m;
                }
            }
            Thread.sleep(20);
        }
        // fail throws, so the return below is never reached.
        fail(name + " got no event " + command + " (got " + commands() + ")");
        return null;
    }

    // nothing of that command arrives within 300 ms
    boolean quiet(int command) throws InterruptedException {
        // Events already queued count too, and nothing is removed.
        Thread.sleep(300);
        for (Message3 m : events) {
            if (m.getCommand() == command) {
                return false;
            }
        }
        return true;
    }

    // enters a scene as the city map does it, and waits for the answer
    void enter(String title, int x, int y) throws InterruptedException {
        // GameSession.title is static, so the phone's session in this JVM sees the same value.
        GameSession.title = title;
        store.joinRoom(title, x, y);
        await(273);
    }

    private String commands() {
        StringBuffer s = new StringBuffer();
        for (Message3 m : events) {
            s.append(m.getCommand()).append(' ');
        }
        return s.toString();
    }

    void close() {
        store.close();
    }
}
