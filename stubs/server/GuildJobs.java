// Part of the game server stand-in (see GameServer): guilds and the tournament's registrations.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AnswerInfo;
import unnamed.TextPayload;

// The guilds (name, leader, members, assets; the stand-in keeps every guild at level 1), the invitation each user
// has, and who registered for the tournament. A refusal or a plain result is told with 1007 (text and balance).
final class GuildJobs {

    static final int PAGE = 10;
    static final int TOP = 10;

    static final class Guild {
        int id;
        String name;
        String leader;
        final List<String> members = new ArrayList<String>();
        int assets;
    }

    private final GameServer server;
    private final Map<String, Guild> guilds = new LinkedHashMap<String, Guild>();
    // the invited user, and the guild he is invited to
    private final Map<String, String> invitations = new HashMap<String, String>();
    private final Set<String> registered = new HashSet<String>();

    GuildJobs(GameServer server) {
        this.server = server;
    }

    // the guild of a user, or null
    synchronized Guild of(String name) {
        for (Guild g : guilds.values()) {
            if (g.members.contains(name)) {
                return g;
            }
        }
        return null;
    }

    // 1000: a guild with a new name, led by the user who founds it
    void create(GameServer.Connection c, AnswerInfo request) throws IOException {
        String me = c.account.name;
        String name = (String) request.getTexts().elementAt(0);
        synchronized (this) {
            if (of(me) != null) {
                tell(c, "Bạn đã có bang hội.");
                return;
            }
            if (guilds.containsKey(name)) {
                tell(c, "Đã có bang hội " + name + ", bạn hãy chọn tên khác.");
                return;
            }
            Guild g = new Guild();
            g.id = guilds.size() + 1;
            g.name = name;
            g.leader = me;
            g.members.add(me);
            guilds.put(name, g);
        }
        c.send(1000, SceneJobs.answer(new String[] { "Bạn đã tạo bang hội " + name + ".", "", name }, new int[] { c.account.balance }));
    }

    // 1002: the user's guild: members, assets, level; name, experience, leader, emblem
    void info(GameServer.Connection c) throws IOException {
        Guild g = of(c.account.name);
        if (g == null) {
            tell(c, "Bạn chưa có bang hội.");
            return;
        }
        c.send(1002, SceneJobs.answer(new String[] { g.name, "0", g.leader, "" }, new int[] { g.members.size(), g.assets, 1 }));
    }

    // 1003: the guilds, by level (0) or by wealth (1): assets and level; name, -, leader, emblem of each
    void ranking(GameServer.Connection c, AnswerInfo request) throws IOException {
        boolean wealth = SceneJobs.number(request.getNumbers(), 0) == 1;
        List<Guild> all;
        synchronized (this) {
            all = new ArrayList<Guild>(guilds.values());
        }
        if (wealth) {
            Collections.sort(all, new Comparator<Guild>() {
                public int compare(Guild a, Guild b) {
                    return b.assets - a.assets;
                }
            });
        }
        List<String> texts = new ArrayList<String>();
        int[] numbers = new int[2 * Math.min(TOP, all.size())];
        for (int i = 0; i < numbers.length / 2; i++) {
            Guild g = all.get(i);
            numbers[2 * i] = g.assets;
            numbers[2 * i + 1] = 1;
            Collections.addAll(texts, g.name, "", g.leader, "");
        }
        c.send(1003, SceneJobs.answer(texts.toArray(new String[0]), numbers));
    }

    // 1005: the leader's or a member's invitation to a user on line who has no guild
    void invite(GameServer.Connection c, AnswerInfo request) throws IOException {
        String to = (String) request.getTexts().elementAt(0);
        Guild g = of(c.account.name);
        GameServer.Connection target = server.scenes.online(to);
        if (g == null) {
            tell(c, "Bạn chưa có bang hội.");
        } else if (target == null || target == c) {
            tell(c, to + " không có trên mạng.");
        } else if (of(to) != null) {
            tell(c, to + " đã có bang hội.");
        } else {
            synchronized (this) {
                invitations.put(to, g.name);
            }
            target.send(1005, SceneJobs.answer(new String[] { c.account.name, g.name }, new int[] { g.id }));
            tell(c, "Đã mời " + to + " vào bang hội " + g.name + ".");
        }
    }

