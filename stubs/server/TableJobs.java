// Part of the game server stand-in (see GameServer): the table games, their rooms, tables and hands.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import unnamed.AnswerInfo;
import unnamed.Card3;
import unnamed.TurnState;

/**
 * The table games as a game server keeps them: rooms per game, their tables, who sits where, the ready flags, the
 * stake, the dealt hands. A table deals the cards and passes each play on to the others there, with the turn to the
 * next player. It judges no play and computes no winner: a hand ends when a player has no cards left, when every
 * player has had the turns the deal gives, or when the client says so.
 */
final class TableJobs {

    /** A connection's way out: the frame type and its payload. */
    interface Out {
        void send(int type, byte[] payload) throws IOException;
    }

    // the rooms: the game list they are shown in, the game, the tab, the name, the least and the largest stake
    static final Object[][] ROOMS = {
        { "tienlenmb", "tienlenmb", "Bình dân", "Phòng 1", 100, 1000 },
        { "tienlenmb", "tienlenmb", "Đại gia", "Phòng VIP", 1000, 10000 },
        { "tienlenmn", "tienlenmn", "Miền Nam", "Phòng 1", 100, 1000 },
        { "tienlenmn", "tienlenmndc", "Đếm cây", "Phòng 2", 100, 1000 },
        { "phom", "phom", "Bình dân", "Phòng 1", 100, 1000 },
        { "phom", "phom", "Đại gia", "Phòng VIP", 1000, 10000 },
        { "bacay", "bacay", "Ba cây gà", "Phòng 1", 100, 1000 },
        { "bacay", "bacaynew", "Ba cây mới", "Phòng 2", 100, 1000 },
        { "bing", "bing", "Bình dân", "Phòng 1", 100, 1000 },
        { "lieng", "lieng", "Bình dân", "Phòng 1", 100, 1000 },
        { "trieuphu", "trieuphu", "Bình dân", "Phòng 1", 100, 1000 },
        { "caro", "caro", "Bình dân", "Phòng 1", 100, 1000 },
        { "luotvan", "luotvan", "Bãi biển", "Lướt ván", 100, 1000 },
        { "nhaycot", "nhaycot", "Công viên", "Nhảy cọc", 100, 1000 } };
    static final int TABLES = 6;
    // the seat codes the client lays the seats out by, and the layout each seat sees another seat's player at
    static final int[] SEATS = { 0, 9, 6, 3 };
    static final int[][] VIEW = { { 6, 3, 0, 9 }, { 9, 6, 3, 0 }, { 0, 9, 6, 3 }, { 3, 0, 9, 6 } };
    // the quiz: question, the four options, the number (1-4) of the right one
    static final Object[][] QUESTIONS = {
        { "Thủ đô của Việt Nam là?", "Hà Nội", "Huế", "Đà Nẵng", "Sài Gòn", 1 },
        { "Một năm có bao nhiêu tháng?", "10", "11", "12", "13", 3 },
        { "Sông nào chảy qua Hà Nội?", "Sông Hương", "Sông Hồng", "Sông Hàn", "Sông Đà", 2 },
        { "2 + 2 x 2 = ?", "8", "6", "4", "10", 2 },
        { "Con vật nào là biểu tượng của năm Tý?", "Trâu", "Hổ", "Chuột", "Mèo", 3 } };
    // Lướt ván: how many runs of five arrows a race has
    static final int RUNS = 8;
    // Nhảy cọc: where each seat starts on the 8 x 5 poles, and how many jumps a game lasts
    static final int[][] CORNERS = { { 0, 0 }, { 7, 4 }, { 0, 4 }, { 7, 0 } };
    static final int JUMPS = 40;

    private static final Map<GameServer, TableJobs> SERVERS = new WeakHashMap<GameServer, TableJobs>();

    static synchronized TableJobs of(GameServer server) {
        TableJobs jobs = SERVERS.get(server);
        if (jobs == null) {
            jobs = new TableJobs();
            SERVERS.put(server, jobs);
        }
        return jobs;
    }

    final class Room {
        int id;
        String list;
        String game;
        String group;
        String name;
        int least;
        int most;
        final List<Table> tables = new ArrayList<Table>();
    }

    final class Table {
        int id;
        Room room;
        final List<Player> players = new ArrayList<Player>();
        Player host;
        String password = "";
        int stake;
        int capacity;
        int rule;
        int questions = 5;
        int speed = 2;
        boolean playing;
        // the hand: the deck, whose turn it is, who played last, the last discard and its owner, the quiz question
        final List<Integer> deck = new ArrayList<Integer>();
        Player turn;
        Player leader;
        Player discarder;
        int discard = -1;
        int question;
        int least; // Liêng: the bet to match; Nhảy cọc: the passes in a row
        final Map<String, Player> board = new HashMap<String, Player>();
    }

