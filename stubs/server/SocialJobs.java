// Part of the game server stand-in (see GameServer): friends and mail.
package server;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AnswerInfo;
import unnamed.TextPayload;

// Friendships, friend requests waiting for an answer, the mail sent and who takes mail from friends only.
final class SocialJobs {

    static final int MAIL_PAGE = 5;
    static final int TOP = 10;
    // the table games, for the per-game records of a profile and of the top players
    static final String[] GAMES = { "phom", "tienlenmb", "tienlenmn", "bing", "bacay", "lieng", "trieuphu", "caro" };

    static final class Mail {
        int id;
        String from;
        String to;
        String text;
        String date;
        boolean read;
    }

    private final GameServer server;
    private final Set<String> friendships = new HashSet<String>();
    // "from>to", in the order asked
    private final Set<String> requests = new LinkedHashSet<String>();
    private final List<Mail> mails = new ArrayList<Mail>();
    private final Set<String> friendsOnly = new HashSet<String>();

    SocialJobs(GameServer server) {
        this.server = server;
    }

    // 14: friends (with where they are), requests to the user, requests of the user still unanswered
    void friendList(GameServer.Connection c) throws IOException {
        String me = c.account.name;
        Proto list = new Proto();
        synchronized (this) {
            for (String r : requests) {
                String[] pair = r.split(">");
                if (pair[0].equals(me)) {
                    list.message(1, entry(pair[1], 0));
                } else if (pair[1].equals(me)) {
                    list.message(1, entry(pair[0], 1));
                }
            }
            for (String f : friendships) {
                String[] pair = f.split("&");
                if (pair[0].equals(me) || pair[1].equals(me)) {
                    list.message(1, entry(pair[0].equals(me) ? pair[1] : pair[0], 2));
                }
            }
        }
        c.send(14, list.toBytes());
    }

    // 15: ask a user to be friends; he is told if he is on line
    void askFriend(GameServer.Connection c, AnswerInfo request) throws IOException {
        String me = c.account.name;
        String to = (String) request.getTexts().elementAt(0);
        String text;
        synchronized (this) {
            if (account(to) == null || to.equals(me)) {
                text = "Không có người chơi " + to + ".";
            } else if (friendships.contains(pair(me, to))) {
                text = to + " đã là bạn của bạn.";
            } else if (requests.contains(to + ">" + me)) {
                text = to + " đã mời bạn kết bạn, hãy đồng ý lời mời.";
            } else {
                requests.add(me + ">" + to);
                text = "Đã gửi lời mời kết bạn tới " + to + ".";
                GameServer.Connection target = server.scenes.online(to);
                if (target != null) {
                    target.send(15, SceneJobs.answer(new String[] { me + " muốn kết bạn với bạn.", me }, new int[0]));
                }
            }
        }
        // in a scene a 15 is taken as a request to answer: the user reads the result in a plain popup there
        if (server.scenes.inScene(c)) {
            c.send(48, SceneJobs.answer(new String[] { text }, new int[0]));
        } else {
            c.send(15, SceneJobs.answer(new String[] { text, to }, new int[0]));
        }
    }

    // 16: accept or refuse a request
    void answerFriend(GameServer.Connection c, AnswerInfo request) throws IOException {
        String me = c.account.name;
        String from = (String) request.getTexts().elementAt(0);
        boolean accept = SceneJobs.number(request.getNumbers(), 0) == 1;
        String text;
        boolean done;
        synchronized (this) {
            done = requests.remove(from + ">" + me);
            if (!done) {
                text = from + " không mời bạn kết bạn.";
            } else if (accept) {
                friendships.add(pair(me, from));
                text = "Bạn và " + from + " đã là bạn bè.";
            } else {
                text = "Bạn đã từ chối kết bạn với " + from + ".";
            }
        }
        c.send(16, SceneJobs.answer(new String[] { text, from }, new int[] { done ? 1 : 0 }));
    }

