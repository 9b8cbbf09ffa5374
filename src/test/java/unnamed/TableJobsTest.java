package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.norvovo.GameSession;
import server.GameServer;

// The table games' jobs through the client's Store, queue and dispatch against the server stand-in: two or three
// players, each a Store of his own, at one table.
public class TableJobsTest {
    private GameServer server;
    private final List<Player> players = new Vector<Player>();

    static final class Player implements ScreenListener {
        final String name;
        final Store store = new Store();
        final List<Message3> events = new CopyOnWriteArrayList<Message3>();

        Player(String name) {
            this.name = name;
            store.addListener(this);
        }

        public boolean handleMessage(Message3 message) {
            events.add(message);
            return false;
        }

        // the first event of this command since the last take
        Message3 take(int command) throws InterruptedException {
            for (int i = 0; i < 250; i++) {
                for (Message3 m : events) {
                    if (m.getCommand() == command) {
                        events.remove(m);
                        return m;
                    }
                }
                Thread.sleep(20);
            }
            fail(name + " got no event " + command);
            return null;
        }

        Object[] args(int command) throws InterruptedException {
            return take(command).getArgs();
        }
    }

    @Before
    public void start() throws Exception {
        server = new GameServer("127.0.0.1", 0, 0);
        server.start();
        Config.server = "127.0.0.1:" + server.port();
    }

    @After
    public void stop() throws Exception {
        for (Player p : players) {
            p.store.close();
        }
        server.stop();
    }

    private Player logIn(String name) throws InterruptedException {
        Player p = new Player(name);
        players.add(p);
        server.addAccount(name, "secret");
        p.store.login(name, "secret");
        p.take(3);
        return p;
    }

    // the players, logged in, in the room's first table; the first hosts it
    private Player[] seat(String list, String title, String... names) throws InterruptedException {
        GameSession.title = list;
        GameSession.loginName = names[0];
        Player[] seated = new Player[names.length];
        for (int i = 0; i < names.length; i++) {
            seated[i] = logIn(names[i]);
        }
        seated[0].store.requestRoomList(list);
        RoomInfo3 room = null;
        for (Object r : seated[0].args(42)) {
            if (room == null && ((RoomInfo3) r).gameCode.equals(title)) {
                room = (RoomInfo3) r;
            }
        }
        GameSession.title = title;
        TableData table = null;
        for (Player p : seated) {
            p.store.joinRoom(room.id);
            table = ((TableData[]) p.args(4)[0])[0];
        }
        for (int i = 0; i < seated.length; i++) {
            seated[i].store.joinTable(table.id);
            assertEquals(i + 1, ((Object[]) seated[i].args(5)[0]).length);
            for (int j = 0; j < i; j++) {
                seated[j].take(5);
            }
        }
        return seated;
    }

    // the others get ready, the host starts: each one's start event
    private Message3[] deal(Player[] seated) throws InterruptedException {
        for (int i = 1; i < seated.length; i++) {
            seated[i].store.toggleReady();
            for (Player p : seated) {
                p.take(7);
            }
        }
        seated[0].store.startGame();
        Message3[] starts = new Message3[seated.length];
        for (int i = 0; i < seated.length; i++) {
            starts[i] = seated[i].take(8);
        }
        return starts;
    }

    // job 59: the game's rooms come grouped by their tab; choosing one lists its tables and the balance
    @Test
    public void chooseAGameRoom() throws Exception {
        Player an = logIn("an");
        GameSession.title = "tienlenmn";
        an.store.requestRoomList("tienlenmn");
        RoomInfo3[] rooms = (RoomInfo3[]) an.take(42).getArgs();
        assertEquals(2, rooms.length);
        assertEquals("Miền Nam", rooms[0].groupName);
        assertEquals("tienlenmndc", rooms[1].gameCode);
        assertTrue(rooms[1].betUnit > 0 && rooms[1].betLimit > rooms[1].betUnit);
        an.store.joinRoom(rooms[1].id);
        Object[] tables = an.args(4);
        assertTrue(((TableData[]) tables[0]).length > 0);
        assertEquals(rooms[1].id, ((TableData[]) tables[0])[0].roomId);
        assertEquals(10000, ((Integer) tables[1]).intValue());
        an.store.goBack();
        an.take(401);
    }