    final class Player {
        final String name;
        GameServer.Account account;
        Out out;
        Room room;
        Table table;
        int seat;
        boolean ready;
        // in a hand: the cards, the discards (Phỏm) and the arrangement (Mậu binh); passed (Tiến lên), done (Phỏm's
        // lay-down, Mậu binh's arrangement, the quiz's answer), folded (Liêng); acted: Phỏm's discards, Ba cây's turned
        // cards, Liêng's turns; score: right answers, Lướt ván's hits, Nhảy cọc's jumps; hits: Lướt ván's last run;
        // col, row: Nhảy cọc's pole
        final List<Integer> hand = new ArrayList<Integer>();
        final List<Integer> discards = new ArrayList<Integer>();
        final List<Integer> arranged = new ArrayList<Integer>();
        boolean passed;
        boolean done;
        boolean folded;
        int acted;
        int score;
        int hits;
        int col;
        int row;

        Player(String name) {
            this.name = name;
        }
    }

    final List<Room> rooms = new ArrayList<Room>();
    final Map<String, Player> players = new HashMap<String, Player>();
    private final Random random = new Random();

    TableJobs() {
        int tableId = 1;
        for (int i = 0; i < ROOMS.length; i++) {
            Room room = new Room();
            room.id = i + 1;
            room.list = (String) ROOMS[i][0];
            room.game = (String) ROOMS[i][1];
            room.group = (String) ROOMS[i][2];
            room.name = (String) ROOMS[i][3];
            room.least = (Integer) ROOMS[i][4];
            room.most = (Integer) ROOMS[i][5];
            for (int j = 0; j < TABLES; j++) {
                Table table = new Table();
                table.id = tableId++;
                table.room = room;
                table.stake = room.least;
                table.capacity = room.game.equals("caro") || room.game.equals("luotvan") ? 2 : 4;
                room.tables.add(table);
            }
            rooms.add(room);
        }
    }

    /** Answers one request of a connection that has logged in; false if the request is not a table's. */
    synchronized boolean handle(GameServer.Account account, Out out, int type, byte[] payload) throws IOException {
        if (account == null) {
            return false;
        }
        Player p = players.get(account.name);
        if (p == null) {
            p = new Player(account.name);
            players.put(account.name, p);
        }
        p.account = account;
        p.out = out;
        Table t = p.table;
        boolean setting = type == 53 || type == 70 || type == 73 || type == 74 || type == 79 || type == 211 || type == 212;
        if (t == null && setting) {
            return true;
        }
        switch (type) {
            case 2:
                roomList(p, (String) texts(payload).get(0));
                return true;
            case 3:
                joinRoom(p, room(numbers(payload).get(0)));
                return true;
            case 4:
                if (p.room == null) {
                    return false;
                }
                p.room = null;
                send(p, 4, answer(null, null));
                return true;
            case 5:
                send(p, 5, tableList(room(numbers(payload).get(0)), p));
                return true;
            case 50:
                return chat(p, (String) texts(payload).get(0));
            case 51:
                joinTable(p, payload);
                return true;
            case 52:
                leave(p, false);
                return true;
            case 53:
                p.ready = !p.ready;
                readyFlags(t);
                return true;
            case 54:
                start(p);
                return true;
            case 60:
                if (t != null && t.host == p) {
                    Player kicked = find(t, (String) texts(payload).get(0));
                    if (kicked != null) {
                        leave(kicked, true);
                    }
                }
                return true;
            case 66:
                idle(p);
                return true;
            case 67:
                invite(p, (String) texts(payload).get(0));
                return true;
            case 68:
                freeTable(p);
                return true;
            case 70:
                t.stake = numbers(payload).get(0);
                broadcast(t, 70, answer(list(p.name), list(t.stake)));
                return true;
            case 73:
                t.password = (String) texts(payload).get(0);
                String done = t.password.length() > 0 ? "Đã đặt mật khẩu bàn" : "Đã bỏ mật khẩu bàn";
                send(p, 73, new Proto().text(1, done).toBytes());
                return true;
            case 74:
                t.capacity = numbers(payload).get(0);
                send(p, 74, new Proto().text(1, "Bàn chơi tối đa " + t.capacity + " người").toBytes());
                return true;
            case 79:
                t.rule = numbers(payload).get(0);
                broadcast(t, 79, answer(null, list(t.rule, t.stake)));
                return true;
            case 211:
                t.questions = numbers(payload).get(0);
                broadcast(t, 211, new Proto().number(1, t.questions).toBytes());
                return true;
            case 212:
                t.speed = numbers(payload).get(0);
                broadcast(t, 212, new Proto().number(1, t.speed).toBytes());
                return true;
            case 273:
                // Lướt ván and Nhảy cọc are entered from a scene like one; any other title is a scene, out of the lobby
                for (Room r : rooms) {
                    if (r.game.equals(texts(payload).get(0)) && (r.game.equals("luotvan") || r.game.equals("nhaycot"))) {
                        joinRoom(p, r);
                        return true;
                    }
                }
                p.room = null;
                return false;
            default:
                return play(p, t, type, payload);
        }
    }

