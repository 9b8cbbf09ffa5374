// Part of the game server stand-in (see GameServer): the city's scenes and what the avatars do in them.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AnswerInfo;
import unnamed.AnswerInfoBuilder;
import unnamed.Message2;

// Who is in which scene (a title such as bar_0 and an area, "khu") and where; what lies on its floor.
final class SceneJobs {

    // the portal's settings: areas of a scene and when one counts as full, the gods (who may drop gifts),
    // the stake of a rock-paper-scissors duel and the Koin a god drops
    static final int AREAS = 3;
    static final int AREA_FULL = 20;
    static final String[] GODS = { "thantai" };
    static final int DUEL_STAKE = 100;
    static final int DROP_KOIN = 1000;
    // the bar's zombie minigame (its rules are the hostess's, MiniGame type 1): how long the zombie must escape, the prize
    static final int ZOMBIE_RUN = 30000;
    static final int ZOMBIE_PRIZE = 1000;

    static final class Place {
        String title;
        int area;
        int x;
        int y;
        int facing;
    }

    private final GameServer server;
    private final Map<GameServer.Connection, Place> places = new ConcurrentHashMap<GameServer.Connection, Place>();
    // room (title and area) -> the things on its floor: x, y, type
    private final Map<String, List<int[]>> drops = new HashMap<String, List<int[]>>();
    // "inviter>invited" -> the inviter's hand (0 rock, 1 paper, 2 scissors)
    private final Map<String, Integer> duels = new HashMap<String, Integer>();
    // user -> count of each thing picked up, by drop type
    final Map<String, Map<Integer, Integer>> bags = new HashMap<String, Map<Integer, Integer>>();
    // room of a bar (title and area) -> its zombie while a round runs
    private final Map<String, GameServer.Connection> zombies = new ConcurrentHashMap<String, GameServer.Connection>();
    private final Timer clock = new Timer(true);
    private final Random random = new Random();
    // user -> duels of rock-paper-scissors won
    final Map<String, Integer> duelsWon = new HashMap<String, Integer>();

    SceneJobs(GameServer server) {
        this.server = server;
    }

    // 273: enter a scene, another part of it or another area; the others there see the newcomer
    void join(GameServer.Connection c, AnswerInfo request) throws IOException {
        Vector n = request.getNumbers();
        Place place;
        synchronized (this) {
            Place old = places.get(c);
            if (old != null) {
                leave(c, false);
            }
            place = new Place();
            place.title = (String) request.getTexts().elementAt(0);
            place.x = number(n, 0);
            place.y = number(n, 1);
            place.area = n.size() > 2 ? number(n, 2) : old != null && base(old.title).equals(base(place.title)) ? old.area : 0;
            places.put(c, place);
        }
        c.send(273, answer(new String[0], new int[0]));
        byte[] newcomer = new Proto().message(1, player(c, place)).toBytes();
        for (GameServer.Connection other : others(c)) {
            sendQuietly(other, 250, newcomer);
        }
    }

    // 250: who is in the room and what lies there; then a zombie round may start (after the room state, so that
    // the newcomer has the zombie's avatar)
    void roomState(GameServer.Connection c) throws IOException {
        Proto state = new Proto();
        Place place;
        synchronized (this) {
            place = places.get(c);
            if (place == null) {
                return;
            }
            for (GameServer.Connection member : members(place)) {
                state.message(1, player(member, places.get(member)));
            }
            for (int[] d : dropsOf(place)) {
                state.message(2, new Proto().number(1, d[2]).number(4, 1).number(7, d[0]).number(8, d[1]));
            }
        }
        c.send(250, state.toBytes());
        startZombie(place);
    }

    // 264: a step; the others see it
    void move(GameServer.Connection c, AnswerInfo request) {
        Place place = places.get(c);
        if (place == null) {
            return;
        }
        place.x = number(request.getNumbers(), 0);
        place.y = number(request.getNumbers(), 1);
        place.facing = number(request.getNumbers(), 2);
        toOthers(c, 264, answer(new String[] { c.account.name }, new int[] { place.x, place.y, place.facing }));
    }