    // job 60: a table joined; the one there sees the newcomer, a free table is found, a reload shows who sits
    @Test
    public void browseAndJoinATable() throws Exception {
        Player[] seated = seat("phom", "phom", "an", "binh");
        Player chi = logIn("chi");
        chi.store.joinRoom(((RoomInfo3) pickRoom(chi, "phom")).id);
        TableData first = ((TableData[]) chi.args(4)[0])[0];
        assertEquals(2, first.status);
        chi.store.requestFreeTable();
        assertEquals(first.id, ((Integer) chi.args(24)[0]).intValue());
        chi.store.requestTableList(first.roomId);
        assertEquals(2, ((TableData[]) chi.take(18).getPayload())[0].status);
        chi.store.joinTable(first.id);
        Object[] joined = chi.args(5);
        CardData[] everyone = (CardData[]) joined[0];
        assertEquals(3, everyone.length);
        assertTrue(everyone[0].isHost);
        assertEquals("chi", ((CardData[]) seated[0].args(5)[0])[0].userName);
        // a table with a password: only with it
        seated[0].store.setPassword("kin");
        seated[0].args(142);
        Player dung = logIn("dung");
        dung.store.joinRoom(first.roomId);
        assertTrue(((TableData[]) dung.args(4)[0])[0].locked);
        // the lobby's chat reaches who is in the room, not those at the tables
        Player em = logIn("em");
        em.store.joinRoom(first.roomId);
        em.take(4);
        dung.store.sendChat("chao");
        Vector said = ((AnswerInfo) em.take(45).getPayload()).getTexts();
        assertEquals("dung", said.elementAt(0));
        assertEquals("chao", said.elementAt(1));
        dung.store.joinTableWithPassword(first.id, "kin");
        assertEquals(4, ((CardData[]) dung.args(5)[0]).length);
    }

    private Object pickRoom(Player p, String list) throws InterruptedException {
        p.store.requestRoomList(list);
        return p.args(42)[0];
    }

    // job 64: ready flags reach everyone, the host's start deals each player his own hand
    @Test
    public void readyStartAndDeal() throws Exception {
        Player[] seated = seat("tienlenmb", "tienlenmb", "an", "binh");
        seated[1].store.toggleReady();
        SeatUpdate[] flags = seatUpdates(seated[0].args(7));
        assertEquals("binh", flags[1].playerName);
        assertTrue(flags[1].ready);
        seated[1].take(7);
        seated[0].store.startGame();
        Object[] mine = seated[0].args(8);
        Object[] yours = seated[1].args(8);
        assertEquals(13, ((Vector) mine[0]).size());
        assertEquals("an", mine[1]);
        Vector both = new Vector((Vector) mine[0]);
        both.retainAll((Vector) yours[0]);
        assertTrue(both.isEmpty());
    }

    private static SeatUpdate[] seatUpdates(Object[] args) {
        SeatUpdate[] updates = new SeatUpdate[args.length];
        System.arraycopy(args, 0, updates, 0, args.length);
        return updates;
    }

    // job 61: the host's stake, password and player count; the idle list, an invitation, a kick and a leave
    @Test
    public void hostAndCommonTableFunctions() throws Exception {
        Player[] seated = seat("lieng", "lieng", "an", "binh");
        seated[0].store.sendChat("xin chao");
        assertEquals("an", ((DealInfo) seated[1].args(6)[0]).label);
        seated[0].store.setBet(500);
        assertEquals(500, ((Integer) seated[1].args(161)[1]).intValue());
        seated[0].take(161);
        seated[0].store.setPlayerCount(3);
        assertTrue(((String) seated[0].args(141)[0]).indexOf("3") >= 0);
        Player chi = logIn("chi");
        chi.store.joinRoom(((RoomInfo3) pickRoom(chi, "lieng")).id);
        chi.take(4);
        seated[0].store.requestIdleUsers();
        Vector idle = (Vector) seated[0].args(801)[0];
        assertEquals("chi", ((ListEntry) idle.elementAt(0)).getKey());
        seated[0].store.invite("chi");
        assertTrue(((String) seated[0].args(802)[0]).endsWith("chi"));
        Object[] invitation = chi.args(803);
        assertEquals("an", invitation[0]);
        chi.store.joinTable(((Integer) invitation[2]).intValue());
        chi.take(5);
        seated[0].store.kick("chi");
        Object[] kicked = chi.args(17);
        assertEquals("chi", kicked[0]);
        assertEquals(1, ((Integer) kicked[3]).intValue());
        assertEquals("chi", seated[1].args(17)[0]);
        seated[0].store.leaveTable();
        Object[] left = seated[1].args(17);
        assertEquals("an", left[0]);
        assertEquals("binh", left[1]);
    }