    // the plays of a hand, by game
    private boolean play(Player p, Table t, int type, byte[] payload) throws IOException {
        if (t == null || !t.playing) {
            return type >= 55 && type <= 315;
        }
        String game = t.room.game;
        switch (type) {
            case 55:
                draw(p, t);
                return true;
            case 56:
                eat(p, t);
                return true;
            case 57:
                if (game.equals("phom")) {
                    discard(p, t, numbers(payload).get(0));
                } else {
                    playCards(p, t, numbers(payload));
                }
                return true;
            case 58:
                layDown(p, t, TurnState.parseFrom(payload));
                return true;
            case 61:
                attach(p, t);
                return true;
            case 63:
                // Ù, or a win on the deal: the client says the hand is over
                endHand(t, p);
                return true;
            case 72:
                pass(p, t);
                return true;
            case 76:
                bet(p, t, numbers(payload).get(0), false);
                return true;
            case 78:
                bet(p, t, 0, true);
                return true;
            case 98:
                arrange(p, t, numbers(payload));
                return true;
            case 200:
                flip(p, t, numbers(payload).size());
                return true;
            case 210:
                answerQuestion(p, t, numbers(payload).get(0));
                return true;
            case 213:
                hit(p, t, numbers(payload));
                return true;
            case 315:
                move(p, t, numbers(payload));
                return true;
            default:
                return false;
        }
    }

    /** Where a user plays (for a friend list): his game, room and table; null when at no table. */
    synchronized Object[] place(String name) {
        Player p = players.get(name);
        if (p == null || p.table == null) {
            return null;
        }
        return new Object[] { p.table.room.game, p.table.room.id, p.table.id };
    }

    // --- the lobby ---

    private void roomList(Player p, String list) throws IOException {
        Proto reply = new Proto();
        for (Room r : rooms) {
            if (r.list.equals(list)) {
                int online = 0;
                for (Player other : players.values()) {
                    if (other.room == r) {
                        online++;
                    }
                }
                reply.message(1, new Proto().number(1, r.id).text(2, r.name).text(3, r.group).number(4, online)
                        .number(5, r.most).number(6, r.least).number(7, 100).text(8, r.game));
            }
        }
        send(p, 2, reply.toBytes());
    }

    private void joinRoom(Player p, Room room) throws IOException {
        p.room = room;
        send(p, 3, tableList(room, p));
    }

    private byte[] tableList(Room room, Player p) {
        Proto reply = new Proto();
        for (int i = 0; i < room.tables.size(); i++) {
            Table t = room.tables.get(i);
            reply.message(1, new Proto().number(1, t.id).number(2, room.id).text(3, "Bàn " + (i + 1))
                    .text(4, String.valueOf(t.stake)).number(5, t.players.size()).number(6, t.capacity)
                    .number(7, t.playing ? 1 : 0).number(8, t.password.length() > 0 ? 1 : 0));
        }
        return reply.number(2, p.account.balance).toBytes();
    }

    private boolean chat(Player p, String text) throws IOException {
        if (p.table != null) {
            for (Player other : p.table.players) {
                if (other != p) {
                    send(other, 50, answer(list(p.name, text), null));
                }
            }
            return true;
        }
        if (p.room != null) {
            for (Player other : players.values()) {
                if (other != p && other.room == p.room && other.table == null) {
                    send(other, 44, answer(list(p.name, text), null));
                }
            }
            return true;
        }
        return false;
    }