    // 17: no longer friends
    void deleteFriend(GameServer.Connection c, AnswerInfo request) throws IOException {
        String name = (String) request.getTexts().elementAt(0);
        boolean done;
        synchronized (this) {
            done = friendships.remove(pair(c.account.name, name));
        }
        String text = done ? "Đã xóa " + name + " khỏi danh sách bạn bè." : name + " không có trong danh sách bạn bè.";
        c.send(17, SceneJobs.answer(new String[] { text, name }, new int[] { done ? 1 : 0 }));
    }

    // 12: a page of the user's mail, newest first
    void mailPage(GameServer.Connection c, AnswerInfo request) throws IOException {
        int page = Math.max(1, SceneJobs.number(request.getNumbers(), 1));
        List<Mail> mine = new ArrayList<Mail>();
        synchronized (this) {
            for (int i = mails.size() - 1; i >= 0; i--) {
                if (mails.get(i).to.equals(c.account.name)) {
                    mine.add(mails.get(i));
                }
            }
        }
        Proto reply = new Proto();
        for (int i = (page - 1) * MAIL_PAGE; i < Math.min(mine.size(), page * MAIL_PAGE); i++) {
            Mail m = mine.get(i);
            reply.message(1, new Proto().number(1, m.id).text(2, m.text).text(3, m.from).text(5, m.date).number(6, m.read ? 1 : 0));
        }
        int pages = Math.max(1, (mine.size() + MAIL_PAGE - 1) / MAIL_PAGE);
        reply.number(2, mine.size()).number(3, friendsOnly.contains(c.account.name) ? 1 : 0).number(4, page).number(5, pages);
        c.send(12, reply.toBytes());
    }

    // 13: read; 21: deleted
    synchronized void markRead(GameServer.Connection c, AnswerInfo request) {
        Mail m = mail(c, SceneJobs.number(request.getNumbers(), 0));
        if (m != null) {
            m.read = true;
        }
    }

    synchronized void deleteMail(GameServer.Connection c, AnswerInfo request) {
        mails.remove(mail(c, SceneJobs.number(request.getNumbers(), 0)));
    }

    // 11: mail to a user, unless he takes mail from friends only and the sender is not one
    void sendMail(GameServer.Connection c, AnswerInfo request) throws IOException {
        String to = (String) request.getTexts().elementAt(0);
        String text;
        synchronized (this) {
            if (account(to) == null) {
                text = "Không có người chơi " + to + ".";
            } else if (friendsOnly.contains(to) && !friendships.contains(pair(c.account.name, to))) {
                text = to + " chỉ nhận thư từ bạn bè.";
            } else {
                Mail m = new Mail();
                m.id = mails.isEmpty() ? 1 : mails.get(mails.size() - 1).id + 1;
                m.from = c.account.name;
                m.to = to;
                m.text = (String) request.getTexts().elementAt(1);
                m.date = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
                mails.add(m);
                text = "Đã gửi thư tới " + to + ".";
            }
        }
        c.send(11, TextPayload.newBuilder().setText(text).build());
    }

    // 35: take mail from friends only (1) or from everyone (0)
    void mailFrom(GameServer.Connection c, AnswerInfo request) throws IOException {
        boolean only = SceneJobs.number(request.getNumbers(), 0) == 1;
        synchronized (this) {
            if (only) {
                friendsOnly.add(c.account.name);
            } else {
                friendsOnly.remove(c.account.name);
            }
        }
        c.send(35, SceneJobs.answer(new String[] { only ? "Bạn chỉ nhận thư từ bạn bè." : "Bạn nhận thư từ tất cả mọi người." },
                new int[0]));
    }

    // 10: a profile: balance, avatar, guild and a record per game (the stand-in keeps no game results: level 1, 0/0)
    void profile(GameServer.Connection c, AnswerInfo request) throws IOException {
        GameServer.Account a = account((String) request.getTexts().elementAt(0));
        if (a == null) {
            a = c.account;
        }
        Proto p = player(a, 0);
        for (String game : GAMES) {
            p.message(21, new Proto().text(1, unnamed.Formatter.displayName(game)).text(2, "1").number(3, 0).number(4, 0).bool(5, false));
        }
        c.send(10, p.text(23, "").text(24, "").toBytes());
    }