    // job 62, Tiến lên: a play reaches the other with the turn; a pass gives the lead back
    @Test
    public void tienLen() throws Exception {
        Player[] seated = seat("tienlenmn", "tienlenmn", "an", "binh");
        Message3[] dealt = deal(seated);
        Object[][] starts = { dealt[0].getArgs(), dealt[1].getArgs() };
        Vector hand = (Vector) starts[0][0];
        // the hand reads in Tiến lên order, threes first and twos last
        for (int i = 1; i < hand.size(); i++) {
            String before = Card3.NAMES[((Integer) hand.elementAt(i - 1)).intValue()];
            String after = Card3.NAMES[((Integer) hand.elementAt(i)).intValue()];
            assertTrue(before + " " + after, Card3.rankValue(before.substring(0, 1)) <= Card3.rankValue(after.substring(0, 1)));
        }
        Vector play = new Vector();
        play.addElement(hand.elementAt(0));
        seated[0].store.playCards(play);
        DetailData played = (DetailData) seated[1].args(9)[0];
        assertEquals("an", played.playerName);
        assertEquals("binh", played.turn);
        assertEquals(play, played.items);
        assertEquals(12, played.score);
        seated[1].store.passTurn();
        Object[] passed = seated[0].args(1707);
        assertEquals("binh", passed[0]);
        assertEquals("an", passed[1]);
        assertEquals(Boolean.TRUE, passed[2]);
        seated[0].store.playAutoWin(new Vector());
        Vector results = (Vector) seated[1].args(14)[0];
        assertEquals(2, results.size());
        assertEquals(12, ((LinkInfo) results.elementAt(0)).cards.size());
    }

    // job 62, Phỏm: discards, a draw only the drawer sees, an eat, the fourth discard's lay-down, the end of the hand
    @Test
    public void phom() throws Exception {
        Player[] seated = seat("phom", "phom", "an", "binh");
        Message3[] dealt = deal(seated);
        Object[][] starts = { dealt[0].getArgs(), dealt[1].getArgs() };
        Vector[] hands = { new Vector((Vector) starts[0][1]), new Vector((Vector) starts[1][1]) };
        assertEquals(10, hands[0].size());
        assertEquals(9, hands[1].size());
        seated[0].store.sendDiscard(((Integer) hands[0].remove(0)).intValue());
        Object[] discarded = seated[1].args(9);
        assertEquals("an", discarded[0]);
        assertEquals("binh", discarded[2]);
        seated[0].take(9);
        seated[1].store.sendEat(new Vector());
        assertEquals(discarded[1], ((MoveInfo) seated[0].args(11)[0]).cardIndex);
        seated[1].take(11);
        hands[1].addElement(discarded[1]);
        for (int turn = 1; turn < 8; turn++) {
            Player p = seated[turn % 2];
            Player other = seated[1 - turn % 2];
            if (turn > 1) {
                p.store.sendDraw();
                Object[] drawn = p.args(10);
                assertEquals(2, drawn.length);
                assertEquals(1, other.args(10).length);
                hands[turn % 2].addElement(drawn[1]);
            }
            p.store.sendDiscard(((Integer) hands[turn % 2].remove(0)).intValue());
            p.take(9);
            other.take(9);
            if (turn >= 6) {
                // the fourth discard: lay down, then (not) attach; the turn goes on, or the hand ends
                p.take(12);
                Vector run = new Vector();
                run.addElement(hands[turn % 2].elementAt(0));
                Vector runs = new Vector();
                runs.addElement(run);
                p.store.sendLayDown(runs);
                assertEquals(p.name, other.args(13)[0]);
                p.take(13);
                p.take(15);
                p.store.sendSkipAttach();
                if (turn == 6) {
                    assertEquals("binh", other.args(16)[1]);
                    p.take(16);
                }
            }
        }
        Vector results = (Vector) seated[0].args(14)[0];
        assertEquals(2, results.size());
        assertEquals(hands[1].size() - 1, ((CardUpdate) results.elementAt(1)).handCodes.size());
    }