    // 260 (and 4, "back", from a scene): out of the scene; the user goes to the city, the others see him go
    void leave(GameServer.Connection c, boolean answerUser) {
        if (places.get(c) == null || c.account == null) {
            return;
        }
        byte[] gone = new Proto().text(1, c.account.name).toBytes();
        for (GameServer.Connection other : others(c)) {
            sendQuietly(other, 260, gone);
        }
        synchronized (this) {
            zombies.values().remove(c);
        }
        places.remove(c);
        if (answerUser) {
            sendQuietly(c, 260, gone);
        }
    }

    boolean inScene(GameServer.Connection c) {
        return places.get(c) != null;
    }

    // 75: the areas of this scene, each with how full it is (0 quiet, 1 busy, 2 full)
    void areas(GameServer.Connection c) throws IOException {
        Place place = places.get(c);
        if (place == null) {
            return;
        }
        int[] numbers = new int[1 + 2 * AREAS];
        numbers[0] = place.area;
        for (int a = 0; a < AREAS; a++) {
            int count = 0;
            synchronized (this) {
                for (Place p : places.values()) {
                    if (p.title.equals(place.title) && p.area == a) {
                        count++;
                    }
                }
            }
            numbers[1 + 2 * a] = a;
            numbers[2 + 2 * a] = count >= AREA_FULL ? 2 : count >= AREA_FULL / 2 ? 1 : 0;
        }
        c.send(75, answer(new String[0], numbers));
    }

    // 50: said aloud in the scene; the others there hear it
    void chat(GameServer.Connection c, AnswerInfo request) {
        toOthers(c, 50, answer(new String[] { c.account.name, (String) request.getTexts().elementAt(0) }, new int[0]));
    }

    // 39, 40: the world channel and the marquee: every one on line reads it
    void broadcast(GameServer.Connection c, int type, AnswerInfo request) {
        Message2 text = answer(new String[] { c.account.name, (String) request.getTexts().elementAt(0) }, new int[0]);
        synchronized (server.connections) {
            for (GameServer.Connection other : server.connections) {
                if (other.account != null) {
                    sendQuietly(other, type, text);
                }
            }
        }
    }

    // 48: a private message to one user wherever he is; if he is not on line the sender is told so
    void whisper(GameServer.Connection c, AnswerInfo request) throws IOException {
        String to = (String) request.getTexts().elementAt(0);
        GameServer.Connection target = online(to);
        if (target == null) {
            c.send(48, answer(new String[] { to + " không trực tuyến." }, new int[0]));
            return;
        }
        target.send(48, answer(new String[] { c.account.name, (String) request.getTexts().elementAt(1) }, new int[0]));
    }

    // 267: an emotion; the others see it (the user shows it himself)
    void emote(GameServer.Connection c, AnswerInfo request) {
        toOthers(c, 267, answer(new String[] { c.account.name }, new int[] { number(request.getNumbers(), 0) }));
    }

    // 266: an action on another avatar; all in the room see it played, the user too
    void act(GameServer.Connection c, AnswerInfo request) {
        String target = (String) request.getTexts().elementAt(0);
        int action = number(request.getNumbers(), 0);
        toRoom(c, 266, answer(new String[] { c.account.name, target }, new int[] { action }));
        Place place = places.get(c);
        GameServer.Connection zombie = place == null ? null : zombies.get(place.title + "#" + place.area);
        if (zombie != null && zombie != c && zombie.account.name.equals(target) && (action == 0 || action == 16)) {
            endZombie(place.title + "#" + place.area, zombie, c);
        }
    }

    // a zombie round starts in a bar's room as soon as two are there: one of them, at random, is the zombie
    private void startZombie(Place place) {
        final String room = place.title + "#" + place.area;
        final GameServer.Connection zombie;
        List<GameServer.Connection> members;
        synchronized (this) {
            members = members(place);
            if (!place.title.startsWith("bar") || zombies.containsKey(room) || members.size() < 2) {
                return;
            }
            zombie = members.get(random.nextInt(members.size()));
            zombies.put(room, zombie);
        }
        byte[] name = new Proto().text(1, zombie.account.name).toBytes();
        for (GameServer.Connection member : members) {
            sendQuietly(member, 268, name);
        }
        clock.schedule(new TimerTask() {
            public void run() {
                endZombie(room, zombie, null);
            }
        }, ZOMBIE_RUN);
    }