    // joinTable(id), joinTableWithPassword(id, password) or joinGame(room, table)
    private void joinTable(Player p, byte[] payload) throws IOException {
        AnswerInfo request = AnswerInfo.parseFrom(payload);
        Table t = table(((Integer) request.getNumbers().elementAt(0)).intValue());
        String password = request.getTexts().size() > 0 ? (String) request.getTexts().elementAt(0) : "";
        if (t == null) {
            error(p, "Bàn chơi không tồn tại");
            return;
        }
        if (t.players.size() >= t.capacity) {
            error(p, "Bàn chơi đã đủ người");
            return;
        }
        if (t.playing) {
            error(p, "Bàn đang chơi, hãy chọn bàn khác");
            return;
        }
        if (t.password.length() > 0 && !t.password.equals(password)) {
            error(p, "Sai mật khẩu bàn");
            return;
        }
        if (p.table != null) {
            leave(p, false);
        }
        p.room = t.room;
        p.table = t;
        p.ready = false;
        p.seat = 0;
        while (find(t, p.seat) != null) {
            p.seat++;
        }
        int at = 0;
        while (at < t.players.size() && t.players.get(at).seat < p.seat) {
            at++;
        }
        t.players.add(at, p);
        if (t.host == null) {
            t.host = p;
        }
        send(p, 51, playerList(t, t.players));
        for (Player other : t.players) {
            if (other != p) {
                send(other, 51, playerList(t, Collections.singletonList(p)));
            }
        }
    }

    private byte[] playerList(Table t, List<Player> list) {
        Proto reply = new Proto();
        for (Player pl : list) {
            Proto info = new Proto().number(1, pl.account.id).text(2, pl.name).number(3, pl.account.gender);
            for (int item : pl.account.items) {
                info.number(4, item);
            }
            // Nhảy cọc's screen places the players by their seat number, the card tables by the seat's code
            info.number(5, t.room.game.equals("nhaycot") ? pl.seat : SEATS[pl.seat]).number(6, pl.account.balance)
                    .number(7, pl == t.host ? 1 : 0).number(8, pl.ready ? 1 : 0).number(9, 0);
            reply.message(1, info);
        }
        reply.number(2, t.stake);
        String game = t.room.game;
        if (game.equals("bacaynew")) {
            reply.number(3, t.rule);
        } else if (game.equals("luotvan")) {
            reply.number(3, t.speed);
        } else if (game.equals("trieuphu") || game.equals("caro")) {
            reply.number(4, 0).number(5, t.questions);
        } else if (game.equals("lieng")) {
            reply.number(7, t.stake * 10).number(8, t.stake);
        }
        return reply.toBytes();
    }

    // a player leaves the table or is kicked: everyone there, the leaver too, hears who left and who hosts now
    private void leave(Player p, boolean kicked) throws IOException {
        Table t = p.table;
        if (t == null) {
            send(p, 52, answer(list(p.name, "", ""), list(kicked ? 1 : 0, 0)));
            return;
        }
        String turn = "";
        boolean lead = false;
        if (t.playing && t.turn == p) {
            t.turn = next(t, p);
            turn = t.turn == null ? "" : t.turn.name;
            lead = t.turn == t.leader;
        }
        if (t.host == p) {
            t.host = t.players.size() > 1 ? next(t, p, false) : null;
        }
        broadcast(t, 52, answer(list(p.name, t.host == null ? "" : t.host.name, turn), list(kicked ? 1 : 0, lead ? 1 : 0)));
        t.players.remove(p);
        p.table = null;
        p.ready = false;
        if (t.playing && t.players.size() < 2) {
            endAlone(t, p);
        }
        if (t.players.isEmpty()) {
            t.password = "";
            t.stake = t.room.least;
        }
    }

    private void readyFlags(Table t) throws IOException {
        List<String> names = new ArrayList<String>();
        List<Integer> flags = new ArrayList<Integer>();
        for (Player pl : t.players) {
            names.add(pl.name);
            flags.add(pl.ready ? 1 : 0);
        }
        broadcast(t, 53, answer(names, flags));
    }

    private void idle(Player p) throws IOException {
        List<String> names = new ArrayList<String>();
        List<Integer> levels = new ArrayList<Integer>();
        for (Player other : players.values()) {
            if (other != p && other.room != null && other.table == null) {
                names.add(other.name);
                levels.add(1);
            }
        }
        send(p, 66, answer(names, levels));
    }

    private void invite(Player p, String name) throws IOException {
        Player invited = players.get(name);
        if (p.table != null && invited != null && invited.table == null) {
            send(invited, 69, answer(list(p.name, p.name + " mời bạn vào bàn chơi " + p.table.id), list(p.table.id)));
        }
    }

    private void freeTable(Player p) throws IOException {
        int found = -1;
        if (p.room != null) {
            for (Table t : p.room.tables) {
                boolean open = !t.playing && t.password.length() == 0 && t.players.size() < t.capacity;
                if (open && (found == -1 || t.players.size() > 0)) {
                    found = t.id;
                    if (t.players.size() > 0) {
                        break;
                    }
                }
            }
        }
        send(p, 68, new Proto().number(1, found).toBytes());
    }

    // --- a hand ---