    // 9: the top players of each game (type 1) or the richest (type 2); 317: the street heroes, by duels won;
    // 318: hot boys and girls, by the Koin their photos earned
    void top(GameServer.Connection c, int type, AnswerInfo request) throws IOException {
        int kind = type == 9 ? SceneJobs.number(request.getNumbers(), 0) : 1;
        Proto reply = new Proto();
        if (type == 9 && kind == 1) {
            for (String game : GAMES) {
                reply.message(1, group(unnamed.Formatter.displayName(game), ranked(null)));
            }
        } else if (type == 317) {
            reply.message(1, group("Anh hùng đường phố", ranked(server.scenes.duelsWon)));
        } else {
            reply.message(1, group(type == 318 ? "Hot boy - hot girl" : "Top đại gia", ranked(type == 318 ? server.shops.earnings : null)));
        }
        c.send(type, reply.number(2, kind).toBytes());
    }

    // 22: the portal's events
    void events(GameServer.Connection c) throws IOException {
        synchronized (server.events) {
            c.send(22, SceneJobs.answer(server.events.toArray(new String[0]), new int[0]));
        }
    }

    // the accounts, best first: by the score given (duels won, photo earnings) or else by balance
    private List<Proto> ranked(final Map<String, Integer> score) {
        List<GameServer.Account> all;
        synchronized (server.accounts) {
            all = new ArrayList<GameServer.Account>(server.accounts.values());
        }
        Collections.sort(all, new Comparator<GameServer.Account>() {
            public int compare(GameServer.Account a, GameServer.Account b) {
                return value(score, b) - value(score, a);
            }
        });
        List<Proto> players = new ArrayList<Proto>();
        for (int i = 0; i < Math.min(TOP, all.size()); i++) {
            GameServer.Account a = all.get(i);
            if (score == null || value(score, a) > 0) {
                players.add(player(a, 0).number(4, value(score, a)).number(18, 0).number(19, 0).number(20, 1));
            }
        }
        return players;
    }

    private static int value(Map<String, Integer> score, GameServer.Account a) {
        if (score == null) {
            return a.balance;
        }
        synchronized (score) {
            Integer v = score.get(a.name);
            return v == null ? 0 : v.intValue();
        }
    }

    private static Proto group(String name, List<Proto> players) {
        Proto g = new Proto().text(1, name);
        for (Proto p : players) {
            g.message(2, p);
        }
        return g;
    }

    private static Proto player(GameServer.Account a, int status) {
        Proto avatar = new Proto();
        for (int item : a.items) {
            avatar.number(2, item);
        }
        return new Proto().number(1, a.id).text(2, a.name).message(3, avatar).number(4, a.balance).number(5, a.gender)
                .number(6, status);
    }

    // for the log-in answer's flags: friend requests waiting for the user, mail he has not read
    synchronized boolean hasRequests(String name) {
        for (String r : requests) {
            if (r.endsWith(">" + name)) {
                return true;
            }
        }
        return false;
    }

    synchronized boolean hasUnread(String name) {
        for (Mail m : mails) {
            if (m.to.equals(name) && !m.read) {
                return true;
            }
        }
        return false;
    }

    private Mail mail(GameServer.Connection c, int id) {
        for (Mail m : mails) {
            if (m.id == id && m.to.equals(c.account.name)) {
                return m;
            }
        }
        return null;
    }

    // a user in a list: status 0 asked by the user, 1 asking the user, 2 friend (with the table or scene he is in, if any)
    Proto entry(String name, int status) {
        GameServer.Account a = account(name);
        GameServer.Connection on = server.scenes.online(name);
        Proto p = player(a, status).number(7, on != null ? 1 : 0);
        Object[] place = TableJobs.of(server).place(name);
        String title = on == null ? null : server.scenes.titleOf(on);
        if (place != null) {
            p.number(8, (Integer) place[1]).number(10, (Integer) place[2]).text(12, (String) place[0]);
        } else if (title != null) {
            p.number(8, 0).number(10, server.scenes.areaOf(on)).text(12, title);
        } else {
            p.number(10, -1);
        }
        return p;
    }

    private GameServer.Account account(String name) {
        synchronized (server.accounts) {
            return server.accounts.get(name);
        }
    }

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "&" + b : b + "&" + a;
    }
}