    // the round ends when the first thrower hits the zombie (269, he wins) or when the zombie escapes (270, it
    // wins); a zombie that leaves the bar ends it with no winner
    private void endZombie(String room, GameServer.Connection zombie, GameServer.Connection thrower) {
        synchronized (this) {
            if (zombies.get(room) != zombie) {
                return;
            }
            zombies.remove(room);
        }
        GameServer.Connection winner = thrower != null ? thrower : zombie;
        synchronized (server.accounts) {
            winner.account.balance += ZOMBIE_PRIZE;
        }
        if (thrower != null) {
            toRoom(zombie, 269, answer(new String[] { thrower.account.name, zombie.account.name },
                    new int[] { thrower.account.balance, ZOMBIE_PRIZE }));
        } else {
            toRoom(zombie, 270, answer(new String[] { zombie.account.name }, new int[] { zombie.account.balance, ZOMBIE_PRIZE }));
        }
    }

    // 277: a duel of rock-paper-scissors offered with the inviter's hand
    void invite(GameServer.Connection c, AnswerInfo request) throws IOException {
        String to = (String) request.getTexts().elementAt(0);
        GameServer.Connection target = online(to);
        if (target == null) {
            return;
        }
        synchronized (this) {
            duels.put(c.account.name + ">" + to, Integer.valueOf(number(request.getNumbers(), 0)));
        }
        target.send(277, answer(new String[] { c.account.name, c.account.name + " mời bạn chơi Oẳn tù tì (" + DUEL_STAKE + " Koin)." },
                new int[0]));
    }

    // 279: the invited user's answer; the two hands decide, the stake goes from the loser to the winner
    void duel(GameServer.Connection c, AnswerInfo request) {
        String inviterName = (String) request.getTexts().elementAt(0);
        Integer hand;
        synchronized (this) {
            hand = duels.remove(inviterName + ">" + c.account.name);
        }
        GameServer.Connection inviter = online(inviterName);
        if (hand == null || inviter == null || number(request.getNumbers(), 0) != 1) {
            return;
        }
        int mine = number(request.getNumbers(), 1);
        int theirs = hand.intValue();
        int won = mine == theirs ? 0 : (mine - theirs + 3) % 3 == 1 ? 1 : -1;
        int stake;
        synchronized (server.accounts) {
            stake = Math.min(DUEL_STAKE, won > 0 ? inviter.account.balance : c.account.balance);
            c.account.balance += won * stake;
            inviter.account.balance -= won * stake;
        }
        Message2 result = answer(new String[] { inviterName, c.account.name },
                new int[] { theirs, -won * stake, inviter.account.balance, mine, won * stake, c.account.balance });
        if (won != 0) {
            String winner = won > 0 ? c.account.name : inviterName;
            synchronized (duelsWon) {
                Integer had = duelsWon.get(winner);
                duelsWon.put(winner, Integer.valueOf(had == null ? 1 : had.intValue() + 1));
            }
        }
        toRoom(c, 279, result);
        if (!inScene(inviter) || !sameRoom(c, inviter)) {
            sendQuietly(inviter, 279, result);
        }
    }

    // 271: a god drops a gift (0 Koin, 3 egg, 4 slipper, 5 heart, 6 snowball); all in the room see it lie there
    void drop(GameServer.Connection c, AnswerInfo request) {
        if (!isGod(c.account.name)) {
            return;
        }
        Place place = places.get(c);
        if (place == null) {
            return;
        }
        int[] d = { number(request.getNumbers(), 0), number(request.getNumbers(), 1), number(request.getNumbers(), 2) };
        synchronized (this) {
            dropsOf(place).add(d);
        }
        toRoom(c, 271, answer(new String[0], d));
    }

    // 272: the first one to pick a thing up gets it (Koin go to the balance); all in the room see it gone
    void pick(GameServer.Connection c, AnswerInfo request) {
        Place place = places.get(c);
        if (place == null) {
            return;
        }
        int x = number(request.getNumbers(), 0);
        int y = number(request.getNumbers(), 1);
        int type = number(request.getNumbers(), 2);
        int[] found = null;
        synchronized (this) {
            for (int[] d : dropsOf(place)) {
                if (d[0] == x && d[1] == y && d[2] == type) {
                    found = d;
                }
            }
            if (found == null) {
                return;
            }
            dropsOf(place).remove(found);
            if (type != 0) {
                Map<Integer, Integer> bag = bags.get(c.account.name);
                if (bag == null) {
                    bag = new HashMap<Integer, Integer>();
                    bags.put(c.account.name, bag);
                }
                Integer had = bag.get(Integer.valueOf(type));
                bag.put(Integer.valueOf(type), Integer.valueOf(had == null ? 1 : had.intValue() + 1));
            }
        }
        int amount = type == 0 ? DROP_KOIN : 0;
        synchronized (server.accounts) {
            c.account.balance += amount;
        }
        toRoom(c, 272, answer(new String[] { c.account.name }, new int[] { x, y, type, amount, c.account.balance }));
    }