    private void start(Player p) throws IOException {
        Table t = p.table;
        if (t == null || t.host != p || t.playing) {
            return;
        }
        if (t.players.size() < 2) {
            error(p, "Cần ít nhất 2 người chơi để bắt đầu");
            return;
        }
        for (Player pl : t.players) {
            if (pl != t.host && !pl.ready) {
                error(p, "Chưa đủ người chơi sẵn sàng");
                return;
            }
        }
        t.playing = true;
        t.deck.clear();
        for (int i = 0; i < 52; i++) {
            t.deck.add(i);
        }
        Collections.shuffle(t.deck, random);
        t.turn = t.host;
        t.leader = null;
        t.discarder = null;
        t.discard = -1;
        t.least = 0;
        t.board.clear();
        for (Player pl : t.players) {
            pl.hand.clear();
            pl.discards.clear();
            pl.arranged.clear();
            pl.passed = false;
            pl.done = false;
            pl.folded = false;
            pl.acted = 0;
            pl.score = 0;
            pl.hits = 0;
        }
        String game = t.room.game;
        if (game.equals("trieuphu")) {
            t.question = 0;
            broadcast(t, 54, question(t.question).toBytes());
        } else if (game.equals("caro")) {
            Player second = next(t, t.host);
            broadcast(t, 54, answer(list(t.host.name, second.name), list(t.host.account.balance, second.account.balance)));
        } else if (game.equals("nhaycot")) {
            List<String> names = new ArrayList<String>();
            List<Integer> numbers = new ArrayList<Integer>();
            for (Player pl : t.players) {
                pl.col = CORNERS[pl.seat][0];
                pl.row = CORNERS[pl.seat][1];
                names.add(pl.name);
                numbers.addAll(list(pl.account.balance, pl.col, pl.row));
            }
            numbers.addAll(list(0, t.host.seat, 0, 0, 0));
            broadcast(t, 54, answer(names, numbers));
        } else if (game.equals("luotvan")) {
            Player second = next(t, t.host);
            List<Integer> numbers = list(t.host.account.balance, second.account.balance, 0);
            for (int i = 0; i < RUNS * 5; i++) {
                numbers.add(random.nextInt(4));
            }
            broadcast(t, 54, answer(list(t.host.name, second.name), numbers));
        } else {
            int cards = game.equals("phom") ? 9 : game.startsWith("tienlen") || game.equals("bing") ? 13 : 3;
            for (Player pl : t.players) {
                for (int i = 0; i < cards + (game.equals("phom") && pl == t.host ? 1 : 0); i++) {
                    pl.hand.add(t.deck.remove(0));
                }
                Collections.sort(pl.hand);
                if (game.startsWith("tienlen")) {
                    // a Tiến lên hand reads from the threes up to the twos
                    Collections.sort(pl.hand, (a, b) -> rank(a) - rank(b));
                }
                List<Integer> numbers = new ArrayList<Integer>(pl.hand);
                if (game.equals("lieng")) {
                    numbers.add(0, 0);
                    numbers.add(0, t.stake);
                }
                send(pl, 54, answer(game.equals("bing") ? null : list(t.host.name), numbers));
            }
        }
    }

    // Tiến lên: the cards go on to everyone with the next turn; who plays out his last card ends the hand
    private void playCards(Player p, Table t, List<Integer> cards) throws IOException {
        if (t.turn != p) {
            return;
        }
        p.hand.removeAll(cards);
        t.leader = p;
        t.turn = next(t, p);
        broadcast(t, 57, answer(list(p.name, t.turn.name, "0", "0", String.valueOf(p.hand.size())), cards));
        if (p.hand.isEmpty()) {
            endHand(t, p);
        }
    }

    // Tiến lên: a pass; the turn skips who passed, and when it is back with who played last he leads anew
    private void pass(Player p, Table t) throws IOException {
        if (t.turn != p) {
            return;
        }
        if (t.room.game.equals("nhaycot")) {
            t.least++;
            nextJumper(p, t);
            return;
        }
        p.passed = true;
        t.turn = next(t, p);
        boolean lead = t.turn == t.leader || t.leader == null;
        if (lead) {
            for (Player pl : t.players) {
                pl.passed = false;
            }
        }
        broadcast(t, 72, answer(list(p.name, t.turn.name), list(lead ? 1 : 0)));
    }

    // Phỏm: the drawn card goes to the drawer, the others learn that he drew
    private void draw(Player p, Table t) throws IOException {
        if (t.turn != p || t.deck.isEmpty()) {
            return;
        }
        int card = t.deck.remove(0);
        p.hand.add(card);
        for (Player pl : t.players) {
            send(pl, 55, answer(list(p.name), pl == p ? list(card) : null));
        }
    }