    // job 62, Ba cây: turned cards reach the other; when all are turned the hand ends with every hand shown
    @Test
    public void baCay() throws Exception {
        Player[] seated = seat("bacay", "bacaynew", "an", "binh");
        seated[0].store.changeRule(1);
        assertEquals("1", seated[1].args(79)[0]);
        seated[0].take(79);
        Message3[] dealt = deal(seated);
        Object[][] starts = { dealt[0].getArgs(), dealt[1].getArgs() };
        Vector hand = (Vector) starts[0][0];
        assertEquals(3, hand.size());
        Vector first = new Vector();
        first.addElement(hand.elementAt(0));
        seated[0].store.sendCards(first);
        Object[] turned = seated[1].args(1702);
        assertEquals("an", turned[0]);
        assertEquals(first, turned[1]);
        seated[0].store.sendCards(new Vector(hand.subList(1, 3)));
        assertEquals(hand, seated[1].args(1702)[1]);
        seated[1].store.sendCards((Vector) starts[1][0]);
        Vector results = (Vector) seated[0].args(14)[0];
        assertEquals(3, ((Result) results.elementAt(1)).cards.size());
    }

    // job 62, Mậu binh: each one's arrangement is announced; when all are done the rows are shown and the hand ends
    @Test
    public void mauBinh() throws Exception {
        Player[] seated = seat("bing", "bing", "an", "binh");
        Message3[] dealt = deal(seated);
        Vector[] hands = new Vector[2];
        for (int i = 0; i < 2; i++) {
            hands[i] = ((AnswerInfo) dealt[i].getPayload()).getNumbers();
            assertEquals(13, hands[i].size());
        }
        seated[0].store.sendArrangement(1, hands[0]);
        AnswerInfo done = (AnswerInfo) seated[1].take(98).getPayload();
        assertEquals("an", done.getTexts().elementAt(0));
        assertEquals(1, ((Integer) done.getNumbers().elementAt(0)).intValue());
        seated[0].take(98);
        seated[1].store.sendArrangement(1, hands[1]);
        for (int row = 0; row < 3; row++) {
            AnswerInfo shown = (AnswerInfo) seated[0].take(99).getPayload();
            assertEquals(8, shown.getTexts().size());
            assertEquals(row < 2 ? 10 : 6, shown.getNumbers().size());
        }
        Vector results = (Vector) seated[0].args(14)[0];
        assertEquals("binh", ((CardUpdate) results.elementAt(1)).userName);
    }

    // job 62, Liêng: a raise and a fold reach the other with the turn; the hand then ends
    @Test
    public void lieng() throws Exception {
        Player[] seated = seat("lieng", "lieng", "an", "binh");
        Message3[] dealt = deal(seated);
        Object[][] starts = { dealt[0].getArgs(), dealt[1].getArgs() };
        assertEquals("an", starts[1][2]);
        assertEquals(3, ((Vector) starts[1][3]).size());
        seated[0].store.sendBet(200);
        Object[] raised = seated[1].args(1708);
        assertEquals("an", raised[0]);
        assertEquals("binh", raised[1]);
        assertEquals(200, ((Integer) raised[3]).intValue());
        seated[1].store.sendFold();
        assertEquals("binh", seated[0].args(1709)[0]);
        Vector results = (Vector) seated[0].args(14)[0];
        assertEquals(3, ((Result) results.elementAt(0)).cards.size());
    }