    // 1006: the answer to an invitation (1 accept): the user joins the guild
    void answer(GameServer.Connection c, AnswerInfo request) throws IOException {
        String me = c.account.name;
        Guild g;
        synchronized (this) {
            String name = invitations.remove(me);
            g = name == null || of(me) != null ? null : guilds.get(name);
            if (g == null || SceneJobs.number(request.getNumbers(), 0) != 1) {
                return;
            }
            g.members.add(me);
        }
        c.send(1006, SceneJobs.answer(new String[] { "", g.name }, new int[0]));
    }

    // 1007: Koin from the user's balance to the guild's assets
    void contribute(GameServer.Connection c, AnswerInfo request) throws IOException {
        int amount = SceneJobs.number(request.getNumbers(), 0);
        Guild g = of(c.account.name);
        if (g == null) {
            tell(c, "Bạn chưa có bang hội.");
            return;
        }
        synchronized (server.accounts) {
            if (amount <= 0 || amount > c.account.balance) {
                tell(c, "Số Koin của bạn không đủ để đóng góp " + amount + " Koin.");
                return;
            }
            c.account.balance -= amount;
        }
        synchronized (this) {
            g.assets += amount;
        }
        tell(c, "Bạn đã đóng góp " + amount + " Koin cho bang hội " + g.name + ".");
    }

    // 1008: the leader expels a member, who is told with 1015
    void kick(GameServer.Connection c, AnswerInfo request) throws IOException {
        String name = (String) request.getTexts().elementAt(0);
        Guild g = of(c.account.name);
        synchronized (this) {
            if (g == null || !g.leader.equals(c.account.name)) {
                tell(c, "Chỉ chủ bang mới được đuổi thành viên.");
                return;
            }
            if (name.equals(g.leader) || !g.members.remove(name)) {
                tell(c, name + " không phải thành viên của bang.");
                return;
            }
        }
        c.send(1008, SceneJobs.answer(new String[] { name }, new int[0]));
        GameServer.Connection target = server.scenes.online(name);
        if (target != null) {
            target.send(1015, SceneJobs.answer(new String[] { g.name }, new int[0]));
        }
    }

    // 1009: the leader resets the guild's emblem
    void emblem(GameServer.Connection c) throws IOException {
        Guild g = of(c.account.name);
        if (g == null || !g.leader.equals(c.account.name)) {
            tell(c, "Chỉ chủ bang mới được thay đổi huy hiệu.");
            return;
        }
        c.send(1009, TextPayload.newBuilder().setText("Huy hiệu của bang hội " + g.name + " đã được đặt lại.").build());
    }

    // 1010: the user leaves; the next member leads, and a guild with no member is gone
    void leave(GameServer.Connection c) throws IOException {
        String me = c.account.name;
        Guild g = of(me);
        if (g == null) {
            tell(c, "Bạn chưa có bang hội.");
            return;
        }
        synchronized (this) {
            g.members.remove(me);
            if (g.members.isEmpty()) {
                guilds.remove(g.name);
            } else if (g.leader.equals(me)) {
                g.leader = g.members.get(0);
            }
        }
        tell(c, "Bạn đã rời bang hội " + g.name + ".");
    }

    // 1011: a page of the members of the guild named (or else the user's); 1014 past the last page
    void members(GameServer.Connection c, AnswerInfo request) throws IOException {
        int page = Math.max(1, SceneJobs.number(request.getNumbers(), 0));
        String name = (String) request.getTexts().elementAt(0);
        Guild g;
        List<String> members;
        synchronized (this) {
            g = guilds.containsKey(name) ? guilds.get(name) : of(c.account.name);
            members = g == null ? null : new ArrayList<String>(g.members);
        }
        if (g == null) {
            tell(c, "Bạn chưa có bang hội.");
            return;
        }
        if (page > 1 && (page - 1) * PAGE >= members.size()) {
            c.send(1014, SceneJobs.answer(new String[0], new int[0]));
            return;
        }
        Proto list = new Proto();
        for (int i = (page - 1) * PAGE; i < Math.min(members.size(), page * PAGE); i++) {
            list.message(1, server.social.entry(members.get(i), 0));
        }
        c.send(1011, list.toBytes());
    }

    // 316: registration for the knock-out tournament
    void register(GameServer.Connection c) throws IOException {
        boolean added;
        synchronized (this) {
            added = registered.add(c.account.name);
        }
        tell(c, added ? "Bạn đã ghi danh thi đấu. Khi giải đấu bắt đầu sẽ có thông báo trên kênh thế giới."
                : "Bạn đã ghi danh thi đấu rồi.");
    }

    private static void tell(GameServer.Connection c, String text) throws IOException {
        c.send(1007, SceneJobs.answer(new String[] { text }, new int[] { c.account.balance }));
    }
}