    // Phỏm: the last discard goes to the eater's hand
    private void eat(Player p, Table t) throws IOException {
        if (t.turn != p || t.discarder == null) {
            return;
        }
        t.discarder.discards.remove((Integer) t.discard);
        p.hand.add(t.discard);
        broadcast(t, 56, answer(list(p.name), list(t.discard, 0, p.account.balance, t.discarder.account.balance, -1)));
        t.discarder = null;
    }

    // Phỏm: a discard; after his fourth the player lays his melds down before the turn moves on
    private void discard(Player p, Table t, int card) throws IOException {
        if (t.turn != p) {
            return;
        }
        p.hand.remove((Integer) card);
        p.discards.add(card);
        p.acted++;
        t.discard = card;
        t.discarder = p;
        if (p.acted >= 4) {
            broadcast(t, 57, answer(list(p.name, p.name), list(card)));
            send(p, 59, answer(null, null));
            return;
        }
        t.turn = next(t, p);
        broadcast(t, 57, answer(list(p.name, t.turn.name), list(card)));
    }

    private void layDown(Player p, Table t, TurnState melds) throws IOException {
        if (t.turn != p) {
            return;
        }
        Proto reply = new Proto();
        for (int i = 0; i < melds.getListPhom().size(); i++) {
            AnswerInfo meld = (AnswerInfo) melds.getListPhom().elementAt(i);
            p.hand.removeAll(meld.getNumbers());
            reply.message(1, meld);
        }
        broadcast(t, 58, reply.text(2, p.name).text(3, "").toBytes());
        send(p, 64, answer(null, null));
    }

    // Phỏm: after laying down (with or without attaching) the turn goes on; after the last player's the hand ends
    private void attach(Player p, Table t) throws IOException {
        if (t.turn != p) {
            return;
        }
        p.done = true;
        Player next = next(t, p);
        if (next.done) {
            endHand(t, null);
            return;
        }
        t.turn = next;
        broadcast(t, 61, new Proto().text(2, p.name).text(3, next.name).toBytes());
    }

    // Ba cây: the cards a player turned go on to the others
    private void flip(Player p, Table t, int count) throws IOException {
        p.acted = Math.min(3, p.acted + count);
        broadcast(t, 200, answer(list(p.name), p.hand.subList(0, p.acted)));
        for (Player pl : t.players) {
            if (pl.acted < 3) {
                return;
            }
        }
        endHand(t, null);
    }

    // Mậu binh: a player's arrangement; when all are done the three rows are shown, then the hand ends
    private void arrange(Player p, Table t, List<Integer> numbers) throws IOException {
        p.done = numbers.get(0) == 1;
        p.arranged.clear();
        p.arranged.addAll(numbers.subList(1, numbers.size()));
        broadcast(t, 98, answer(list(p.name), list(p.done ? 1 : 0)));
        for (Player pl : t.players) {
            if (!pl.done) {
                return;
            }
        }
        // the arrangement comes bottom row first: five, five, then the three of the top row
        int[][] rows = { { 0, 5 }, { 5, 10 }, { 10, 13 } };
        for (int r = 0; r < rows.length; r++) {
            List<String> texts = new ArrayList<String>();
            List<Integer> cards = new ArrayList<Integer>();
            for (Player pl : t.players) {
                texts.addAll(list(pl.name, "0", "Chi " + (r + 1), ""));
                cards.addAll(pl.arranged.subList(rows[r][0], rows[r][1]));
            }
            broadcast(t, 99, answer(texts, cards));
        }
        endHand(t, null);
    }

    // Liêng: a bet or a fold goes on with the next turn; the hand ends when one is left or all have spoken once
    private void bet(Player p, Table t, int amount, boolean fold) throws IOException {
        if (t.turn != p) {
            return;
        }
        p.acted++;
        p.folded = fold;
        t.least = Math.max(t.least, amount);
        int left = 0;
        boolean spoken = true;
        for (Player pl : t.players) {
            if (!pl.folded) {
                left++;
                spoken &= pl.acted > 0;
            }
        }
        boolean over = left <= 1 || spoken;
        t.turn = over ? null : next(t, p);
        String turn = t.turn == null ? "" : t.turn.name;
        if (fold) {
            broadcast(t, 78, answer(list(p.name, turn), list(t.least)));
        } else {
            broadcast(t, 76, answer(list(p.name, turn), list(t.least, amount, t.stake)));
        }
        if (over) {
            endHand(t, null);
        }
    }

