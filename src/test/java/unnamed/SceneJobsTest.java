package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.norvovo.GameSession;
import server.GameServer;

// Group B, the city and its scenes (jobs 14-26): two users on the stand-in through the program's Store and dispatch.
public class SceneJobsTest {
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

    private static Vector users(Message3 roomState) {
        return ((UserItemList) roomState.getPayload()).getLstUser();
    }

    private static PlayerMessage user(Vector users, String name) {
        for (int i = 0; i < users.size(); i++) {
            if (((PlayerMessage) users.elementAt(i)).getUsername().equals(name)) {
                return (PlayerMessage) users.elementAt(i);
            }
        }
        return null;
    }

    // 14, 15: a gate's scene, who is there and where, a newcomer and a step seen by the others
    @Test
    public void travelToASceneAndWalkInIt() throws Exception {
        an.enter("bar_0", BarScene.areaWidth, BarScene.areaHeight);
        an.store.requestRoomState();
        PlayerMessage me = user(users(an.await(250)), "an");
        assertEquals(BarScene.areaWidth, me.getPosX());
        assertEquals(0, me.getTableId());
        assertEquals(1, me.getGender());

        binh.enter("bar_0", 100, 200);
        assertEquals(200, user(users(an.await(250)), "binh").getPosY());
        binh.store.sendPosition(150, 210, true);
        AnswerInfo step = (AnswerInfo) an.await(264).getPayload();
        assertEquals("binh", step.getTexts().elementAt(0));
        assertEquals("[150, 210, 1]", step.getNumbers().toString());
        assertTrue(binh.quiet(264));
    }

    // 16: the areas of a scene with how full each is; another area is another room
    @Test
    public void switchArea() throws Exception {
        an.enter("beach_0", 10, 10);
        binh.enter("beach_0", 20, 20);
        an.await(250);
        an.store.requestAreaList();
        Vector zones = (Vector) an.await(75).getArgs()[0];
        assertEquals("[0, 0, 0, 1, 0, 2, 0]", zones.toString());
        an.store.joinZone("beach_0", 2, 10, 10);
        an.await(273);
        assertEquals("an", ((UserMessage) binh.await(260).getPayload()).getUsername());
        an.store.requestRoomState();
        Vector users = users(an.await(250));
        assertEquals(1, users.size());
        assertEquals(2, ((PlayerMessage) users.elementAt(0)).getTableId());
    }

    // 17: a portal leads to another part of the scene; THOAT and "Trở lại" lead out to the city
    @Test
    public void portalsAndTheWayOut() throws Exception {
        an.enter("beach_0", 10, 10);
        binh.enter("beach_0", 20, 20);
        an.await(250);
        an.enter("beach_1", 30, 40);
        assertEquals("an", ((UserMessage) binh.await(260).getPayload()).getUsername());
        binh.enter("beach_1", 50, 60);
        assertEquals(50, user(users(an.await(250)), "binh").getPosX());

        an.store.leaveRoom();
        assertEquals("an", ((UserMessage) an.await(260).getPayload()).getUsername());
        binh.await(260);
        binh.store.goBack();
        assertEquals("binh", ((UserMessage) binh.await(260).getPayload()).getUsername());
    }

    // 18, 19: said aloud in the scene (to the others there); the world channel reaches every one on line
    @Test
    public void chatInTheSceneAndOnTheWorldChannel() throws Exception {
        an.enter("park_0", 10, 10);
        binh.enter("park_0", 20, 20);
        an.store.postChat("xin chào");
        DealInfo said = (DealInfo) binh.await(6).getArgs()[0];
        assertEquals("an", said.label);
        assertEquals("xin chào", said.value);
        assertTrue(an.quiet(6));

        GameSession.instance.pending.removeAllElements();
        binh.store.sendChat("cả thế giới", 39);
        Thread.sleep(500);
        assertEquals(2, GameSession.instance.pending.size());
        DealInfo marquee = (DealInfo) GameSession.instance.pending.elementAt(0);
        assertEquals("binh", marquee.label);
        assertEquals("cả thế giới", marquee.value);
    }

    // 20: a whisper reaches its one reader; to someone not on line the sender is told so
    @Test
    public void whisper() throws Exception {
        an.store.sendWhisper("bí mật", "binh");
        AnswerInfo heard = (AnswerInfo) binh.await(48).getPayload();
        assertEquals("[an, bí mật]", heard.getTexts().toString());
        an.store.sendWhisper("alo", "chi");
        assertEquals(1, ((AnswerInfo) an.await(48).getPayload()).getTexts().size());
    }

    // 21, 22: an emotion is shown to the others; an action is played for all in the room
    @Test
    public void emotionsAndActions() throws Exception {
        an.enter("bar_0", 10, 10);
        binh.enter("bar_0", 20, 20);
        an.store.sendEmote(7);
        AnswerInfo emote = (AnswerInfo) binh.await(267).getPayload();
        assertEquals("an", emote.getTexts().elementAt(0));
        assertEquals(Integer.valueOf(7), emote.getNumbers().elementAt(0));

        an.store.sendAction("binh", 16);
        for (LoggedInUser u : new LoggedInUser[] { an, binh }) {
            AnswerInfo act = (AnswerInfo) u.await(266).getPayload();
            assertEquals("[an, binh]", act.getTexts().toString());
            assertEquals("[16]", act.getNumbers().toString());
        }
    }

