// Part of the game server stand-in (see GameServer): the bag, the shops, the scratch card and the photos sold.
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnswerInfo;

// What each user owns (clothes bought, things in the bag) and the photos waiting to be seen; prices come from the
// catalog the server hands out at start-up (GameServer.AVATARS and ITEMS).
final class ShopJobs {

    static final class Photo {
        String from;
        String to;
        int number;
        int price;
    }

    private final GameServer server;
    // user -> clothes bought (catalog ids)
    private final Map<String, List<Integer>> wardrobes = new HashMap<String, List<Integer>>();
    // photos offered and not yet answered
    private final List<Photo> offers = new ArrayList<Photo>();
    // user -> Koin his photos earned
    final Map<String, Integer> earnings = new HashMap<String, Integer>();

    ShopJobs(GameServer server) {
        this.server = server;
    }

    // 263: the things in the bag (vendor items and things picked up) and the balance
    void bag(GameServer.Connection c) throws IOException {
        Proto reply = new Proto();
        synchronized (server.scenes) {
            Map<Integer, Integer> bag = server.scenes.bags.get(c.account.name);
            if (bag != null) {
                for (Map.Entry<Integer, Integer> e : bag.entrySet()) {
                    reply.message(1, new Proto().number(1, e.getKey()).number(4, e.getValue()));
                }
            }
        }
        c.send(263, reply.number(2, c.account.balance).toBytes());
    }

    // 275: the clothes the user owns: those worn and those bought, each with a note
    void wardrobe(GameServer.Connection c) throws IOException {
        List<Integer> owned = new ArrayList<Integer>(c.account.items);
        List<String> notes = new ArrayList<String>();
        for (int i = 0; i < owned.size(); i++) {
            notes.add("Đang mặc");
        }
        synchronized (this) {
            for (int id : wardrobe(c.account.name)) {
                if (!owned.contains(id)) {
                    owned.add(id);
                    notes.add("");
                }
            }
        }
        int[] ids = new int[owned.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = owned.get(i);
        }
        c.send(275, SceneJobs.answer(notes.toArray(new String[0]), ids));
    }

    // 274: wear these (of the clothes the user owns)
    void dress(GameServer.Connection c, AnswerInfo request) {
        List<Integer> worn = new ArrayList<Integer>();
        synchronized (this) {
            for (Object id : request.getNumbers()) {
                int item = ((Integer) id).intValue();
                if (c.account.items.contains(item) || wardrobe(c.account.name).contains(item)) {
                    worn.add(item);
                }
            }
        }
        c.account.items.clear();
        c.account.items.addAll(worn);
    }

    // 251: buy clothes or a hairstyle from the catalog with the balance (the answer: bought or not, the new balance);
    // what is bought is worn at once
    void buyAvatar(GameServer.Connection c, AnswerInfo request) throws IOException {
        int id = SceneJobs.number(request.getNumbers(), 0);
        Object[] card = find(GameServer.AVATARS, id);
        String text;
        int bought = 0;
        synchronized (this) {
            if (card == null) {
                text = "Không có món đồ này.";
            } else if ((Integer) card[6] != 0 && (Integer) card[6] != c.account.gender) {
                text = card[1] + " không hợp với giới tính của bạn.";
            } else if (c.account.items.contains(id) || wardrobe(c.account.name).contains(id)) {
                text = "Bạn đã có " + card[1] + ".";
            } else if (!pay(c.account, (Integer) card[4])) {
                text = "Bạn không đủ Koin để mua " + card[1] + ".";
            } else {
                wardrobe(c.account.name).add(id);
                for (int i = c.account.items.size() - 1; i >= 0; i--) {
                    Object[] worn = find(GameServer.AVATARS, c.account.items.get(i));
                    if (worn != null && worn[2].equals(card[2])) {
                        c.account.items.remove(i);
                    }
                }
                c.account.items.add(id);
                bought = 1;
                text = "Bạn đã mua " + card[1] + " với giá " + card[4] + " Koin.";
            }
        }
        c.send(251, SceneJobs.answer(new String[] { text }, new int[] { bought, c.account.balance }));
    }

    // 262: buy an item from the street vendor at the catalog's price
    void buyItem(GameServer.Connection c, AnswerInfo request) throws IOException {
        int id = SceneJobs.number(request.getNumbers(), 0);
        Object[] item = find(GameServer.ITEMS, id);
        String text;
        if (item == null) {
            text = "Không có vật phẩm này.";
        } else if (!pay(c.account, (Integer) item[3])) {
            text = "Bạn không đủ Koin để mua " + item[1] + ".";
        } else {
            synchronized (server.scenes) {
                Map<Integer, Integer> bag = server.scenes.bags.get(c.account.name);
                if (bag == null) {
                    bag = new HashMap<Integer, Integer>();
                    server.scenes.bags.put(c.account.name, bag);
                }
                Integer had = bag.get(id);
                bag.put(id, had == null ? 1 : had + 1);
            }
            text = "Bạn đã mua " + item[1] + " với giá " + item[3] + " Koin.";
        }
        c.send(262, SceneJobs.answer(new String[] { text }, new int[] { id, c.account.balance }));
    }