    // Triệu phú: an answer goes to all; a right answer, or everyone's, brings the next question or the end
    private void answerQuestion(Player p, Table t, int option) throws IOException {
        if (p.done) {
            return;
        }
        Object[] q = QUESTIONS[t.question % QUESTIONS.length];
        boolean right = option == (Integer) q[5];
        p.done = true;
        if (right) {
            p.score++;
        }
        boolean all = true;
        for (Player pl : t.players) {
            all &= pl.done;
        }
        boolean more = (right || all) && t.question + 1 < t.questions;
        Proto reply = new Proto().text(1, p.name).number(2, right ? 1 : 0).number(3, option).number(4, more ? 1 : 0);
        if (more) {
            t.question++;
            for (Player pl : t.players) {
                pl.done = false;
            }
            reply.message(5, question(t.question));
        }
        broadcast(t, 210, reply.toBytes());
        if ((right || all) && !more) {
            endHand(t, null);
        }
    }

    private Proto question(int number) {
        Object[] q = QUESTIONS[number % QUESTIONS.length];
        Proto options = new Proto();
        for (int i = 1; i <= 4; i++) {
            options.text(1, (String) q[i]);
        }
        for (int i = 1; i <= 4; i++) {
            options.number(2, i);
        }
        return new Proto().number(1, number + 1).text(2, (String) q[0]).message(3, options);
    }

    // Caro: a move goes to both with the turn to the other; five in a row ends the game
    private void move(Player p, Table t, List<Integer> cell) throws IOException {
        if (t.turn != p) {
            return;
        }
        if (t.room.game.equals("nhaycot")) {
            jump(p, t, cell.get(0));
            return;
        }
        int row = cell.get(0);
        int col = cell.get(1);
        if (t.board.containsKey(row + "," + col)) {
            return;
        }
        t.board.put(row + "," + col, p);
        t.turn = next(t, p);
        broadcast(t, 315, answer(list(p.name, t.turn.name), list(row, col)));
        int[][] lines = { { 0, 1 }, { 1, 0 }, { 1, 1 }, { 1, -1 } };
        for (int[] d : lines) {
            int back = 0;
            while (t.board.get((row - (back + 1) * d[0]) + "," + (col - (back + 1) * d[1])) == p) {
                back++;
            }
            int ahead = 0;
            while (t.board.get((row + (ahead + 1) * d[0]) + "," + (col + (ahead + 1) * d[1])) == p) {
                ahead++;
            }
            if (back + ahead + 1 >= 5) {
                t.playing = false;
                for (Player pl : t.players) {
                    pl.ready = false;
                }
                broadcast(t, 62, answer(list(p.name), list(t.stake, p.account.balance, col - back * d[1], row - back * d[0],
                        col + ahead * d[1], row + ahead * d[0])));
                return;
            }
        }
    }

    // Nhảy cọc: a jump one pole up (0), right (1), down (2) or left (3) goes to all, then the turn goes on; a pass
    // only moves the turn; the game ends when everyone has passed in a row or the jumps are used up
    private void jump(Player p, Table t, int direction) throws IOException {
        p.col += direction == 1 ? 1 : direction == 3 ? -1 : 0;
        p.row += direction == 2 ? 1 : direction == 0 ? -1 : 0;
        p.score++;
        t.least = 0;
        broadcast(t, 56, answer(list(p.name), list(p.col, p.row, -1, 0, -1)));
        nextJumper(p, t);
    }

    private void nextJumper(Player p, Table t) throws IOException {
        int jumps = 0;
        for (Player pl : t.players) {
            jumps += pl.score;
        }
        if (t.least >= t.players.size() || jumps >= JUMPS) {
            t.playing = false;
            List<String> names = new ArrayList<String>();
            List<Integer> numbers = new ArrayList<Integer>();
            for (Player pl : t.players) {
                pl.ready = false;
                names.add(pl.name);
                numbers.addAll(list(pl.account.balance, pl.score));
            }
            broadcast(t, 62, answer(names, numbers));
            return;
        }
        t.turn = next(t, p);
        broadcast(t, 55, answer(list(t.turn.name), null));
    }

    // Lướt ván: each run's hit (run number, then miss 0 / near 1 / hit 2) goes to the other; when both have run the
    // last run the race ends
    private void hit(Player p, Table t, List<Integer> numbers) throws IOException {
        p.hits = Math.max(p.hits, numbers.get(0));
        if (numbers.get(1) == 2) {
            p.score++;
        }
        for (Player pl : t.players) {
            if (pl != p) {
                send(pl, 213, answer(list(p.name), numbers));
            }
        }
        for (Player pl : t.players) {
            if (pl.hits < RUNS) {
                return;
            }
        }
        Player first = t.host;
        Player second = next(t, first);
        Player winner = second.score > first.score ? second : first;
        t.playing = false;
        for (Player pl : t.players) {
            pl.ready = false;
        }
        broadcast(t, 214, answer(list(first.name, second.name, winner.name),
                list(first.score, second.score, winner.account.balance, RUNS)));
    }

