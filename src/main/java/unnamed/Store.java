/*
 * Sends every client request to the game server over one socket at Config.server, opened on first
 * use. Request methods pick a numeric message type and pack their arguments into an AnswerInfo
 * (texts, then numbers) or a TurnState of runs, and the private send then serializes and frames
 * it. Replies arrive through a MessageQueue read by a ServerMessageLoop that shares this object's
 * listener Vector. send and invite also push locally made Message3 notices to those listeners.
 * Many public methods are aliases that only delegate to another.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

public final class Store {

    /**
     * Shared empty arrays for requests that carry no texts or no numbers.
     */
    private static final String[] NO_TEXTS = new String[0];

    private static final int[] NO_NUMBERS = new int[0];

    /**
     * Null until open succeeds and again after close; send checks it to open lazily.
     */
    private StreamConnection connection;

    private DataOutputStream output;

    private MessageQueue queue;

    private ServerMessageLoop loop;

    /**
     * Handed by reference to the message loop in open, so later adds and removes here are seen
     * through that same Vector without reopening. Vector accepts the same listener twice, and
     * removeElement drops only its first copy.
     */
    private Vector listeners = new Vector();

    /**
     * Saved by login so applySeed can resend the same credentials.
     */
    private String userName = "";

    private String password = "";

    public Store() {
    }

    /**
     * Opens the socket and both streams, wraps the input in the MessageQueue read by a new
     * ServerMessageLoop, then gives the loop the listener Vector. An IOException leaves connection
     * null and resurfaces as a RuntimeException carrying only the message; when open is called
     * from send, that exception is caught there and becomes the 65535 notice.
     */
    public final synchronized void open() {
        try {
            this.connection = (StreamConnection) Connector.open("socket://" + Config.server);
            this.output = this.connection.openDataOutputStream();
            this.queue = new MessageQueue(this.connection.openDataInputStream());
            this.loop = new ServerMessageLoop(this.queue);
            this.loop.listeners = this.listeners;
        } catch (IOException e) {
            this.connection = null;
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Stops the loop before closing the input queue, the output and the socket. connection is set
     * null even when a close throws, so the next send opens a fresh connection.
     */
    public final synchronized void close() {
        try {
            this.loop.stopLoop();
            this.queue.close();
            this.output.close();
            this.connection.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.connection = null;
    }

    /**
     * disconnect and reset both do nothing but close.
     */
    public final void disconnect() {
        close();
    }

    public final void reset() {
        close();
    }

    public final void addListener(ScreenListener listener) {
        this.listeners.addElement(listener);
    }

    public final void removeListener(ScreenListener listener) {
        this.listeners.removeElement(listener);
    }

    /**
     * register, addPending and subscribe all add to the one listener Vector, and unregister,
     * removePending and unsubscribe all remove from it.
     */
    public final void register(ScreenListener listener) {
        addListener(listener);
    }

    public final void unregister(ScreenListener listener) {
        removeListener(listener);
    }

    public final void addPending(ScreenListener listener) {
        addListener(listener);
    }

    public final void removePending(ScreenListener listener) {
        removeListener(listener);
    }

    public final void subscribe(ScreenListener listener) {
        addListener(listener);
    }

    public final void unsubscribe(ScreenListener listener) {
        removeListener(listener);
    }

    // the frame: message type, payload length, payload; a request that cannot go out is answered with 65535
    private synchronized void send(int type, Message2 payload) {
        try {
            // Reconnects lazily after close or a failed open.
            if (this.connection == null) {
                open();
            }
            // The buffer is sized exactly from getSerializedSize, and the length prefix comes from
            // it. A 10-byte payload of type 50 puts 4 + 4 + 10 = 18 bytes on the stream, since
            // DataOutputStream writes each int as four big-endian bytes.
            byte[] bytes = new byte[payload.getSerializedSize()];
            payload.writeTo(new ByteWriter(bytes));
            this.output.writeInt(type);
            this.output.writeInt(bytes.length);
            this.output.write(bytes);
            // Pushes the whole frame out before returning.
            this.output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Listeners are asked in registration order, and the first one that returns true stops
            // the rest.
            for (int i = 0; i < this.listeners.size(); i++) {
                if (((ScreenListener) this.listeners.elementAt(i)).handleMessage(new Message3(65535))) {
                    break;
                }
            }
        }
    }

    /**
     * All texts go in before all numbers, each in array order; with both arrays empty the message
     * carries no fields.
     */
    private void send(int type, String[] texts, int[] numbers) {
        AnswerInfoBuilder builder = AnswerInfo.newBuilder();
        for (int i = 0; i < texts.length; i++) {
            builder.addText(texts[i]);
        }
        for (int i = 0; i < numbers.length; i++) {
            builder.addNumber(numbers[i]);
        }
        send(type, builder.build());
    }

    private void send(int type) {
        send(type, NO_TEXTS, NO_NUMBERS);
    }

    private void send(int type, String text) {
        send(type, new String[] { text }, NO_NUMBERS);
    }

    private void send(int type, int number) {
        send(type, NO_TEXTS, new int[] { number });
    }

    /**
     * Each element must be an Integer, or the cast throws ClassCastException before anything is
     * sent.
     */
    private static AnswerInfo numbers(Vector numbers) {
        AnswerInfoBuilder builder = AnswerInfo.newBuilder();
        for (int i = 0; i < numbers.size(); i++) {
            builder.addNumber(((Integer) numbers.elementAt(i)).intValue());
        }
        return builder.build();
    }

    /**
     * Each element of runs is itself a Vector of Integers and becomes one AnswerInfo in the
     * TurnState; the builder's userHa and turn are left unset.
     */
    private void sendRuns(int type, Vector runs) {
        TurnStateBuilder builder = TurnState.newBuilder();
        for (int i = 0; i < runs.size(); i++) {
            builder.addPhom(numbers((Vector) runs.elementAt(i)));
        }
        send(type, builder.build());
    }

    public final void login(String userName, String password) {
        this.userName = userName;
        this.password = password;
        // login and applySeed share type 1 and differ only by the trailing seed number.
        send(1, new String[] { userName, password }, NO_NUMBERS);
    }

    /**
     * Reuses the credentials saved by the last login, so it carries real ones only after login has
     * run.
     */
    public final void applySeed(int seed) {
        send(1, new String[] { this.userName, this.password }, new int[] { seed });
    }

    public final void sendClientInfo(String appId, String version) {
        send(150, new String[] { appId, version }, NO_NUMBERS);
    }

    public final void checkUsername(String userName) {
        send(36, userName);
    }

    public final void changePassword(String oldPassword, String newPassword) {
        send(33, new String[] { oldPassword, newPassword }, NO_NUMBERS);
    }

    public final void sendFeedback(String text) {
        send(151, text);
    }

    public final void setGender(int gender) {
        send(41, gender);
    }

    public final void logout() {
        send(7);
    }

    public final void requestHelp() {
        send(331);
    }

    public final void requestTopic(int id) {
        send(332, id);
    }

    public final void requestEvents() {
        send(22);
    }

    public final void dismissOffer() {
        send(5000);
    }

    /**
     * Shares type 273 with joinZone, and only the count of numbers tells them apart: x, y here
     * against x, y, zone there.
     */
    public final void joinRoom(String title, int x, int y) {
        send(273, new String[] { title }, new int[] { x, y });
    }

    public final void enterArea(String title, int x, int y) {
        joinRoom(title, x, y);
    }

    public final void joinZone(String title, int zone, int x, int y) {
        send(273, new String[] { title }, new int[] { x, y, zone });
    }

    /**
     * This overload uses a different type and sends only the id.
     */
    public final void joinRoom(int roomId) {
        send(3, roomId);
    }

    public final void requestRoomList(String title) {
        send(2, title);
    }

    public final void leaveRoom() {
        send(260);
    }

    public final void goBack() {
        send(4);
    }

    public final void requestRoomState() {
        send(250);
    }

    public final void sendPosition(int x, int y, boolean facingRight) {
        // The boolean travels as 1 or 0 after x and y.
        send(264, NO_TEXTS, new int[] { x, y, facingRight ? 1 : 0 });
    }

    public final void requestAreaList() {
        send(75);
    }

    public final void postChat(String text) {
        send(50, text);
    }

    public final void sendPublicChat(String text) {
        postChat(text);
    }

    public final void sendChat(String text) {
        postChat(text);
    }

    /**
     * The channel value itself is used as the message type, with the text as the only field.
     */
    public final void sendChat(String text, int channel) {
        send(channel, text);
    }

    public final void sendText(String text, int channel) {
        sendChat(text, channel);
    }

    public final void sendWhisper(String text, String userName) {
        // The recipient goes first and the text second, the reverse of the parameter order.
        send(48, new String[] { userName, text }, NO_NUMBERS);
    }

    public final void sendPrivateChat(String text, String userName) {
        sendWhisper(text, userName);
    }

    public final void sendEmote(int emote) {
        send(267, emote);
    }

    public final void sendAction(String userName, int action) {
        send(266, new String[] { userName }, new int[] { action });
    }

    public final void sendGameInvite(int mode, String userName) {
        send(277, new String[] { userName }, new int[] { mode });
    }

    public final void answerGameInvite(int answer, int mode, String userName) {
        send(279, new String[] { userName }, new int[] { answer, mode });
    }

    public final void pickItem(int x, int y, int kind) {
        send(272, NO_TEXTS, new int[] { x, y, kind });
    }

    public final void dropGift(int x, int y, int kind) {
        send(271, NO_TEXTS, new int[] { x, y, kind });
    }

    public final void reportCaught() {
        send(269);
    }

    public final void requestUserInfo(String userName) {
        send(10, userName);
    }

    public final void openSection(String userName) {
        requestUserInfo(userName);
    }

    public final void openSection(int kind) {
        send(9, kind);
    }

    public final void openStreetHeroes() {
        send(317);
    }

    public final void openHotGirls() {
        send(318);
    }

    public final void requestInventory() {
        send(263);
    }

    public final void requestInfo() {
        requestInventory();
    }

    public final void requestOutfitItems() {
        send(275);
    }

    public final void saveOutfit(Vector itemIds) {
        // itemIds must hold Integer objects; see numbers.
        send(274, numbers(itemIds));
    }

    public final void sendSelection(int[] itemIds) {
        // The caller's array becomes the number list as is, in its own order.
        send(251, NO_TEXTS, itemIds);
    }

    public final void buyItem(int itemId, int price) {
        send(262, NO_TEXTS, new int[] { itemId, price });
    }

    public final void requestFriendList() {
        send(14);
    }

    /**
     * requestRefresh, openStore and openCompose all end in the same request as requestFriendList.
     */
    public final void requestRefresh() {
        requestFriendList();
    }

    public final void openStore() {
        requestFriendList();
    }

    public final void openCompose() {
        requestFriendList();
    }

    public final void sendFriendRequest(String userName) {
        send(15, userName);
    }

    public final void addFriend(String userName) {
        sendFriendRequest(userName);
    }

    public final void replyFriendRequest(String userName, boolean accept) {
        // accept becomes the number 1 or 0.
        send(16, new String[] { userName }, new int[] { accept ? 1 : 0 });
    }

    public final void deleteFriend(String userName) {
        send(17, userName);
    }

    public final void requestMail(int folder, int page) {
        send(12, NO_TEXTS, new int[] { folder, page });
    }

    public final void markRead(int mailId) {
        send(13, mailId);
    }

    public final void deleteMail(int mailId) {
        send(21, mailId);
    }

    public final void sendMessage(String userName, String text) {
        send(11, new String[] { userName, text }, NO_NUMBERS);
    }

    public final void requestFriends(int friendsOnly) {
        send(35, friendsOnly);
    }

    public final void submitPhoto(int price, String userName, String url, String text) {
        send(310, new String[] { userName, url, text }, new int[] { price });
    }

    public final void requestImage(String url) {
        send(3000, url);
    }

    public final void answerPicture(int answer, String userName) {
        send(311, new String[] { userName }, new int[] { answer });
    }

    public final void sendImageRequest(String userName) {
        send(312, userName);
    }

    public final void placeLuckyBet(int number, int stake) {
        send(4001, NO_TEXTS, new int[] { number, stake });
    }

    public final void requestLuckyWinners() {
        send(4000);
    }

    public final void requestMyLuckyNumbers() {
        send(4002);
    }

    public final void requestLuckyGuide() {
        send(4003);
    }

    public final void requestLotteryResults(int id) {
        send(300, id);
    }

    public final void requestLotteryDetail(int id) {
        send(301, id);
    }

    public final void leaveLottery() {
        send(302);
    }

    public final void requestFortune(int gender, String birthDate) {
        send(305, new String[] { birthDate }, new int[] { gender });
    }

    public final void requestHoroscope(int id) {
        send(306, id);
    }

    public final void sendGuildInvite(String userName) {
        send(1005, userName);
    }

    public final void answerGuildInvite(int answer) {
        send(1006, answer);
    }

    public final void kickUser(String userName) {
        send(1008, userName);
    }

    public final void requestPage(int page, String guildName) {
        send(1011, new String[] { guildName }, new int[] { page });
    }

    public final void createGuild(String name) {
        send(1000, name);
    }

    public final void requestGuildInfo() {
        send(1002);
    }

    public final void requestGuildRanking(int kind) {
        send(1003, kind);
    }

    public final void contributeToGuild(int amount) {
        send(1007, amount);
    }

    public final void resetGuildEmblem() {
        send(1009);
    }

    public final void leaveGuild() {
        send(1010);
    }

    public final void registerTournament() {
        send(316);
    }

    public final void chargeCard(String telco, String number, String serial) {
        send(38, new String[] { telco, number, serial }, NO_NUMBERS);
    }

    public final void submitCard(String telco, String number, String serial) {
        chargeCard(telco, number, serial);
    }

    /**
     * Same type as chargeCard; the recipient rides as a fourth text, and that is the only
     * difference in the frame.
     */
    public final void giftCard(String telco, String number, String serial, String userName) {
        send(38, new String[] { telco, number, serial, userName }, NO_NUMBERS);
    }

    public final void submitCardTo(String telco, String number, String serial, String userName) {
        giftCard(telco, number, serial, userName);
    }

    public final void requestTableList(int roomId) {
        send(5, roomId);
    }

    public final void joinTable(int tableId) {
        send(51, tableId);
    }

    /**
     * Type 51 is shared by three joins that differ in layout: tableId alone, a password text plus
     * tableId, or tableId then roomId.
     */
    public final void joinTableWithPassword(int tableId, String password) {
        send(51, new String[] { password }, new int[] { tableId });
    }

    public final void joinGame(int roomId, int tableId) {
        send(51, NO_TEXTS, new int[] { tableId, roomId });
    }

    public final void requestFreeTable() {
        send(68);
    }

    public final void requestIdleUsers() {
        send(66);
    }

    public final void leaveTable() {
        send(52);
    }

    // an invitation has no answer of its own: the inviting screen hears 802 from here
    public final void invite(String userName) {
        // The request is written first, then the notice goes to listeners in order until one
        // returns true.
        send(67, userName);
        for (int i = 0; i < this.listeners.size(); i++) {
            if (((ScreenListener) this.listeners.elementAt(i)).handleMessage(new Message3(802, new Object[] { "Đã gửi lời mời tới " + userName }))) {
                break;
            }
        }
    }

    public final void kick(String userName) {
        send(60, userName);
    }

    public final void setBet(int amount) {
        send(70, amount);
    }

    public final void setPassword(String password) {
        send(73, password);
    }

    public final void setPlayerCount(int count) {
        send(74, count);
    }

    public final void setQuestionCount(int count) {
        send(211, count);
    }

    public final void setSpeed(int speed) {
        send(212, speed);
    }

    public final void sendHit(int rounds, int kind) {
        send(213, NO_TEXTS, new int[] { rounds, kind });
    }

    public final void toggleReady() {
        send(53);
    }

    public final void startGame() {
        send(54);
    }

    public final void sendDraw() {
        send(55);
    }

    public final void sendEat(Vector cards) {
        send(56, numbers(cards));
    }

    /**
     * Discarding one card and playCards share type 57; a single number versus the list built by
     * numbers is the only difference.
     */
    public final void sendDiscard(int card) {
        send(57, card);
    }

    public final void playCards(Vector cards) {
        send(57, numbers(cards));
    }

    public final void sendLayDown(Vector runs) {
        sendRuns(58, runs);
    }

    /**
     * Attach and skip share type 61, with 1 or 0 as the one number.
     */
    public final void sendAttach() {
        send(61, 1);
    }

    public final void sendSkipAttach() {
        send(61, 0);
    }

    public final void sendWin(Vector runs) {
        sendRuns(63, runs);
    }

    /**
     * Wraps the cards as a single run, so the frame holds one AnswerInfo inside a TurnState.
     */
    public final void playAutoWin(Vector cards) {
        Vector runs = new Vector();
        runs.addElement(cards);
        sendWin(runs);
    }

    public final void passTurn() {
        send(72);
    }

    public final void changeRule(int rule) {
        send(79, rule);
    }

    public final void sendBet(int amount) {
        send(76, amount);
    }

    public final void sendFold() {
        send(78);
    }

    public final void sendCards(Vector cards) {
        send(200, numbers(cards));
    }

    public final void sendArrangement(int done, Vector cards) {
        // The done value comes first, then the cards: done 1 with cards 5 and 9 sends the numbers
        // 1, 5, 9.
        AnswerInfoBuilder builder = AnswerInfo.newBuilder();
        builder.addNumber(done);
        for (int i = 0; i < cards.size(); i++) {
            builder.addNumber(((Integer) cards.elementAt(i)).intValue());
        }
        send(98, builder.build());
    }

    public final void answer(int option, int questionId) {
        send(210, NO_TEXTS, new int[] { option, questionId });
    }

    /**
     * Both sendMove overloads use type 315: two numbers for row and column here, one number for a
     * direction below.
     */
    public final void sendMove(int row, int col) {
        send(315, NO_TEXTS, new int[] { row, col });
    }

    public final void sendMove(int direction) {
        send(315, direction);
    }
}
