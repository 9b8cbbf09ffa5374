// Stand-in for the Bem game server (a game's server is not rebuilt): see the comment on the class.
package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import unnamed.AnswerInfo;
import unnamed.Message2;
import unnamed.Settings;
import unnamed.TextPayload;

/**
 * Stand-in for the portal's game server, on loopback: it reads the frames the client's Store sends (type, length,
 * payload), answers each request from what it holds in memory, and takes the photo upload over HTTP.
 * Run: java -cp target/classes server.GameServer 127.0.0.1 7070 7071
 */
public final class GameServer {

    // the portal's settings: SMS services (keyword, short code, tag), photo prices, a new account's balance
    static final Object[][] SMS_REGISTER = { { "BEM DK", 8785, "" } };
    static final Object[][] SMS_RECOVER = { { "BEM MK", 8085, "" } };
    static final Object[][] SMS_GIFT = { { "BEM TANG", 8185, "5000" } };
    static final Object[][] SMS_TOP_UP = { { "BEM NAP", 8185, "1000" }, { "BEM NAP", 8385, "5000" }, { "BEM NAP", 8785, "20000" } };
    static final int PHOTO_MIN_PRICE = 100;
    static final int PHOTO_MAX_PRICE = 100000;
    static final int START_BALANCE = 10000;

    // the avatar catalog: id, name, category, image id, price, link id, gender (0 both, 1 male, 2 female); the bag
    // links an entry to the one its link id names: each names itself
    static final Object[][] AVATARS = {
        { 1, "Toc ngan", "toc", 0, 0, 1, 1 }, { 2, "Ao phong", "ao", 0, 0, 2, 1 }, { 3, "Quan jean", "quan", 0, 0, 3, 1 },
        { 4, "Toc dai", "toc", 0, 0, 4, 2 }, { 5, "Ao so mi", "ao", 0, 0, 5, 2 }, { 6, "Quan short", "quan", 0, 0, 6, 2 },
        { 7, "Kinh den", "kinh", 0, 500, 7, 0 }, { 8, "Toc xoan", "toc", 1, 1000, 8, 1 }, { 9, "Toc buoc", "toc", 1, 1000, 9, 2 },
        { 10, "Vay hoa", "ao", 10, 1500, 10, 2 }, { 11, "Ao choang", "aoc", 0, 2000, 11, 0 }, { 12, "Rau de", "rau", 0, 500, 12, 1 } };
    // the items: id, name, description, price
    static final Object[][] ITEMS = { { 1, "Tim", "Tang tim cho ban be", 100 }, { 2, "Qua trung", "Nem vao nguoi khac", 100 } };

    static final class Account {
        final int id;
        final String name;
        String password;
        int gender = 0;
        int balance = START_BALANCE;
        boolean offerDismissed;
        final List<Integer> items = new ArrayList<Integer>();

        Account(int id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }
    }

    // the portal's versions, recommended and forced ("0": none), and the update's download link
    public String recommendedVersion = "0";
    public String forcedVersion = "0";
    public String updateLink = "";

    final Map<String, Account> accounts = new HashMap<String, Account>();
    // the events, each a title then its text: sent at log-in and on request
    public final List<String> events = new ArrayList<String>(Arrays.asList("Trung thu", "Tặng 1000 Koin cho mỗi lần đăng nhập từ 15/8 đến 20/8.",
            "Giải Phỏm", "Mười người thắng nhiều nhất tuần nhận quà."));
    final List<byte[]> photos = new ArrayList<byte[]>();
    final List<Connection> connections = new ArrayList<Connection>();
    final SceneJobs scenes = new SceneJobs(this);
    final SocialJobs social = new SocialJobs(this);
    final ShopJobs shops = new ShopJobs(this);
    final ParkJobs park = new ParkJobs(this);
    final GuildJobs guilds = new GuildJobs(this);

    private final ServerSocket socket;
    private final HttpServer http;