    // job 63, Triệu phú: the set's size, a right answer bringing the next question, the last question ending the game
    @Test
    public void trieuPhu() throws Exception {
        Player[] seated = seat("trieuphu", "trieuphu", "an", "binh");
        seated[0].store.setQuestionCount(2);
        assertEquals(2, ((Integer) seated[1].args(1705)[0]).intValue());
        seated[0].take(1705);
        LyricsInfo question = (LyricsInfo) deal(seated)[1].getArgs()[0];
        assertEquals(4, question.options.length);
        seated[0].store.answer(1, question.id);
        QuizState right = (QuizState) seated[1].args(1704)[0];
        assertEquals("an", right.name);
        assertTrue(right.correct);
        assertNotNull(right.message);
        seated[0].take(1704);
        seated[1].store.answer(1, right.message.id);
        assertFalse(((QuizState) seated[0].args(1704)[0]).correct);
        seated[0].store.answer(2, right.message.id);
        Vector scores = (Vector) seated[1].args(14)[0];
        assertEquals(1, ((ScoreEntry) scores.elementAt(0)).point);
    }

    // job 63, Caro: each move reaches the other with the turn; five in a row ends the game
    @Test
    public void caro() throws Exception {
        Player[] seated = seat("caro", "caro", "an", "binh");
        Object[] start = deal(seated)[1].getArgs();
        assertEquals("an", start[0]);
        assertEquals("binh", start[1]);
        for (int i = 0; i < 5; i++) {
            seated[0].store.sendMove(5, 5 + i);
            AnswerInfo moved = (AnswerInfo) ((Object[]) seated[1].args(315))[0];
            assertEquals("binh", moved.getTexts().elementAt(1));
            assertEquals(5 + i, ((Integer) moved.getNumbers().elementAt(1)).intValue());
            seated[0].take(315);
            if (i < 4) {
                seated[1].store.sendMove(6, 5 + i);
                seated[0].take(315);
                seated[1].take(315);
            }
        }
        Object[] end = seated[1].args(14);
        assertEquals("an", end[0]);
        assertEquals("5", end[2]);
        assertEquals("9", end[4]);
    }

    // job 63, Lướt ván: the arrows are dealt, each run's hit reaches the other, after the last run the race ends
    @Test
    public void luotVan() throws Exception {
        Player[] seated = seat("luotvan", "luotvan", "an", "binh");
        seated[0].store.setSpeed(3);
        assertEquals(3, ((Settings) seated[1].take(219).getPayload()).getValue());
        Object[] start = deal(seated)[1].getArgs();
        Vector arrows = (Vector) start[1];
        assertEquals(0, arrows.size() % 5);
        for (int run = 1; run <= arrows.size() / 5; run++) {
            seated[0].store.sendHit(run, 2);
            AnswerInfo hit = (AnswerInfo) seated[1].take(213).getPayload();
            assertEquals("an", hit.getTexts().elementAt(0));
            seated[1].store.sendHit(run, 0);
        }
        AnswerInfo end = (AnswerInfo) seated[1].take(214).getPayload();
        assertEquals("an", end.getTexts().elementAt(2));
        assertEquals(arrows.size() / 5, ((Integer) end.getNumbers().elementAt(0)).intValue());
    }

    // job 63, Nhảy cọc: the poles and the first jumper are dealt, a jump reaches the other with the turn, passes end it
    @Test
    public void nhayCoc() throws Exception {
        Player[] seated = seat("nhaycot", "nhaycot", "an", "binh");
        Object[] start = deal(seated)[1].getArgs();
        ItemInfo2[] places = (ItemInfo2[]) start[0];
        assertEquals("binh", places[1].userName);
        assertEquals(7, places[1].column);
        assertEquals("0", start[2]);
        seated[0].store.sendMove(1);
        MoveInfo jump = (MoveInfo) seated[1].args(11)[0];
        assertEquals("an", jump.userName);
        assertEquals(1, jump.cardIndex);
        assertEquals(0, jump.cardA);
        assertEquals("binh", seated[1].args(10)[0]);
        seated[0].take(10);
        seated[1].store.passTurn();
        assertEquals("an", seated[0].args(10)[0]);
        seated[0].store.passTurn();
        Object[] end = seated[1].args(14);
        assertEquals("an", ((Vector) end[0]).elementAt(0));
        assertEquals(new Integer(1), ((Vector) end[1]).elementAt(0));
    }
}
