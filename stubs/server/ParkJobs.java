// Part of the game server stand-in (see GameServer): the park's lucky-number seller and fortune teller.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AnswerInfo;
import unnamed.Settings;
import unnamed.TextPayload;

// The lucky numbers bet (held until a draw; the stand-in runs no draw), a few lottery results (KQXS) held as they are,
// and a reading of the signs of a birth date.
final class ParkJobs {

    static final String LUCKY_GUIDE = "Chọn một số từ 0 đến 99 và đặt cược từ 100 đến 1.000.000 Koin. Trúng số may mắn được 70 lần tiền cược.";
    static final String[] SIGNS = { "Ma Kết", "Bảo Bình", "Song Ngư", "Bạch Dương", "Kim Ngưu", "Song Tử", "Cự Giải", "Sư Tử",
        "Xử Nữ", "Thiên Bình", "Thần Nông", "Nhân Mã" };
    // the day of each month from which the next sign begins (Ma Kết until 19/1, Bảo Bình from 20/1, ...)
    static final int[] SIGN_STARTS = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 23, 22, 22 };
    static final String[] ANIMALS = { "Tý", "Sửu", "Dần", "Mão", "Thìn", "Tỵ", "Ngọ", "Mùi", "Thân", "Dậu", "Tuất", "Hợi" };

    // the lottery results held: the regions, and each draw's region (1, 2...), day and prizes
    static final String[] REGIONS = { "Xổ số Miền Bắc", "Xổ số Miền Nam" };
    static final int[] DRAW_REGIONS = { 1, 1, 2 };
    static final String[] DRAW_DAYS = { "09/12", "10/12", "10/12" };
    static final String[] DRAW_PRIZES = { "Giải đặc biệt: 48213\nGiải nhất: 90157\nGiải nhì: 33480 - 71926",
        "Giải đặc biệt: 05671\nGiải nhất: 26394\nGiải nhì: 81052 - 47719", "Giải đặc biệt: 730418\nGiải nhất: 51207\nGiải nhì: 66935" };

    static final class Bet {
        String name;
        int number;
        int stake;
    }

    private final GameServer server;
    private final List<Bet> bets = new ArrayList<Bet>();
    // the KQXS region each user opened last
    private final Map<String, Integer> opened = new ConcurrentHashMap<String, Integer>();

    ParkJobs(GameServer server) {
        this.server = server;
    }

    // 4001: a bet on a number, paid from the balance (1: placed)
    void bet(GameServer.Connection c, AnswerInfo request) throws IOException {
        Bet bet = new Bet();
        bet.name = c.account.name;
        bet.number = SceneJobs.number(request.getNumbers(), 0);
        bet.stake = SceneJobs.number(request.getNumbers(), 1);
        boolean placed = false;
        synchronized (server.accounts) {
            if (bet.number >= 0 && bet.number <= 99 && bet.stake > 0 && c.account.balance >= bet.stake) {
                c.account.balance -= bet.stake;
                placed = true;
            }
        }
        if (placed) {
            synchronized (this) {
                bets.add(bet);
            }
        }
        c.send(4001, Settings.newBuilder().setValue(placed ? 1 : 0).build());
    }

    // 4000: the last draw and its winners: none has been drawn here
    void winners(GameServer.Connection c) throws IOException {
        int count;
        synchronized (this) {
            count = bets.size();
        }
        c.send(4000, SceneJobs.answer(new String[] { "Chưa quay số. Đang có " + count + " số được đặt." }, new int[0]));
    }

    // 4002: the user's numbers with their stakes
    void mine(GameServer.Connection c) throws IOException {
        List<Integer> numbers = new ArrayList<Integer>();
        synchronized (this) {
            for (Bet b : bets) {
                if (b.name.equals(c.account.name)) {
                    numbers.add(b.number);
                    numbers.add(b.stake);
                }
            }
        }
        int[] n = new int[numbers.size()];
        for (int i = 0; i < n.length; i++) {
            n[i] = numbers.get(i);
        }
        c.send(4002, SceneJobs.answer(new String[0], n));
    }

    // 4003: how the lucky numbers are played
    void guide(GameServer.Connection c) throws IOException {
        c.send(4003, TextPayload.newBuilder().setText(LUCKY_GUIDE).build());
    }

    // 300: with 0, the regions with their count of draws (300); with a region, its draws by day (301)
    void lottery(GameServer.Connection c, AnswerInfo request) throws IOException {
        int region = SceneJobs.number(request.getNumbers(), 0);
        if (region != 0) {
            opened.put(c.account.name, region);
        }
        List<String> names = new ArrayList<String>();
        List<Integer> numbers = new ArrayList<Integer>();
        for (int r = 1; r <= REGIONS.length && region == 0; r++) {
            int count = 0;
            for (int d : DRAW_REGIONS) {
                count += d == r ? 1 : 0;
            }
            names.add(REGIONS[r - 1]);
            numbers.add(r);
            numbers.add(count);
        }
        for (int i = 0; i < DRAW_REGIONS.length; i++) {
            if (DRAW_REGIONS[i] == region) {
                names.add("Ngày " + DRAW_DAYS[i]);
                numbers.add(i + 1);
            }
        }
        int[] n = new int[numbers.size()];
        for (int i = 0; i < n.length; i++) {
            n[i] = numbers.get(i);
        }
        c.send(region == 0 ? 300 : 301, SceneJobs.answer(names.toArray(new String[0]), n));
    }

    // 302, "Trở lại" from a draw's prizes: the draws of the region opened last, as the tab still expects (301)
    void back(GameServer.Connection c) throws IOException {
        lottery(c, AnswerInfo.newBuilder().addNumber(opened.getOrDefault(c.account.name, 0)).build());
    }

    // 301: a draw's prizes (302)
    void draw(GameServer.Connection c, AnswerInfo request) throws IOException {
        int i = SceneJobs.number(request.getNumbers(), 0) - 1;
        String text = i < 0 || i >= DRAW_DAYS.length ? "Không có kết quả."
                : REGIONS[DRAW_REGIONS[i] - 1] + " ngày " + DRAW_DAYS[i] + "\n" + DRAW_PRIZES[i];
        c.send(302, SceneJobs.answer(new String[] { text }, new int[] { c.account.balance }));
    }

    // 305: a birth date's sign and year animal; 306: what each means for the date given
    void fortune(GameServer.Connection c, AnswerInfo request) throws IOException {
        int[] date = date((String) request.getTexts().elementAt(0));
        int sign = sign(date[1], date[2]);
        int animal = ((date[0] - 4) % 12 + 12) % 12;
        c.send(305, SceneJobs.answer(new String[] { "Cung " + SIGNS[sign], "Tuổi " + ANIMALS[animal] },
                new int[] { sign, 0, 100 + animal, 0 }));
    }

    void reading(GameServer.Connection c, AnswerInfo request) throws IOException {
        int id = SceneJobs.number(request.getNumbers(), 0);
        String text;
        if (id >= 100) {
            text = "Tuổi " + ANIMALS[(id - 100) % 12] + ": năm sinh thuộc con giáp thứ " + ((id - 100) % 12 + 1) + " trong 12 con giáp.";
        } else {
            int from = (id + 11) % 12;
            text = "Cung " + SIGNS[id % 12] + ": sinh từ ngày " + SIGN_STARTS[from] + "/" + (from + 1) + " đến ngày "
                    + (SIGN_STARTS[id % 12] - 1) + "/" + (id % 12 + 1) + ".";
        }
        c.send(306, SceneJobs.answer(new String[] { text }, new int[] { c.account.balance }));
    }

    // "yyyy-mm-d" -> year, month, day
    private static int[] date(String text) {
        String[] parts = text.split("-");
        return new int[] { Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]) };
    }

    // the sign of a day: Ma Kết (0) until 19/1, Bảo Bình (1) from 20/1, ...
    private static int sign(int month, int day) {
        int m = month - 1;
        return day >= SIGN_STARTS[m] ? (m + 1) % 12 : m;
    }
}