    // 23: rock-paper-scissors: the invited one's hand against the inviter's; the stake moves to the winner
    @Test
    public void rockPaperScissors() throws Exception {
        an.enter("bar_0", 10, 10);
        binh.enter("bar_0", 20, 20);
        an.store.sendGameInvite(0, "binh");
        AnswerInfo invitation = (AnswerInfo) binh.await(277).getPayload();
        assertEquals("an", invitation.getTexts().elementAt(0));
        binh.store.answerGameInvite(1, 1, (String) invitation.getTexts().elementAt(0));
        AnswerInfo result = (AnswerInfo) an.await(279).getPayload();
        assertEquals("[an, binh]", result.getTexts().toString());
        int stake = ((Integer) result.getNumbers().elementAt(4)).intValue();
        assertTrue(stake > 0);
        assertEquals("[0, " + -stake + ", " + (10000 - stake) + ", 1, " + stake + ", " + (10000 + stake) + "]",
                result.getNumbers().toString());
        binh.await(279);
    }

    // 24, 25: a god drops Koin for the room; the first to pick them up gets them
    @Test
    public void dropAndPickUp() throws Exception {
        LoggedInUser god = new LoggedInUser(server, "thantai", 1);
        try {
            god.enter("park_0", 10, 10);
            an.enter("park_0", 20, 20);
            an.store.dropGift(30, 40, 0);
            assertTrue(god.quiet(271));
            god.store.dropGift(30, 40, 0);
            assertEquals("[30, 40, 0]", ((AnswerInfo) an.await(271).getPayload()).getNumbers().toString());
            binh.enter("park_0", 50, 50);
            binh.store.requestRoomState();
            ItemInfo lying = (ItemInfo) ((UserItemList) binh.await(250).getPayload()).getLstItem().elementAt(0);
            assertEquals(30, lying.getPosX());

            an.store.pickItem(30, 40, 0);
            AnswerInfo picked = (AnswerInfo) binh.await(272).getPayload();
            assertEquals("an", picked.getTexts().elementAt(0));
            Vector n = picked.getNumbers();
            assertEquals(Integer.valueOf(10000 + ((Integer) n.elementAt(3)).intValue()), n.elementAt(4));
            binh.store.pickItem(30, 40, 0);
            assertTrue(binh.quiet(272));
        } finally {
            god.close();
        }
    }
    // 51: lucky numbers: a bet is paid from the balance and listed among the user's numbers
    @Test
    public void luckyNumbers() throws Exception {
        an.store.placeLuckyBet(42, 500);
        assertEquals(1, ((Settings) an.await(4001).getPayload()).getValue());
        an.store.placeLuckyBet(7, 1000000);
        assertEquals(0, ((Settings) an.await(4001).getPayload()).getValue());
        an.store.requestMyLuckyNumbers();
        assertEquals("[42, 500]", ((AnswerInfo) an.await(4002).getPayload()).getNumbers().toString());
        an.store.requestInventory();
        assertEquals(Integer.valueOf(9500), an.await(263).getArgs()[1]);
    }

    // 54: the fortune teller reads the signs of a birth date
    @Test
    public void horoscope() throws Exception {
        an.store.requestFortune(1, "1990-03-5");
        InfoRow[] signs = (InfoRow[]) an.await(305).getArgs()[0];
        assertEquals(2, signs.length);
        assertEquals("Cung Song Ngư", signs[0].title);
        assertEquals("Tuổi Ngọ", signs[1].title);
        an.store.requestHoroscope(signs[0].priority);
        assertTrue(((String) an.await(306).getArgs()[0]).startsWith("Cung Song Ngư: sinh từ ngày 19/2"));
    }
    // 26: with two in the bar one becomes the zombie; the first to hit it with a slipper or an egg wins the prize
    @Test
    public void zombie() throws Exception {
        an.enter("bar_0", 10, 10);
        binh.enter("bar_0", 20, 20);
        binh.store.requestRoomState();
        String zombie = ((UserMessage) an.await(268).getPayload()).getUsername();
        assertEquals(zombie, ((UserMessage) binh.await(268).getPayload()).getUsername());
        LoggedInUser thrower = zombie.equals("an") ? binh : an;
        thrower.store.sendAction(zombie, 16);
        AnswerInfo won = (AnswerInfo) an.await(269).getPayload();
        assertEquals("[" + thrower.name + ", " + zombie + "]", won.getTexts().toString());
        int prize = ((Integer) won.getNumbers().elementAt(1)).intValue();
        assertEquals(Integer.valueOf(10000 + prize), won.getNumbers().elementAt(0));
        thrower.store.sendAction(zombie, 16);
        assertTrue(an.quiet(269));
    }
}