    // the end of a hand: each player's cards and balance; the only placing is that of who says he has won
    private void endHand(Table t, Player winner) throws IOException {
        t.playing = false;
        String game = t.room.game;
        for (Player to : t.players) {
            Proto reply = new Proto();
            for (Player pl : t.players) {
                Proto result = new Proto().text(1, pl.name).number(2, pl.account.balance).number(3, 0)
                        .number(4, game.equals("trieuphu") ? pl.score : 0);
                for (int card : pl.hand) {
                    result.number(5, card);
                }
                int position = game.startsWith("tienlen") ? VIEW[to.seat][pl.seat] : pl == winner ? 1 : 0;
                reply.message(1, result.number(6, position).number(7, 0));
            }
            send(to, 62, reply.text(2, t.host.name).toBytes());
        }
        for (Player pl : t.players) {
            pl.ready = false;
        }
    }

    // a hand that all but one left ends for him as when played out, with him the winner
    private void endAlone(Table t, Player leaver) throws IOException {
        Player last = t.players.get(0);
        String game = t.room.game;
        if (game.equals("caro")) {
            t.playing = false;
            last.ready = false;
            broadcast(t, 62, answer(list(last.name), list(t.stake, last.account.balance, -1, -1, -1, -1)));
        } else if (game.equals("nhaycot")) {
            t.least = t.players.size();
            nextJumper(last, t);
        } else if (game.equals("luotvan")) {
            t.playing = false;
            last.ready = false;
            broadcast(t, 214, answer(list(last.name, leaver.name, last.name),
                    list(last.score, leaver.score, last.account.balance, RUNS)));
        } else {
            endHand(t, last);
        }
    }

    // --- helpers ---

    // a card's place in Tiến lên order: rank first (three low, two high), then suit
    private static int rank(int card) {
        return Card3.rankValue(Card3.NAMES[card].substring(0, 1)) * 4 + card % 4;
    }

    // the next player after p in seat order; in a hand, one still holding cards and in the round
    private Player next(Table t, Player p) {
        return next(t, p, t.playing);
    }

    private Player next(Table t, Player p, boolean inHand) {
        int at = t.players.indexOf(p);
        for (int i = 1; i <= t.players.size(); i++) {
            Player pl = t.players.get((at + i) % t.players.size());
            if (pl == p) {
                continue;
            }
            if (!inHand || (!pl.passed && !pl.folded && !(pl.hand.isEmpty() && t.room.game.startsWith("tienlen")))) {
                return pl;
            }
        }
        return p;
    }

    private Player find(Table t, String name) {
        for (Player pl : t.players) {
            if (pl.name.equals(name)) {
                return pl;
            }
        }
        return null;
    }

    private Player find(Table t, int seat) {
        for (Player pl : t.players) {
            if (pl.seat == seat) {
                return pl;
            }
        }
        return null;
    }

    private Room room(int id) {
        for (Room r : rooms) {
            if (r.id == id) {
                return r;
            }
        }
        return rooms.get(0);
    }

    private Table table(int id) {
        for (Room r : rooms) {
            for (Table t : r.tables) {
                if (t.id == id) {
                    return t;
                }
            }
        }
        return null;
    }

    private void broadcast(Table t, int type, byte[] payload) throws IOException {
        for (Player pl : new ArrayList<Player>(t.players)) {
            send(pl, type, payload);
        }
    }

    private void send(Player p, int type, byte[] payload) {
        try {
            p.out.send(type, payload);
        } catch (IOException e) {
            // that player's connection is gone
        }
    }

    private void error(Player p, String text) throws IOException {
        send(p, 64000, new Proto().text(1, text).toBytes());
    }

    @SuppressWarnings("unchecked")
    private static List<Object> texts(byte[] payload) {
        return new ArrayList<Object>(AnswerInfo.parseFrom(payload).getTexts());
    }

    private static List<Integer> numbers(byte[] payload) {
        List<Integer> numbers = new ArrayList<Integer>();
        for (Object n : AnswerInfo.parseFrom(payload).getNumbers()) {
            numbers.add((Integer) n);
        }
        return numbers;
    }

    private static byte[] answer(List<String> texts, List<Integer> numbers) {
        Proto reply = new Proto();
        if (texts != null) {
            for (String text : texts) {
                reply.text(1, text);
            }
        }
        if (numbers != null) {
            for (int n : numbers) {
                reply.number(2, n);
            }
        }
        return reply.toBytes();
    }

    private static List<String> list(String... texts) {
        List<String> list = new ArrayList<String>();
        Collections.addAll(list, texts);
        return list;
    }

    private static List<Integer> list(Integer... numbers) {
        List<Integer> list = new ArrayList<Integer>();
        Collections.addAll(list, numbers);
        return list;
    }
}