    public GameServer(String host, int port, int httpPort) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        this.socket = new ServerSocket(port, 50, address);
        this.http = HttpServer.create(new InetSocketAddress(address, httpPort), 0);
        this.http.createContext("/up/upload_image.php", this::upload);
    }

    public int port() {
        return socket.getLocalPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public void start() {
        http.start();
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Socket client = socket.accept();
                    new Thread(new Connection(client)).start();
                }
            } catch (IOException e) {
                // the server socket was closed
            }
        });
        acceptor.start();
    }

    public void stop() throws IOException {
        http.stop(0);
        socket.close();
    }

    // the accounts it holds: those named when it starts, or by a test's own call; log-in creates none
    public void addAccount(String name, String password) {
        synchronized (accounts) {
            accounts.put(name, new Account(accounts.size() + 1, name, password));
        }
    }

    // host, game port, upload port, then the accounts as name:password and the versions as recommended=1.1.0,
    // forced=2.0.0, link=http://...
    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
        for (int i = 3; i < args.length; i++) {
            String value = args[i].substring(args[i].indexOf(args[i].contains("=") ? '=' : ':') + 1);
            if (args[i].startsWith("recommended=")) {
                server.recommendedVersion = value;
            } else if (args[i].startsWith("forced=")) {
                server.forcedVersion = value;
            } else if (args[i].startsWith("link=")) {
                server.updateLink = value;
            } else {
                server.addAccount(args[i].substring(0, args[i].indexOf(':')), value);
            }
        }
        server.start();
        System.out.println("Game server stand-in on " + args[0] + ":" + server.port() + ", upload on port " + server.httpPort());
    }

    // one client connection: its requests and what the server knows of it
    final class Connection implements Runnable {
        private final Socket client;
        private DataOutputStream out;
        Account account;

        Connection(Socket client) {
            this.client = client;
        }

        public void run() {
            synchronized (connections) {
                connections.add(this);
            }
            try (Socket s = client) {
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
                while (true) {
                    int type;
                    try {
                        type = in.readInt();
                    } catch (EOFException e) {
                        return;
                    }
                    byte[] payload = new byte[in.readInt()];
                    in.readFully(payload);
                    handle(type, payload);
                }
            } catch (IOException e) {
                System.out.println("connection closed: " + e.getMessage());
            } finally {
                synchronized (connections) {
                    connections.remove(this);
                }
                scenes.leave(this, false);
            }
        }

        private void handle(int type, byte[] payload) throws IOException {
            switch (type) {
                case 150:
                    clientInfo();
                    break;
                case 1:
                    login(AnswerInfo.parseFrom(payload));
                    break;
                case 36:
                    checkUsername(AnswerInfo.parseFrom(payload));
                    break;
                case 41:
                    setGender(AnswerInfo.parseFrom(payload));
                    break;
                // account jobs
                case 33:
                    send(33, AccountJobs.changePassword(account, AnswerInfo.parseFrom(payload)));
                    break;
                case 7:
                    scenes.leave(this, false);
                    send(7, AccountJobs.logout());
                    break;
                case 331:
                    send(331, AccountJobs.helpTopics());
                    break;
                case 332:
                    send(332, AccountJobs.helpTopic(AnswerInfo.parseFrom(payload)));
                    break;
                case 151:
                    send(151, AccountJobs.feedback(account, AnswerInfo.parseFrom(payload)));
                    break;
                // the offer dismissed: it comes no more
                case 5000:
                    account.offerDismissed = true;
                    send(5000, answer(new String[0], new int[0]));
                    break;
                // scene and social jobs
                case 273:
                    if (TableJobs.of(GameServer.this).handle(account, this::send, type, payload)) {
                        scenes.leave(this, false);
                    } else {
                        scenes.join(this, AnswerInfo.parseFrom(payload));
                    }
                    break;
                case 250:
                    scenes.roomState(this);
                    break;
                case 264:
                    scenes.move(this, AnswerInfo.parseFrom(payload));
                    break;
                case 260:
                    scenes.leave(this, true);
                    break;
                case 75:
                    scenes.areas(this);
                    break;
                case 4:
                    if (!TableJobs.of(GameServer.this).handle(account, this::send, type, payload)) {
                        scenes.leave(this, true);
                    }
                    break;
                case 50:
                    if (!TableJobs.of(GameServer.this).handle(account, this::send, type, payload)) {
                        scenes.chat(this, AnswerInfo.parseFrom(payload));
                    }
                    break;
                case 39:
                case 40:
                    scenes.broadcast(this, type, AnswerInfo.parseFrom(payload));
                    break;
                case 48:
                    scenes.whisper(this, AnswerInfo.parseFrom(payload));
                    break;
                case 267:
                    scenes.emote(this, AnswerInfo.parseFrom(payload));
                    break;
                case 266:
                    scenes.act(this, AnswerInfo.parseFrom(payload));
                    break;
                case 277:
                    scenes.invite(this, AnswerInfo.parseFrom(payload));
                    break;
                case 279:
                    scenes.duel(this, AnswerInfo.parseFrom(payload));
                    break;
                case 271:
                    scenes.drop(this, AnswerInfo.parseFrom(payload));
                    break;
                case 272:
                    scenes.pick(this, AnswerInfo.parseFrom(payload));
                    break;
                case 14:
                    social.friendList(this);
                    break;
                case 15:
                    social.askFriend(this, AnswerInfo.parseFrom(payload));
                    break;
                case 16:
                    social.answerFriend(this, AnswerInfo.parseFrom(payload));
                    break;
                case 17:
                    social.deleteFriend(this, AnswerInfo.parseFrom(payload));
                    break;
                case 12:
                    social.mailPage(this, AnswerInfo.parseFrom(payload));
                    break;
                case 13:
                    social.markRead(this, AnswerInfo.parseFrom(payload));
                    break;
                case 21:
                    social.deleteMail(this, AnswerInfo.parseFrom(payload));
                    break;
                case 11:
                    social.sendMail(this, AnswerInfo.parseFrom(payload));
                    break;
                case 35:
                    social.mailFrom(this, AnswerInfo.parseFrom(payload));
                    break;
                case 263:
                    shops.bag(this);
                    break;
                case 275:
                    shops.wardrobe(this);
                    break;
                case 274:
                    shops.dress(this, AnswerInfo.parseFrom(payload));
                    break;
                case 251:
                    shops.buyAvatar(this, AnswerInfo.parseFrom(payload));
                    break;
                case 262:
                    shops.buyItem(this, AnswerInfo.parseFrom(payload));
                    break;
                case 38:
                    shops.card(this);
                    break;
                case 310:
                    shops.offerPhoto(this, AnswerInfo.parseFrom(payload));
                    break;
                case 311:
                    shops.answerPhoto(this, AnswerInfo.parseFrom(payload));
                    break;
                case 312:
                    shops.askPhoto(this, AnswerInfo.parseFrom(payload));
                    break;
                case 3000:
                    shops.image(this, AnswerInfo.parseFrom(payload));
                    break;
                case 10:
                    social.profile(this, AnswerInfo.parseFrom(payload));
                    break;
                case 9:
                case 317:
                case 318:
                    social.top(this, type, AnswerInfo.parseFrom(payload));
                    break;
                case 22:
                    social.events(this);
                    break;
                case 1000:
                    guilds.create(this, AnswerInfo.parseFrom(payload));
                    break;
                case 1002:
                    guilds.info(this);
                    break;
                case 1003:
                    guilds.ranking(this, AnswerInfo.parseFrom(payload));
                    break;
                case 1005:
                    guilds.invite(this, AnswerInfo.parseFrom(payload));
                    break;
                case 1006:
                    guilds.answer(this, AnswerInfo.parseFrom(payload));
                    break;
                case 1007:
                    guilds.contribute(this, AnswerInfo.parseFrom(payload));
                    break;
                case 1008:
                    guilds.kick(this, AnswerInfo.parseFrom(payload));
                    break;
                case 1009:
                    guilds.emblem(this);
                    break;
                case 1010:
                    guilds.leave(this);
                    break;
                case 1011:
                    guilds.members(this, AnswerInfo.parseFrom(payload));
                    break;
                case 316:
                    guilds.register(this);
                    break;
                case 4001:
                    park.bet(this, AnswerInfo.parseFrom(payload));
                    break;
                case 4000:
                    park.winners(this);
                    break;
                case 4002:
                    park.mine(this);
                    break;
                case 4003:
                    park.guide(this);
                    break;
                case 300:
                    park.lottery(this, AnswerInfo.parseFrom(payload));
                    break;
                case 302:
                    park.back(this);
                    break;
                case 301:
                    park.draw(this, AnswerInfo.parseFrom(payload));
                    break;
                case 305:
                    park.fortune(this, AnswerInfo.parseFrom(payload));
                    break;
                case 306:
                    park.reading(this, AnswerInfo.parseFrom(payload));
                    break;
                // table jobs
                case 2: case 3: case 5: case 51: case 52: case 53: case 54: case 55: case 56: case 57: case 58:
                case 60: case 61: case 63: case 66: case 67: case 68: case 70: case 72: case 73: case 74: case 76: case 78:
                case 79: case 98: case 200: case 210: case 211: case 212: case 213: case 315:
                    TableJobs.of(GameServer.this).handle(account, this::send, type, payload);
                    break;
                default:
                    System.out.println("no answer yet for request " + type);
                    break;
            }
        }

        // start-up: the SMS services, the catalog and the photo prices
        private void clientInfo() throws IOException {
            send(150, new Proto().message(1, service(SMS_REGISTER[0])).message(2, service(SMS_RECOVER[0]))
                    .message(3, service(SMS_GIFT[0])).bool(4, false).toBytes());
            Proto catalog = new Proto();
            for (Object[] a : AVATARS) {
                catalog.message(1, new Proto().number(1, (Integer) a[0]).text(2, (String) a[1]).text(3, (String) a[2])
                        .number(4, (Integer) a[3]).number(5, (Integer) a[4]).number(6, (Integer) a[5]).number(7, (Integer) a[6]));
            }
            for (Object[] i : ITEMS) {
                catalog.message(2, new Proto().number(1, (Integer) i[0]).text(2, (String) i[1]).text(3, (String) i[2])
                        .number(4, 0).number(6, (Integer) i[3]));
            }
            send(18, catalog.toBytes());
            send(313, answer(new String[0], new int[] { PHOTO_MIN_PRICE, PHOTO_MAX_PRICE }));
        }

        // a held account with its password logs in; registration is an SMS, so a log-in creates no account
        private void login(AnswerInfo request) throws IOException {
            String name = (String) request.getTexts().elementAt(0);
            String password = (String) request.getTexts().elementAt(1);
            Account found;
            synchronized (accounts) {
                found = accounts.get(name);
            }
            if (found == null || !found.password.equals(password)) {
                send(64000, TextPayload.newBuilder().setText("Sai tên đăng nhập hoặc mật khẩu").build());
                return;
            }
            synchronized (connections) {
                for (Connection other : connections) {
                    if (other != this && other.account == found) {
                        other.send(8, answer(new String[0], new int[0]));
                    }
                }
            }
            account = found;
            Proto avatar = new Proto();
            for (int item : account.items) {
                avatar.number(2, item);
            }
            Proto user = new Proto().number(1, account.id).text(2, account.name).message(3, avatar).number(4, account.balance)
                    .number(5, account.gender).text(23, guilds.of(name) == null ? "" : guilds.of(name).name);
            Proto info = new Proto().message(1, new Proto().text(1, recommendedVersion).text(2, forcedVersion)
                    .text(3, "Đã có phiên bản mới " + recommendedVersion + ". Bạn có muốn nâng cấp không?")
                    .text(4, "Hãy nâng cấp lên phiên bản " + forcedVersion + " để tiếp tục chơi.").text(5, updateLink));
            for (Object[] s : SMS_TOP_UP) {
                info.message(2, service(s));
            }
            info.message(3, user).bool(4, social.hasUnread(name)).bool(5, social.hasRequests(name)).number(8, 0);
            send(1, info.toBytes());
            // the portal's offer until dismissed: the first top-up service, which "Có" sends as an SMS
            if (!account.offerDismissed) {
                send(5000, answer(new String[] { "Nạp " + SMS_TOP_UP[0][2] + " Koin bằng tin nhắn?", (String) SMS_TOP_UP[0][0] },
                        new int[] { 1, (Integer) SMS_TOP_UP[0][1] }));
            }
            send(22, answer(events.toArray(new String[0]), new int[0]));
        }

        private void checkUsername(AnswerInfo request) throws IOException {
            boolean taken;
            synchronized (accounts) {
                taken = accounts.containsKey((String) request.getTexts().elementAt(0));
            }
            send(36, Settings.newBuilder().setValue(taken ? 1 : 0).build());
        }

        // the first choice of gender dresses the avatar in the catalog's free clothes for that gender
        private void setGender(AnswerInfo request) throws IOException {
            account.gender = ((Integer) request.getNumbers().elementAt(0)).intValue();
            account.items.clear();
            for (Object[] a : AVATARS) {
                if ((Integer) a[4] == 0 && (Integer) a[6] == account.gender) {
                    account.items.add((Integer) a[0]);
                }
            }
            int[] items = new int[account.items.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = account.items.get(i);
            }
            send(41, answer(new String[0], items));
        }

        private Proto service(Object[] s) {
            return new Proto().number(1, (Integer) s[1]).text(2, (String) s[0]).text(3, (String) s[2]);
        }

        private Message2 answer(String[] texts, int[] numbers) {
            return SceneJobs.answer(texts, numbers);
        }

        void send(int type, Message2 payload) throws IOException {
            send(type, Proto.encode(payload));
        }

        synchronized void send(int type, byte[] payload) throws IOException {
            out.writeInt(type);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        }
    }

    // the photo upload: a multipart POST whose file part is kept; the answer is the photo's number
    private void upload(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        byte[] boundary = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes("ISO-8859-1");
        int start = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), indexOf(body, "filename=".getBytes("ISO-8859-1"), 0)) + 4;
        int end = indexOf(body, boundary, start);
        byte[] photo = new byte[end - start];
        System.arraycopy(body, start, photo, 0, photo.length);
        int number;
        synchronized (photos) {
            photos.add(photo);
            number = photos.size();
        }
        byte[] reply = String.valueOf(number).getBytes("UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