    // 38: a scratch card (telco, number, serial[, for whom]); the stand-in takes no card
    void card(GameServer.Connection c) throws IOException {
        c.send(38, SceneJobs.answer(new String[] { "Thẻ không được chấp nhận." }, new int[] { c.account.balance }));
    }

    // 310: a photo uploaded (its number in the upload's answer) is offered to a user at a price
    void offerPhoto(GameServer.Connection c, AnswerInfo request) throws IOException {
        Photo photo = new Photo();
        photo.from = c.account.name;
        photo.to = (String) request.getTexts().elementAt(0);
        photo.price = SceneJobs.number(request.getNumbers(), 0);
        String message = (String) request.getTexts().elementAt(2);
        try {
            photo.number = Integer.parseInt(((String) request.getTexts().elementAt(1)).trim());
        } catch (NumberFormatException e) {
            photo.number = 0;
        }
        GameServer.Connection target = server.scenes.online(photo.to);
        if (target == null || photo.number < 1 || photo.number > server.photos.size()) {
            c.send(310, SceneJobs.answer(new String[] { "Không gửi được ảnh tới " + photo.to + "." }, new int[] { c.account.balance }));
            return;
        }
        synchronized (this) {
            offers.add(photo);
        }
        target.send(311, SceneJobs.answer(new String[] { photo.from, message }, new int[] { photo.price }));
    }

    // 311: the receiver pays the price to see the photo (1) or refuses it (0); both are told
    void answerPhoto(GameServer.Connection c, AnswerInfo request) throws IOException {
        String from = (String) request.getTexts().elementAt(0);
        boolean see = SceneJobs.number(request.getNumbers(), 0) == 1;
        Photo photo = null;
        synchronized (this) {
            for (Photo p : offers) {
                if (p.from.equals(from) && p.to.equals(c.account.name)) {
                    photo = p;
                }
            }
            offers.remove(photo);
        }
        if (photo == null) {
            return;
        }
        GameServer.Account sender;
        synchronized (server.accounts) {
            sender = server.accounts.get(from);
        }
        GameServer.Connection on = server.scenes.online(from);
        if (!see) {
            if (on != null) {
                on.send(310, SceneJobs.answer(new String[] { c.account.name + " không xem ảnh của bạn." }, new int[] { sender.balance }));
            }
            return;
        }
        if (!pay(c.account, photo.price)) {
            c.send(310, SceneJobs.answer(new String[] { "Bạn không đủ Koin để xem ảnh." }, new int[] { c.account.balance }));
            return;
        }
        synchronized (server.accounts) {
            sender.balance += photo.price;
        }
        synchronized (earnings) {
            Integer had = earnings.get(from);
            earnings.put(from, had == null ? photo.price : had + photo.price);
        }
        c.send(310, SceneJobs.answer(new String[] { "Ảnh của " + from + ": số " + photo.number + "." }, new int[] { c.account.balance }));
        if (on != null) {
            on.send(310, SceneJobs.answer(new String[] { c.account.name + " đã xem ảnh của bạn, bạn nhận được " + photo.price + " Koin." },
                    new int[] { sender.balance }));
        }
    }

    // 312: ask a user to send a photo
    void askPhoto(GameServer.Connection c, AnswerInfo request) throws IOException {
        String to = (String) request.getTexts().elementAt(0);
        GameServer.Connection target = server.scenes.online(to);
        if (target != null) {
            target.send(312, SceneJobs.answer(new String[] { c.account.name, c.account.name + " muốn xem ảnh của bạn. Bạn có muốn gửi ảnh?" },
                    new int[0]));
        }
    }

    // 3000: an image by its name: a photo's number gives the photo, anything else is skipped (3001)
    void image(GameServer.Connection c, AnswerInfo request) throws IOException {
        byte[] photo = null;
        try {
            int number = Integer.parseInt(((String) request.getTexts().elementAt(0)).trim());
            synchronized (server.photos) {
                photo = server.photos.get(number - 1);
            }
        } catch (RuntimeException e) {
            photo = null;
        }
        if (photo == null) {
            c.send(3001, new byte[0]);
        } else {
            c.send(3000, photo);
        }
    }

    private List<Integer> wardrobe(String name) {
        List<Integer> list = wardrobes.get(name);
        if (list == null) {
            list = new ArrayList<Integer>();
            wardrobes.put(name, list);
        }
        return list;
    }

    private boolean pay(GameServer.Account account, int price) {
        synchronized (server.accounts) {
            if (account.balance < price) {
                return false;
            }
            account.balance -= price;
            return true;
        }
    }

    private static Object[] find(Object[][] catalog, int id) {
        for (Object[] row : catalog) {
            if ((Integer) row[0] == id) {
                return row;
            }
        }
        return null;
    }
}