    // the connection of a user on line, or null
    GameServer.Connection online(String name) {
        synchronized (server.connections) {
            for (GameServer.Connection c : server.connections) {
                if (c.account != null && c.account.name.equals(name)) {
                    return c;
                }
            }
        }
        return null;
    }

    static boolean isGod(String name) {
        for (String god : GODS) {
            if (god.equals(name)) {
                return true;
            }
        }
        return false;
    }

    // the title of a place or a friend's whereabouts (null when not in a scene)
    String titleOf(GameServer.Connection c) {
        Place place = places.get(c);
        return place == null ? null : place.title;
    }

    int areaOf(GameServer.Connection c) {
        Place place = places.get(c);
        return place == null ? -1 : place.area;
    }

    private Proto player(GameServer.Connection c, Place place) {
        Proto avatar = new Proto();
        for (int item : c.account.items) {
            avatar.number(2, item);
        }
        return new Proto().number(1, c.account.id).text(2, c.account.name).message(3, avatar).number(4, c.account.balance)
                .number(5, c.account.gender).number(10, place.area).number(13, zombies.containsValue(c) ? 1 : 0)
                .number(14, isGod(c.account.name) ? 1 : 0)
                .number(15, place.x).number(16, place.y).number(17, place.facing);
    }

    private synchronized List<GameServer.Connection> members(Place place) {
        List<GameServer.Connection> list = new ArrayList<GameServer.Connection>();
        for (Map.Entry<GameServer.Connection, Place> e : places.entrySet()) {
            if (e.getValue().title.equals(place.title) && e.getValue().area == place.area) {
                list.add(e.getKey());
            }
        }
        return list;
    }

    private synchronized List<GameServer.Connection> others(GameServer.Connection c) {
        Place place = places.get(c);
        List<GameServer.Connection> list = place == null ? new ArrayList<GameServer.Connection>() : members(place);
        list.remove(c);
        return list;
    }

    private synchronized boolean sameRoom(GameServer.Connection a, GameServer.Connection b) {
        Place pa = places.get(a);
        Place pb = places.get(b);
        return pa != null && pb != null && pa.title.equals(pb.title) && pa.area == pb.area;
    }

    private List<int[]> dropsOf(Place place) {
        String room = place.title + "#" + place.area;
        List<int[]> list = drops.get(room);
        if (list == null) {
            list = new ArrayList<int[]>();
            drops.put(room, list);
        }
        return list;
    }

    private void toOthers(GameServer.Connection c, int type, Message2 payload) {
        for (GameServer.Connection other : others(c)) {
            sendQuietly(other, type, payload);
        }
    }

    private void toRoom(GameServer.Connection c, int type, Message2 payload) {
        Place place = places.get(c);
        if (place == null) {
            sendQuietly(c, type, payload);
            return;
        }
        for (GameServer.Connection member : members(place)) {
            sendQuietly(member, type, payload);
        }
    }

    private static void sendQuietly(GameServer.Connection c, int type, Message2 payload) {
        sendQuietly(c, type, Proto.encode(payload));
    }

    // a member whose connection broke is dropped by its own thread
    private static void sendQuietly(GameServer.Connection c, int type, byte[] payload) {
        try {
            c.send(type, payload);
        } catch (IOException e) {
            System.out.println("could not reach " + (c.account == null ? "?" : c.account.name) + ": " + e.getMessage());
        }
    }

    private static String base(String title) {
        int i = title.lastIndexOf('_');
        return i < 0 ? title : title.substring(0, i);
    }

    static int number(Vector numbers, int i) {
        return ((Integer) numbers.elementAt(i)).intValue();
    }

    static Message2 answer(String[] texts, int[] numbers) {
        AnswerInfoBuilder builder = AnswerInfo.newBuilder();
        for (String t : texts) {
            builder.addText(t);
        }
        for (int n : numbers) {
            builder.addNumber(n);
        }
        return builder.build();
    }
}
