package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.GameServer;

// Group B, friends and mail (jobs 35-39, 46-48): two users on the stand-in through the program's Store and dispatch.
public class SocialJobsTest {
    private GameServer server;
    private LoggedInUser an;
    private LoggedInUser binh;

    @Before
    public void start() throws Exception {
        server = new GameServer("127.0.0.1", 0, 0);
        server.start();
        Config.server = "127.0.0.1:" + server.port();
        an = new LoggedInUser(server, "an", 1);
        binh = new LoggedInUser(server, "binh", 2);
    }

    @After
    public void stop() throws Exception {
        an.close();
        binh.close();
        server.stop();
    }

    private static ChannelList friends(LoggedInUser u) throws InterruptedException {
        u.store.requestFriendList();
        return (ChannelList) u.await(31).getArgs()[0];
    }

    private static String names(java.util.Vector entries) {
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < entries.size(); i++) {
            s.append(((ListEntry) entries.elementAt(i)).getKey()).append(' ');
        }
        return s.toString().trim();
    }

    // 35-38: ask, see the request on both sides, accept, see the friend (and the scene he is in), delete
    @Test
    public void friendRequestsAndFriends() throws Exception {
        an.store.sendFriendRequest("binh");
        assertEquals("binh", an.await(30).getArgs()[1]);
        Object[] asked = binh.await(30).getArgs();
        assertEquals("an", asked[1]);
        assertEquals("binh", names(friends(an).pendingItems));
        assertEquals("an", names(friends(binh).items));

        binh.store.replyFriendRequest("an", true);
        UpdateInfo accepted = (UpdateInfo) binh.await(31111).getArgs()[0];
        assertTrue(accepted.success);
        assertEquals("an", accepted.data);
        binh.enter("bar_0", 10, 10);
        ListEntry friend = (ListEntry) friends(an).activeItems.elementAt(0);
        assertEquals("binh", friend.getKey());
        assertTrue(friend.isEnabled());
        assertEquals("bar_0", friend.style.code);

        an.store.deleteFriend("binh");
        UpdateInfo deleted = (UpdateInfo) an.await(32).getArgs()[0];
        assertTrue(deleted.success);
        assertEquals("binh", deleted.data);
        assertEquals(0, friends(binh).activeItems.size());
        binh.store.replyFriendRequest("an", true);
        assertFalse(((UpdateInfo) binh.await(31111).getArgs()[0]).success);
    }

    // 36 in a scene: there the answer to the one who asks is a plain popup (a 15 would ask him to accept)
    @Test
    public void askingFromASceneIsAnsweredWithAPopup() throws Exception {
        an.enter("park_0", 10, 10);
        an.store.addFriend("binh");
        assertEquals(1, ((AnswerInfo) an.await(48).getPayload()).getTexts().size());
        binh.await(30);
    }

    // 46, 47: mail sent, listed, read, deleted
    @Test
    public void sendReadAndDeleteMail() throws Exception {
        an.store.sendMessage("binh", "thư thứ nhất");
        an.await(34);
        binh.store.requestMail(0, 1);
        MessagePage page = (MessagePage) binh.await(19).getPayload();
        assertEquals(1, page.getMessages().size());
        ChatMessage mail = (ChatMessage) page.getMessages().elementAt(0);
        assertEquals("an", mail.getSender());
        assertEquals("thư thứ nhất", mail.getMessage());
        assertEquals(0, mail.getStatus());

        binh.store.markRead(mail.getId());
        binh.store.requestMail(0, 1);
        assertEquals(1, ((ChatMessage) ((MessagePage) binh.await(19).getPayload()).getMessages().elementAt(0)).getStatus());
        binh.store.deleteMail(mail.getId());
        binh.store.requestMail(0, 1);
        assertEquals(0, ((MessagePage) binh.await(19).getPayload()).getMessages().size());
    }

    // 48: mail from friends only refuses a stranger's mail
    @Test
    public void mailFromFriendsOnly() throws Exception {
        binh.store.requestFriends(1);
        binh.await(39);
        an.store.sendMessage("binh", "chào");
        String refused = (String) an.await(34).getArgs()[0];
        binh.store.requestMail(0, 1);
        assertEquals(0, ((MessagePage) binh.await(19).getPayload()).getMessages().size());
        binh.store.requestFriends(0);
        binh.await(39);
        an.store.sendMessage("binh", "chào");
        assertFalse(refused.equals(an.await(34).getArgs()[0]));
        binh.store.requestMail(0, 1);
        assertEquals(1, ((MessagePage) binh.await(19).getPayload()).getMessages().size());
    }
    // 27, 28: a profile: the user's balance and a record per game
    @Test
    public void profile() throws Exception {
        an.store.requestUserInfo("binh");
        ListEntry profile = (ListEntry) an.await(20).getArgs()[0];
        assertEquals("binh", profile.getKey());
        assertEquals(10000, profile.getOrder());
        assertTrue(profile.children.size() > 0);
        assertEquals("Phỏm", ((DetailEntry) profile.children.elementAt(0)).getText());
    }

    // 52: the richest first; the street heroes are who won duels
    @Test
    public void leaderboards() throws Exception {
        an.store.buyItem(1, 0);
        an.await(262);
        binh.store.openSection(2);
        java.util.Vector rich = (java.util.Vector) binh.await(23).getArgs()[0];
        assertEquals("binh", ((ListEntry) rich.elementAt(0)).getKey());
        assertEquals("an", ((ListEntry) rich.elementAt(1)).getKey());

        an.enter("bar_0", 10, 10);
        binh.enter("bar_0", 20, 20);
        an.store.sendGameInvite(2, "binh");
        binh.await(277);
        binh.store.answerGameInvite(1, 0, "an");
        binh.await(279);
        an.store.openStreetHeroes();
        ListGroup heroes = (ListGroup) ((java.util.Vector) an.await(317).getArgs()[0]).elementAt(0);
        assertEquals(1, heroes.items.size());
        assertEquals("binh", ((ListEntry) heroes.items.elementAt(0)).getKey());
    }
}
