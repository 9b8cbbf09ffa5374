/*
 * Turns packets from a MessageQueue into UI events on a thread of its own. The loop takes one
 * Packet at a time and switches on its numeric type. It then either converts the payload, through
 * ResponseParser or by picking fields out of AnswerInfo, Settings or TextPayload objects, or
 * forwards it raw. The result is wrapped with an event code in a Message3 and handed to
 * dispatchAsync, which starts a separate EventThread for each event. Some types instead change
 * shared GameSession fields or call the GameThread singleton directly, and several game-phase
 * types choose their parser by GameSession.title. The loop stops on a null packet, on a stopLoop
 * call, or on an exception outside the per-packet handler; the last case also reports a lost
 * connection.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;

/**
 * A Thread subclass whose instance begins running its loop from inside its own constructor, so
 * callers never start it themselves.
 */
public final class ServerMessageLoop extends Thread {

    /**
     * Holds the ScreenListener objects added and removed through addListener and removeListener.
     * Vector methods are synchronized, so calls from the UI thread and from this loop do not
     * corrupt it. It is public, and each EventThread is given this loop, so the vector can be
     * reached from there.
     */
    public Vector listeners;

    /**
     * The loop continues while this is false; a true value ends it. It is set by a null packet, by
     * stopLoop, or by the outer catch.
     */
    private boolean run = false;

    /**
     * The only source of packets; the loop reads it through nextMessage and never writes to it.
     */
    private MessageQueue mqueue;

    /**
     * Stores the queue and starts the thread at once. Calling start() on this object again would
     * throw IllegalThreadStateException, as it does for any Java thread that has already been
     * started.
     */
    public ServerMessageLoop(MessageQueue mq) {
        this.mqueue = mq;
        this.start();
        listeners = new Vector();
    }

    /**
     * Runs until the stop flag is set, handling exactly one packet per pass. Per-packet failures
     * are caught inside and only printed, while failures in reading, in the 64000 branch or in the
     * sleep reach the outer catch and end the loop.
     */
    public final void run() {
        Packet m;
        // The flag is read only here at the top of each pass, so a stop request takes effect after
        // the current packet and its pause have finished.
        while (!this.run) {
            // Yields before each read so that other threads, including the EventThreads this loop
            // keeps starting, get a chance to run between packets.
            Thread.yield();
            try {
                // A null packet is the normal end-of-stream signal. It stops the loop quietly,
                // without the onConnectionLost call that the outer catch makes.
                m = mqueue.nextMessage();
                if (m == null) {
                    // Setting the flag here ends the loop at its next check, and the 50 ms sleep
                    // still runs first.
                    this.run = true;
                } else if (m.type == 64000) {
                    // the server reports a read error, with its own text if it sent one
                    TextPayload er = (TextPayload) m.getPayload();
                    // This is the fallback text, used when the payload is null. The branch sits
                    // outside the inner try, so a payload of any other type throws a
                    // ClassCastException that goes to the outer catch and ends the loop with
                    // onConnectionLost.
                    String msg4 = "Lỗi đọc dữ liêu server";
                    if (er != null) {
                        msg4 = er.getText();
                    }
                    // The message is shown synchronously on this loop thread; no event is
                    // dispatched for this type.
                    dalnerel.controller.GameThread.getInstance().showMessage(msg4);
                } else {
                    // Any exception from casting or parsing a single packet is printed and
                    // swallowed here, so one malformed packet drops its event but leaves the loop
                    // running.
                    try {
                        // Maps each server packet type to an event code. Some types keep their own
                        // number (213, 250 to 272, 1000 and up), others are renumbered (2 to 42,
                        // 150 to 25), and a type with no case reaches default and is dropped.
                        switch (m.type) {
                            case 1: {
                                GameInfoMessage gsrm = (GameInfoMessage) m.getPayload();
                                // When the genSeed flag is set, the seed code is applied to the
                                // session store and nothing is dispatched. Otherwise the whole
                                // GameInfoMessage goes out as event 3.
                                if (gsrm.getGenSeed()) {
                                    GameSession.store.applySeed(gsrm.getSeedCode());
                                    break;
                                }
                                dispatchAsync(new Message3(3, gsrm));
                                break;
                            }

                            case 2:
                                // The parsed entry array becomes the event payload directly, not
                                // wrapped in a further array.
                                dispatchAsync(new Message3(42, ResponseParser.parseEntryArray(m.getPayload())));
                                break;

                            case 3:
                                dispatchAsync(new Message3(4, ResponseParser.parseRoomList(m.getPayload())));
                                break;

                            case 4:
                                // No payload is read; the event carries only its code, through the
                                // one-argument Message3 constructor.
                                dispatchAsync(new Message3(401));
                                break;

                            case 5: {
                                // A TableData array is passed where the event takes an Object
                                // array. This works because Java arrays are covariant, but storing
                                // a non-TableData element into it later would throw
                                // ArrayStoreException.
                                TableData rooms[] = ResponseParser.parseRooms(m.getPayload());
                                dispatchAsync(new Message3(18, rooms));
                                break;
                            }

                            case 7:
                                // The raw payload is forwarded unconverted, so whatever reads
                                // event 301 has to know its runtime type.
                                dispatchAsync(new Message3(301, m.getPayload()));
                                break;

                            case 8:
                                // Logout is called directly on the GameThread singleton, on this
                                // loop thread, rather than through an event.
                                dalnerel.controller.GameThread.getInstance().logout();
                                break;

                            case 9:
                                handleGameUsers(m.getPayload());
                                break;

                            case 10: {
                                ListEntry entry = ResponseParser.parseListEntry(m.getPayload());
                                // The single parsed entry is wrapped in a one-element array, so
                                // event 20 always carries an array of length 1.
                                dispatchAsync(new Message3(20, new Object[] { entry }));
                                break;
                            }

                            case 11:
                                // The text is unwrapped by handleTextMessage and sent as event 34.
                                handleTextMessage(m.getPayload());
                                break;

                            case 12:
                                dispatchAsync(new Message3(19, m.getPayload()));
                                break;

                            case 13:
                                dispatchAsync(new Message3(35, m.getPayload()));
                                break;

                            case 14:
                                // handleChannelList is shared by packet types 14, 330, 1011 and
                                // 2014. Only type 14 is renumbered, to event 31; the others keep
                                // their own number as the event code.
                                handleChannelList(m.getPayload(), 31);
                                break;

                            case 15:
                                // Two texts are required; a shorter text vector makes handleNotice
                                // catch the error and send nothing.
                                handleNotice(m.getPayload());
                                break;

                            case 16:
                                handleUserInfo(m.getPayload());
                                break;

                            case 17:
                                // Builds the same UpdateInfo as handleUserInfo but sends it as
                                // event 32 instead of 31111.
                                handleServerInit(m.getPayload());
                                break;

                            case 18:
                                dispatchAsync(new Message3(211, m.getPayload()));
                                break;

                            case 22:
                                dispatchAsync(new Message3(36, m.getPayload()));
                                break;

                            case 33:
                                dispatchAsync(new Message3(38, m.getPayload()));
                                break;

                            case 35:
                                dispatchAsync(new Message3(39, m.getPayload()));
                                break;

                            case 36:
                                // The single settings value is boxed into an Integer and sent as
                                // event 402.
                                handleGroupValue(m.getPayload());
                                break;

                            case 38:
                                dispatchAsync(new Message3(92, m.getPayload()));
                                break;

                            case 39:
                            case 40:
                                // Types 39 and 40 share one handler. It records a DealInfo in the
                                // session's pending list and dispatches no event.
                                handlePendingMessage(m.getPayload());
                                break;

                            case 41:
                                dispatchAsync(new Message3(404, m.getPayload()));
                                break;

                            case 44:
                                dispatchAsync(new Message3(45, m.getPayload()));
                                break;

                            case 48:
                                dispatchAsync(new Message3(48, m.getPayload()));
                                break;

                            case 50:
                                // The parsed string-pair object is wrapped in a one-element array
                                // for event 6.
                                dispatchAsync(new Message3(6, new Object[] { ResponseParser.parseStringPairObject(m.getPayload()) }));
                                break;

                            case 51:
                                // Join data is parsed according to the current game title inside
                                // handleServerInitSpec, and every branch there sends event 5.
                                handleServerInitSpec(m.getPayload());
                                break;

                            case 52: {
                                // Seat data is read by the parser chosen from GameSession.title,
                                // and every branch sends event 17. The tests run in order and the
                                // first match wins. A title that matches none of them sends
                                // nothing, and a null title throws a NullPointerException that the
                                // inner catch prints.
                                Object payload = m.getPayload();
                                // "phom", "nhaycot", "lieng" and "bing" are tested before
                                // Formatter.isCardGame, so these four always use parseSeatsPhom,
                                // whatever isCardGame would say about them.
                                if (GameSession.title.equals("phom") || GameSession.title.equals("nhaycot")
                                        || GameSession.title.equals("lieng") || GameSession.title.equals("bing")) {
                                    Object objs[] = ResponseParser.parseSeatsPhom(payload);
                                    dispatchAsync(new Message3(17, objs));
                                } else if (Formatter.isCardGame(GameSession.title)) {
                                    Object objs[] = ResponseParser.parseSeatsCard(payload);
                                    dispatchAsync(new Message3(17, objs));
                                } else if (GameSession.title.equals("trieuphu") || GameSession.title.equals("caro")) {
                                    Object objs[] = ResponseParser.parseSeatsTurn(payload);
                                    dispatchAsync(new Message3(17, objs));
                                } else if (Formatter.isBoardGame(GameSession.title)) {
                                    Object objs[] = ResponseParser.parseSeatsBoard(payload);
                                    dispatchAsync(new Message3(17, objs));
                                } else if (GameSession.title.equals("luotvan")) {
                                    Object objs[] = ResponseParser.parseSeatsTurn(payload);
                                    dispatchAsync(new Message3(17, objs));
                                }
                                break;
                            }

                            case 53: {
                                // Flagged strings are parsed into an array and sent as event 7.
                                Object strings2[] = ResponseParser.parseFlaggedStrings(m.getPayload());
                                dispatchAsync(new Message3(7, strings2));
                                break;
                            }

                            case 54: {
                                // Start-of-game data is chosen by title, and every branch sends
                                // event 8. The order differs from the seat case: "nhaycot" and
                                // "lieng" are tested only after isCardGame and isBoardGame, so a
                                // title either helper accepts never reaches those later branches.
                                Object payload = m.getPayload();
                                if (GameSession.title.equals("phom")) {
                                    Object objs[] = ResponseParser.parseStartPhom(payload);
                                    dispatchAsync(new Message3(8, objs));
                                } else if (Formatter.isCardGame(GameSession.title)) {
                                    Object objs[] = ResponseParser.parseStartCard(payload);
                                    dispatchAsync(new Message3(8, objs));
                                } else if (GameSession.title.equals("trieuphu")) {
                                    Object objs[] = ResponseParser.parseStartQuiz(payload);
                                    dispatchAsync(new Message3(8, objs));
                                } else if (Formatter.isBoardGame(GameSession.title)) {
                                    Object objs[] = ResponseParser.parseStartBoard(payload);
                                    dispatchAsync(new Message3(8, objs));
                                } else if (GameSession.title.equals("luotvan")) {
                                    Object objs[] = ResponseParser.parseStartLuotvan(payload);
                                    dispatchAsync(new Message3(8, objs));
                                } else if (GameSession.title.equals("nhaycot")) {
                                    Object objs[] = ResponseParser.parseStartNhaycot(payload);
                                    dispatchAsync(new Message3(8, objs));
                                } else if (GameSession.title.equals("lieng")) {
                                    Object objs[] = ResponseParser.parseStartLieng(payload);
                                    dispatchAsync(new Message3(8, objs));
                                } else if (GameSession.title.equals("caro")) {
                                    // For "caro" no parser is used. The payload is cast straight
                                    // to AnswerInfo, whose text vector lists player names and
                                    // whose number vector holds the values.
                                    AnswerInfo caroInfo = (AnswerInfo) payload;
                                    Vector players = caroInfo.getTexts();
                                    Vector values = caroInfo.getNumbers();
                                    // the current user takes the id sent with the game
                                    for (int i = 0; i < players.size(); i++) {
                                        if (players.elementAt(i).equals(GameSession.loginName)) {
                                            // Whichever player matches the login name, the id is
                                            // always taken from values[0]. For example, players
                                            // ["a","b"], loginName "b" and values [7,3] set
                                            // currentId to 7. If no name matches, currentId keeps
                                            // its old value.
                                            GameSession.currentId = Integer.parseInt(values.elementAt(0).toString());
                                        }
                                    }
                                    // The array holds the first two player names followed by both
                                    // full vectors. With fewer than two players, elementAt(1)
                                    // throws ArrayIndexOutOfBoundsException; the inner catch takes
                                    // it and no start event is sent.
                                    Object objs[] = new Object[4];
                                    objs[0] = players.elementAt(0);
                                    objs[1] = players.elementAt(1);
                                    objs[2] = players;
                                    objs[3] = values;
                                    dispatchAsync(new Message3(8, objs));
                                } else if (GameSession.title.equals("bing")) {
                                    // For "bing" the raw payload is sent unparsed, so event 8
                                    // carries a different payload type for this title than for the
                                    // others.
                                    dispatchAsync(new Message3(8, payload));
                                }
                                break;
                            }

                            case 55: {
                                // Turn information is parsed without regard to the game title and
                                // sent as event 10.
                                Object objs[] = ResponseParser.parseTurnInfo(m.getPayload());
                                dispatchAsync(new Message3(10, objs));
                                break;
                            }

                            case 56: {
                                // The search result is wrapped in a one-element array for event
                                // 11.
                                Object objs[] = { ResponseParser.parseSearchResult(m.getPayload()) };
                                dispatchAsync(new Message3(11, objs));
                                break;
                            }

                            case 57: {
                                Object payload = m.getPayload();
                                // Results are handled for only three kinds of title; any other
                                // title sends nothing. The tien len detail and the board result
                                // are each wrapped in a one-element array, while the phom parser's
                                // array is sent as it is.
                                if (GameSession.title.equals("phom")) {
                                    Object objs[] = ResponseParser.parseResultPhom(payload);
                                    dispatchAsync(new Message3(9, objs));
                                } else if (Formatter.isTienLenGame(GameSession.title)) {
                                    DetailData detail = ResponseParser.parseDetail(payload);
                                    dispatchAsync(new Message3(9, new Object[] { detail }));
                                } else if (Formatter.isBoardGame(GameSession.title)) {
                                    BoardResult result = ResponseParser.parseResultBoard(payload);
                                    dispatchAsync(new Message3(9, new Object[] { result }));
                                }
                                break;
                            }

                            case 58: {
                                // The parsed comment list becomes the event 13 payload directly.
                                Object objs[] = ResponseParser.parseCommentList(m.getPayload());
                                dispatchAsync(new Message3(13, objs));
                                break;
                            }

                            case 59:
                                // Event 12 carries no payload and the packet body is not read.
                                dispatchAsync(new Message3(12));
                                break;

                            case 61: {
                                // The parsed group list is sent as event 16.
                                Object objs[] = ResponseParser.parseGroupList(m.getPayload());
                                dispatchAsync(new Message3(16, objs));
                                break;
                            }

                            case 62: {
                                // End-of-game data is chosen by title, and every branch sends
                                // event 14. "bing" reuses parseEndPhom. "lieng" is tested only
                                // after isCardGame, so it reaches parseItemList only if isCardGame
                                // rejects it.
                                Object payload = m.getPayload();
                                if (GameSession.title.equals("phom")) {
                                    Object objs[] = ResponseParser.parseEndPhom(payload);
                                    dispatchAsync(new Message3(14, objs));
                                } else if (Formatter.isCardGame(GameSession.title)) {
                                    Object objs[] = ResponseParser.parseEndCard(payload);
                                    dispatchAsync(new Message3(14, objs));
                                } else if (GameSession.title.equals("lieng")) {
                                    Object objs[] = ResponseParser.parseItemList(payload);
                                    dispatchAsync(new Message3(14, objs));
                                } else if (GameSession.title.equals("trieuphu")) {
                                    Object objs[] = ResponseParser.parseEndQuiz(payload);
                                    dispatchAsync(new Message3(14, objs));
                                } else if (Formatter.isBoardGame(GameSession.title)) {
                                    Object objs[] = ResponseParser.parseEndBoard(payload);
                                    dispatchAsync(new Message3(14, objs));
                                } else if (GameSession.title.equals("nhaycot")) {
                                    Object objs[] = ResponseParser.parseEndNhaycot(payload);
                                    dispatchAsync(new Message3(14, objs));
                                } else if (GameSession.title.equals("bing")) {
                                    Object objs[] = ResponseParser.parseEndPhom(payload);
                                    dispatchAsync(new Message3(14, objs));
                                }
                                break;
                            }

                            case 64:
                                // Event 15 carries only its code; the payload is not read.
                                dispatchAsync(new Message3(15));
                                break;

                            case 66:
                                // The title list becomes a vector of ListEntry objects with rank
                                // set, sent as event 801.
                                handleTitleList(m.getPayload());
                                break;

                            case 68:
                                // The settings value is sent boxed as event 24.
                                handleSpeaker(m.getPayload());
                                break;

                            case 69:
                                // Nick, time text and score are sent as a three-element array
                                // under event 803.
                                handleNickInfo(m.getPayload());
                                break;

                            case 70:
                                // The status text is optional but the number is required, as
                                // handled in handleStatusLine.
                                handleStatusLine(m.getPayload());
                                break;

                            case 72:
                                // The first number is turned into a Boolean that is true only when
                                // it equals 1, and sent as event 1707.
                                handleToggleInfo(m.getPayload());
                                break;

                            case 73:
                                // Private chat goes out as event 142, while public chat in the
                                // next case goes out as 141; both carry only the text.
                                handlePrivateChat(m.getPayload());
                                break;

                            case 74:
                                handleChat(m.getPayload());
                                break;

                            case 75:
                                // Both vectors are forwarded untouched, numbers first, as event
                                // 75.
                                handleRawVectors(m.getPayload());
                                break;

                            case 76: {
                                // The payload is reordered into two texts followed by three
                                // numbers for event 1708. The casts require the number vector to
                                // hold Integer objects; any other element type throws
                                // ClassCastException, which the inner catch handles.
                                AnswerInfo ans = (AnswerInfo) m.getPayload();
                                Vector numbers = ans.getNumbers();
                                Vector texts = ans.getTexts();
                                Integer first = (Integer) numbers.elementAt(0);
                                Integer second = (Integer) numbers.elementAt(1);
                                Integer third = (Integer) numbers.elementAt(2);
                                String s = (String) texts.elementAt(0);
                                String s1 = (String) texts.elementAt(1);
                                dispatchAsync(new Message3(1708, new Object[] { s, s1, first, second, third }));
                                break;
                            }

                            case 78: {
                                // Two texts and one Integer are sent as event 1709, texts first.
                                AnswerInfo ans = (AnswerInfo) m.getPayload();
                                Vector texts = ans.getTexts();
                                Vector numbers = ans.getNumbers();
                                String s = (String) texts.elementAt(0);
                                String s1 = (String) texts.elementAt(1);
                                Integer value = (Integer) numbers.elementAt(0);
                                dispatchAsync(new Message3(1709, new Object[] { s, s1, value }));
                                break;
                            }

                            case 79: {
                                // The numbers are read through toString and parseInt, so Integer
                                // and numeric String elements both work. They are then turned back
                                // into strings: numbers [5,12] become {"5","12"}.
                                Vector userTrieu = ((AnswerInfo) m.getPayload()).getNumbers();
                                int first = Integer.parseInt(userTrieu.elementAt(0).toString());
                                int second = Integer.parseInt(userTrieu.elementAt(1).toString());
                                dispatchAsync(new Message3(79, new Object[] { String.valueOf(first), String.valueOf(second) }));
                                break;
                            }

                            case 80: {
                                AnswerInfo trieuData = (AnswerInfo) m.getPayload();
                                // The whole AnswerInfo is forwarded inside a one-element array;
                                // cases 80 and 81 differ only in their event code.
                                dispatchAsync(new Message3(80, new Object[] { trieuData }));
                                break;
                            }

                            case 81: {
                                AnswerInfo trieuData = (AnswerInfo) m.getPayload();
                                dispatchAsync(new Message3(81, new Object[] { trieuData }));
                                break;
                            }

                            // This group of types is forwarded under its own type number with the
                            // AnswerInfo itself as payload, not wrapped in an array. The cast
                            // still requires the payload to be an AnswerInfo.
                            case 97:
                            case 98:
                            case 99:
                            case 277:
                            case 279:
                            case 307:
                            case 308:
                            case 325:
                            case 331:
                            case 4000:
                            case 4002: {
                                AnswerInfo tmp = (AnswerInfo) m.getPayload();
                                dispatchAsync(new Message3(m.type, tmp));
                                break;
                            }

                            case 150:
                                // Types 150 and 151 are renumbered to events 25 and 26, and the
                                // raw payload is kept.
                                dispatchAsync(new Message3(25, m.getPayload()));
                                break;

                            case 151:
                                dispatchAsync(new Message3(26, m.getPayload()));
                                break;

                            case 200:
                                handleNameWithValues(m.getPayload());
                                break;

                            case 210:
                                handleQuiz(m.getPayload());
                                break;

                            case 211:
                                handleQuizResult(m.getPayload());
                                break;

                            case 212:
                                dispatchAsync(new Message3(219, m.getPayload()));
                                break;

                            case 213:
                                dispatchAsync(new Message3(213, m.getPayload()));
                                break;

                            case 214: {
                                // For "luotvan" the payload is forwarded raw as event 214. For
                                // every other title it is parsed as nhaycot end-of-game data and
                                // sent as event 14, the same code used by case 62.
                                if (GameSession.title.equals("luotvan")) {
                                    dispatchAsync(new Message3(214, m.getPayload()));
                                    break;
                                }
                                Object objs[] = ResponseParser.parseEndNhaycot(m.getPayload());
                                dispatchAsync(new Message3(14, objs));
                                break;
                            }

                            case 215:
                                // One text and one number go out as a two-element array under
                                // event 215.
                                handleNamedValue(m.getPayload());
                                break;

                            case 216:
                                // Same as 215, but a third slot holds a second text or an empty
                                // string.
                                handleNamedValueWithNote(m.getPayload());
                                break;

                            case 217:
                                // Six numbers are needed; handleItemDetail rearranges them into a
                                // six-element array.
                                handleItemDetail(m.getPayload());
                                break;

                            case 218:
                                // Three numbers are rearranged into a StatBlock alongside one
                                // text.
                                handleItemStats(m.getPayload());
                                break;

                            case 250:
                                dispatchAsync(new Message3(250, m.getPayload()));
                                break;

                            case 251:
                                dispatchAsync(new Message3(251, m.getPayload()));
                                break;

                            case 253:
                                // Clears the session store; no event is dispatched for this type.
                                GameSession.store.reset();
                                break;

                            case 260:
                                dispatchAsync(new Message3(260, m.getPayload()));
                                break;

                            case 262:
                                dispatchAsync(new Message3(262, m.getPayload()));
                                break;

                            case 263:
                                // The room detail is parsed and sent as event 263.
                                handleRoomDetail(m.getPayload());
                                break;

                            case 264:
                                dispatchAsync(new Message3(264, m.getPayload()));
                                break;

                            case 266:
                                dispatchAsync(new Message3(266, m.getPayload()));
                                break;

                            case 267:
                                dispatchAsync(new Message3(267, m.getPayload()));
                                break;

                            case 268:
                                dispatchAsync(new Message3(268, m.getPayload()));
                                break;

                            case 269:
                                dispatchAsync(new Message3(269, m.getPayload()));
                                break;

                            case 270:
                                dispatchAsync(new Message3(270, m.getPayload()));
                                break;

                            case 271:
                                dispatchAsync(new Message3(271, m.getPayload()));
                                break;

                            case 272:
                                dispatchAsync(new Message3(272, m.getPayload()));
                                break;

                            case 273:
                                // Sends an empty array rather than no payload, so a reader of
                                // event 273 gets a non-null array of length 0.
                                dispatchAsync(new Message3(273, new Object[0]));
                                break;

                            case 275:
                                // Ids are resolved through the Catalog singleton before dispatch.
                                handleTopRank(m.getPayload());
                                break;

                            case 300:
                                // Numbers are read in (id, balance) pairs, one pair per text.
                                handleBalanceList(m.getPayload());
                                break;

                            case 301:
                                // One number per text, and no balance column is filled.
                                handlePlayerRows(m.getPayload());
                                break;

                            case 302: {
                                AnswerInfo ansHelp = (AnswerInfo) m.getPayload();
                                Vector numbers = ansHelp.getNumbers();
                                Vector texts = ansHelp.getTexts();
                                // currentId is updated from the first number before the event is
                                // sent, so code that runs for event 302 sees the new id. Types 306
                                // and 310 follow the same pattern.
                                GameSession.currentId = Integer.parseInt(numbers.elementAt(0).toString());
                                dispatchAsync(new Message3(302, new Object[] { texts.elementAt(0) }));
                                break;
                            }

                            case 303: {
                                Settings setRate = (Settings) m.getPayload();
                                // The rate value is turned into a String and sent in a one-element
                                // array.
                                dispatchAsync(new Message3(303, new Object[] { String.valueOf(setRate.getValue()) }));
                                break;
                            }

                            case 305:
                                // Same pair layout as type 300, but sent under event 305.
                                handleBalanceRanking(m.getPayload());
                                break;

                            case 306: {
                                AnswerInfo ansChan = (AnswerInfo) m.getPayload();
                                Vector numbers = ansChan.getNumbers();
                                Vector texts = ansChan.getTexts();
                                GameSession.currentId = Integer.parseInt(numbers.elementAt(0).toString());
                                dispatchAsync(new Message3(306, new Object[] { texts.elementAt(0) }));
                                break;
                            }

                            case 310: {
                                AnswerInfo ansGame = (AnswerInfo) m.getPayload();
                                Vector numbers = ansGame.getNumbers();
                                Vector texts = ansGame.getTexts();
                                GameSession.currentId = Integer.parseInt(numbers.elementAt(0).toString());
                                dispatchAsync(new Message3(310, new Object[] { texts.elementAt(0) }));
                                break;
                            }

                            case 311: {
                                AnswerInfo ansTop = (AnswerInfo) m.getPayload();
                                Vector numbers = ansTop.getNumbers();
                                Vector texts = ansTop.getTexts();
                                // The first number and the first two texts are sent in that order
                                // as event 311.
                                dispatchAsync(new Message3(311, new Object[] { numbers.elementAt(0), texts.elementAt(0), texts.elementAt(1) }));
                                break;
                            }

                            case 312: {
                                AnswerInfo ansAchievement = (AnswerInfo) m.getPayload();
                                ansAchievement.getNumbers();
                                Vector fee = ansAchievement.getTexts();
                                // Only the first two texts are forwarded under event 312.
                                dispatchAsync(new Message3(312, new Object[] { fee.elementAt(0), fee.elementAt(1) }));
                                break;
                            }

                            case 313: {
                                AnswerInfo userState = (AnswerInfo) m.getPayload();
                                Vector limit = userState.getNumbers();
                                // The whole number vector is wrapped in a one-element array for
                                // event 313.
                                dispatchAsync(new Message3(313, new Object[] { limit }));
                                break;
                            }

                            case 314: {
                                AnswerInfo ansLacationsGame = (AnswerInfo) m.getPayload();
                                Vector locations = ansLacationsGame.getTexts();
                                // Texts 0 and 1 are read as longitude and latitude, in that order,
                                // and sent as strings.
                                String longitude = locations.elementAt(0).toString();
                                String latitude = locations.elementAt(1).toString();
                                dispatchAsync(new Message3(314, new Object[] { longitude, latitude }));
                                break;
                            }

                            case 315: {
                                AnswerInfo ansDetail = (AnswerInfo) m.getPayload();
                                // The AnswerInfo is wrapped in a one-element array for event 315.
                                dispatchAsync(new Message3(315, new Object[] { ansDetail }));
                                break;
                            }

                            case 316: {
                                AnswerInfo answerConfirm = (AnswerInfo) m.getPayload();
                                Vector confirmNames = answerConfirm.getTexts();
                                Vector confirmParams = answerConfirm.getNumbers();
                                // Six numbers are needed, and any missing or non-numeric one
                                // throws and sends nothing. p1 becomes currentId when the first
                                // name is the logged-in user, and it is moved to the last slot of
                                // the array.
                                int p0 = Integer.parseInt(confirmParams.elementAt(0).toString());
                                int p1 = Integer.parseInt(confirmParams.elementAt(1).toString());
                                int p2 = Integer.parseInt(confirmParams.elementAt(2).toString());
                                int p3 = Integer.parseInt(confirmParams.elementAt(3).toString());
                                int p4 = Integer.parseInt(confirmParams.elementAt(4).toString());
                                int p5 = Integer.parseInt(confirmParams.elementAt(5).toString());
                                if (confirmNames.elementAt(0).equals(GameSession.loginName)) {
                                    GameSession.currentId = p1;
                                }
                                // Numbers [10,20,30,40,50,60] with name "x" give
                                // ["x","10","30","40","50","60","20"]. The array is sent as event
                                // 14, the code also used for end-of-game data.
                                Object obj1[] = new Object[7];
                                obj1[0] = confirmNames.elementAt(0);
                                obj1[1] = String.valueOf(p0);
                                obj1[2] = String.valueOf(p2);
                                obj1[3] = String.valueOf(p3);
                                obj1[4] = String.valueOf(p4);
                                obj1[5] = String.valueOf(p5);
                                obj1[6] = String.valueOf(p1);
                                dispatchAsync(new Message3(14, obj1));
                                break;
                            }

                            case 317:
                                // All groups are kept; see handleUserGroups.
                                handleUserGroups(m.getPayload());
                                break;

                            case 318:
                                // Only the first group is used; see handleUserEntries.
                                handleUserEntries(m.getPayload());
                                break;

                            case 319:
                                // Types 319, 321, 323 and 326 are forwarded unchanged under their
                                // own numbers.
                                handleBalanceRenew(m.getPayload());
                                break;

                            case 321:
                                handleSubscriptionRenew(m.getPayload());
                                break;

                            case 323:
                                handleNotificationUpdate(m.getPayload());
                                break;

                            case 326:
                                handlePromotionUpdate(m.getPayload());
                                break;

                            case 327:
                                // Builds one InfoRow per number, reading three texts per row.
                                handleAchievementList(m.getPayload());
                                break;

                            case 330:
                                // Channel list variant whose event code equals its packet type.
                                handleChannelList(m.getPayload(), 330);
                                break;

                            case 332:
                                // Types 332 and 4003 share this helper, which checks for a
                                // TextPayload and forwards it under the packet's own type.
                                sendTextPayload(m.getPayload(), m.type);
                                break;

                            case 1000: {
                                AnswerInfo ans = (AnswerInfo) m.getPayload();
                                // Sets currentId from the first number and shows text 0 directly.
                                // It then stores text 2 as groupName and text 1 as email. The "" +
                                // concatenation turns a null element into the string "null"
                                // instead of throwing.
                                GameSession.currentId = Integer.parseInt(ans.getNumbers().elementAt(0).toString());
                                dalnerel.controller.GameThread.getInstance().showText("" + ans.getTexts().elementAt(0));
                                String groupName = "" + ans.getTexts().elementAt(2);
                                GameSession.groupName = groupName;
                                GameSession.email = "" + ans.getTexts().elementAt(1);
                                dispatchAsync(new Message3(1000, new Object[] { groupName }));
                                break;
                            }

                            case 1002: {
                                AnswerInfo ansGroup = (AnswerInfo) m.getPayload();
                                Vector numbers = ansGroup.getNumbers();
                                Vector texts = ansGroup.getTexts();
                                // Numbers 0, 1 and 2 are read as groupId, assets and level1, and
                                // texts 0, 1 and 2 as infoX, caption and user. All of them must
                                // exist, or the event is skipped.
                                int groupId = Integer.parseInt(numbers.elementAt(0).toString());
                                int assets = Integer.parseInt(numbers.elementAt(1).toString());
                                int level1 = Integer.parseInt(numbers.elementAt(2).toString());
                                String infoX = texts.elementAt(0).toString();
                                String caption = texts.elementAt(1).toString();
                                String user = texts.elementAt(2).toString();
                                texts.elementAt(3).toString();
                                // Six labelled lines are joined with newlines in this order:
                                // infoX, user, level1, caption, assets passed through formatMoney,
                                // and groupId. The value named groupId fills the last line.
                                String txt = "Tên bang hội : " + infoX + "\n" + "Chủ bang : " + user
                                        + "\n" + "Cấp độ : " + level1 + "\n" + "Kinh nghiệm : "
                                        + caption + "\n" + "Tài sản : "
                                        + Formatter.formatMoney(assets) + "\n" + "Tổng số thành viên : "
                                        + groupId;
                                dispatchAsync(new Message3(1002, new Object[] { txt }));
                                break;
                            }

                            case 1003:
                                handleGroupList(m.getPayload());
                                break;

                            case 1005: {
                                AnswerInfo ansInv = (AnswerInfo) m.getPayload();
                                Vector numbers = ansInv.getNumbers();
                                Vector texts = ansInv.getTexts();
                                Integer.parseInt(numbers.elementAt(0).toString());
                                String invName = texts.elementAt(0).toString();
                                String groupName = texts.elementAt(1).toString();
                                // Inviter name and group name are combined into one sentence and
                                // sent in a one-element array under event 1005.
                                String name2 = invName + " mời bạn vào bang hội " + groupName;
                                dispatchAsync(new Message3(1005, new Object[] { name2 }));
                                break;
                            }

                            case 1006: {
                                AnswerInfo answerJ = (AnswerInfo) m.getPayload();
                                answerJ.getNumbers();
                                Vector texts = answerJ.getTexts();
                                // email and groupName are written to the session before dispatch,
                                // so the event carries the group name just stored.
                                GameSession.email = texts.elementAt(0).toString();
                                GameSession.groupName = texts.elementAt(1).toString();
                                dispatchAsync(new Message3(1006, new Object[] { GameSession.groupName }));
                                break;
                            }

                            case 1007: {
                                AnswerInfo answerL = (AnswerInfo) m.getPayload();
                                Vector numbers = answerL.getNumbers();
                                Vector texts = answerL.getTexts();
                                // Updates currentId and shows text 0 without dispatching an event.
                                GameSession.currentId = Integer.parseInt(numbers.elementAt(0).toString());
                                dalnerel.controller.GameThread.getInstance().showText(texts.elementAt(0).toString());
                                break;
                            }

                            case 1008:
                                dispatchAsync(new Message3(1008));
                                break;

                            case 1009: {
                                TextPayload creq = (TextPayload) m.getPayload();
                                // The event thread is started before the text is shown. Both then
                                // run at once, so their effects can happen in either order.
                                dispatchAsync(new Message3(1009, new Object[0]));
                                dalnerel.controller.GameThread.getInstance().showText(creq.getText());
                                break;
                            }

                            case 1011:
                                handleChannelList(m.getPayload(), 1011);
                                break;

                            case 1014:
                                dispatchAsync(new Message3(1014));
                                break;

                            case 1015:
                                // The session group fields are cleared before the active screen is
                                // touched. If getActiveScreen returns null, the
                                // NullPointerException skips the message, but the fields stay
                                // cleared.
                                GameSession.groupName = "";
                                GameSession.email = "";
                                GameSession.getActiveScreen().nameTag.image = null;
                                dalnerel.controller.GameThread.getInstance().showText("Bạn vừa bị đuổi khỏi bang hội");
                                break;

                            case 2000:
                                // Types 2000 to 2025, except 2012, 2013, 2014, 2018, 2023 and
                                // 2026, are forwarded through sendAnswer under their own number.
                                sendAnswer(m.getPayload(), 2000);
                                break;

                            case 2001:
                                sendAnswer(m.getPayload(), 2001);
                                break;

                            case 2002:
                                sendAnswer(m.getPayload(), 2002);
                                break;

                            case 2003:
                                sendAnswer(m.getPayload(), 2003);
                                break;

                            case 2004:
                                sendAnswer(m.getPayload(), 2004);
                                break;

                            case 2005:
                                sendAnswer(m.getPayload(), 2005);
                                break;

                            case 2006:
                                sendAnswer(m.getPayload(), 2006);
                                break;

                            case 2007:
                                sendAnswer(m.getPayload(), 2007);
                                break;

                            case 2008:
                                sendAnswer(m.getPayload(), 2008);
                                break;

                            case 2009:
                                sendAnswer(m.getPayload(), 2009);
                                break;

                            case 2010:
                                sendAnswer(m.getPayload(), 2010);
                                break;

                            case 2011:
                                sendAnswer(m.getPayload(), 2011);
                                break;

                            case 2012:
                                // Types 2012 and 2026 carry a Settings payload, wrapped in a
                                // one-element array.
                                sendSettings(m.getPayload(), 2012);
                                break;

                            case 2013: {
                                TextPayload gameErr = (TextPayload) m.getPayload();
                                // The TextPayload itself is wrapped for event 2013, not its
                                // extracted text.
                                dispatchAsync(new Message3(2013, new Object[] { gameErr }));
                                break;
                            }

                            case 2014:
                                handleChannelList(m.getPayload(), 2014);
                                break;

                            case 2015:
                                sendAnswer(m.getPayload(), 2015);
                                break;

                            case 2016:
                                sendAnswer(m.getPayload(), 2016);
                                break;

                            case 2017:
                                sendAnswer(m.getPayload(), 2017);
                                break;

                            case 2019:
                                sendAnswer(m.getPayload(), 2019);
                                break;

                            case 2020:
                                sendAnswer(m.getPayload(), 2020);
                                break;

                            case 2021:
                                sendAnswer(m.getPayload(), 2021);
                                break;

                            case 2022:
                                sendAnswer(m.getPayload(), 2022);
                                break;

                            case 2024:
                                sendAnswer(m.getPayload(), 2024);
                                break;

                            case 2025:
                                sendAnswer(m.getPayload(), 2025);
                                break;

                            case 2026:
                                sendSettings(m.getPayload(), 2026);
                                break;

                            case 3000:
                                // The image is decoded from the packet's raw bytes, not from
                                // getPayload. Undecodable data makes Image.createImage throw
                                // IllegalArgumentException, which the inner catch prints.
                                SpeechQueue.setCurrentImage(Image.createImage(m.bytes, 0, m.bytes.length));
                                break;

                            case 3001:
                                // Skips the current speech item; no event is sent.
                                SpeechQueue.skipCurrent();
                                break;

                            case 3002: {
                                // Config.retryCount is set from the payload before the event is
                                // dispatched, so readers of event 3002 already see the new count.
                                Config.retryCount = ((Settings) m.getPayload()).getValue();
                                Settings sets = (Settings) m.getPayload();
                                dispatchAsync(new Message3(3002, sets));
                                break;
                            }

                            case 4001: {
                                Settings webUrl = (Settings) m.getPayload();
                                // The Settings payload is forwarded unwrapped under type 4001.
                                dispatchAsync(new Message3(m.type, webUrl));
                                break;
                            }

                            case 4003:
                                sendTextPayload(m.getPayload(), m.type);
                                break;

                            case 5000:
                                // The raw payload is forwarded as event 5000.
                                dispatchAsync(new Message3(5000, m.getPayload()));
                                break;

                            default:
                                // Unknown packet types are dropped without any log.
                                break;
                        }
                    } catch (Exception e) {
                        // Only the stack trace is printed; the loop carries on to the sleep and
                        // the next packet.
                        e.printStackTrace();
                    }
                }
                // The 50 ms pause follows every packet, including failed ones. It sits in the
                // outer try, so interrupting this thread ends the loop and is reported as a lost
                // connection.
                sleep(50L);
            } catch (Exception e) {
                // Reached only by exceptions from nextMessage, from the 64000 branch or from
                // sleep, since per-packet parsing has its own catch.
                e.printStackTrace();
                // Marks the loop as finished so that no further packets are read after the
                // failure.
                run = true;
                e.getMessage();
                // Tells the game controller the connection is gone; this runs once per loop,
                // because the flag set above ends the loop.
                dalnerel.controller.GameThread.getInstance().onConnectionLost();
            }
        }

    }

    /**
     * Only sets the flag. The loop notices it at its next check, after the current packet, its
     * dispatch and the 50 ms pause.
     */
    public final void stopLoop() {
        run = true;
    }

    /**
     * The cast makes a non-TextPayload fail here; the error propagates to the inner catch of run,
     * since this helper has no try of its own.
     */
    private void sendTextPayload(Object obj, int cmd) {
        TextPayload err = (TextPayload) obj;
        dispatchAsync(new Message3(cmd, err));
    }

    /**
     * Each number is one row's amount, formatted with formatMoney, and the texts follow three per
     * row. This helper has no catch, so missing texts throw out to run's inner catch and no event
     * is sent.
     */
    private void handleAchievementList(Object obj) {
        AnswerInfo ans = (AnswerInfo) obj;
        Vector data = ans.getNumbers();
        Vector cap = ans.getTexts();
        InfoRow person[] = new InfoRow[data.size()];
        int index = 0;
        for (int i = 0; i < data.size(); i++) {
            int id = Integer.parseInt(data.elementAt(i).toString());
            // three texts per row
            int idx = i * 3;
            String name = cap.elementAt(idx).toString();
            String level = cap.elementAt(idx + 1).toString();
            String chip = cap.elementAt(idx + 2).toString();
            person[index++] = new InfoRow(0, name, Formatter.formatMoney(id), level, chip);
        }

        dispatchAsync(new Message3(327, person));
    }

    /**
     * Numbers come in pairs (assets, level), and texts come four per group, of which the second is
     * not used. With an odd count of numbers the last one is ignored because size() / 2 rounds
     * down.
     */
    private void handleGroupList(Object o) {
        AnswerInfo asI = (AnswerInfo) o;
        Vector grInfo = asI.getNumbers();
        Vector grList = asI.getTexts();

        ContactCard entryList[] = new ContactCard[grInfo.size() / 2];
        int indexx = 0;
        for (int i = 0; i < grInfo.size() / 2; i++) {
            int groupAssets = Integer.parseInt(grInfo.elementAt(i << 1).toString());
            int groupLevel = Integer.parseInt(grInfo.elementAt((i << 1) + 1).toString());
            // four texts per group
            int idx = i << 2;

            String grID = grList.elementAt(idx).toString();
            grList.elementAt(idx + 1).toString();
            String grLeaderName = grList.elementAt(idx + 2).toString();
            String userName = grList.elementAt(idx + 3).toString();
            // Assets are shown as the raw integer, without formatMoney.
            String extraInfo = "Chủ bang : " + grLeaderName + ". Cấp độ : " + groupLevel + ". Tài sản : " + groupAssets;
            // Text 0 becomes the card's id, and text 3 goes into a SpeechItem whose first argument
            // is null.
            entryList[indexx++] = new ContactCard(0, new SpeechItem(null, userName), grID, extraInfo);
        }

        dispatchAsync(new Message3(1003, entryList));
    }

    /**
     * Wraps the AnswerInfo in a one-element array, unlike the types 97 to 4002 group in run, which
     * send the AnswerInfo unwrapped.
     */
    private void sendAnswer(Object m, int cmd) {
        AnswerInfo answer = (AnswerInfo) m;
        dispatchAsync(new Message3(cmd, new Object[] { answer }));
    }

    /**
     * Same wrapping as sendAnswer, but it checks for a Settings payload.
     */
    private void sendSettings(Object m, int cmd) {
        Settings sRate = (Settings) m;
        dispatchAsync(new Message3(cmd, new Object[] { sRate }));
    }

    /**
     * Reads only the first player group. An empty group vector throws here and is printed, so no
     * event is sent. Each player becomes a ListEntry keyed by username and ordered by balance,
     * with an Action built from the gender value and the avatar numbers.
     */
    private void handleUserEntries(Object o) {
        try {
            GamesMessage gmsg = (GamesMessage) o;
            gmsg.getType();
            Vector userList = gmsg.getGroups();
            GameUserList grMsg = (GameUserList) userList.elementAt(0);
            Vector players = grMsg.getPlayers();
            Vector entries = new Vector();
            for (int i = 0; i < players.size(); i++) {
                // A non-PlayerMessage element stops the whole list, because the catch is outside
                // the loop.
                PlayerMessage playerMsg = (PlayerMessage) players.elementAt(i);
                ListEntry entryItem = new ListEntry();
                entryItem.setKey(playerMsg.getUsername());
                entryItem.setOrder(playerMsg.getBalance());
                int actionID = playerMsg.getGender();
                Vector params = playerMsg.getAvatar().getNumbers();
                entryItem.action = new Action(actionID, params);
                entries.addElement(entryItem);
            }

            dispatchAsync(new Message3(318, new Object[] { entries }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one ListGroup per player group, with rank from level, level from winMatch and count
     * from looseMatch. The catch is empty, so a malformed payload drops event 317 without any
     * trace.
     */
    private void handleUserGroups(Object o) {
        try {
            GamesMessage gmsg = (GamesMessage) o;
            gmsg.getType();
            Vector userList = gmsg.getGroups();
            Vector groups = new Vector();
            for (int i = 0; i < userList.size(); i++) {
                GameUserList grMsg = (GameUserList) userList.elementAt(i);
                String grName = grMsg.getName();
                ListGroup group = new ListGroup(grName);
                Vector players = grMsg.getPlayers();
                for (int j = 0; j < players.size(); j++) {
                    PlayerMessage playerMsg = (PlayerMessage) players.elementAt(j);
                    ListEntry entryItem = new ListEntry();
                    entryItem.setKey(playerMsg.getUsername());
                    entryItem.setRank(playerMsg.getLevel());
                    entryItem.setLevel(playerMsg.getWinMatch());
                    entryItem.setCount(playerMsg.getLooseMatch());
                    int actionID = playerMsg.getGender();
                    Vector params = playerMsg.getAvatar().getNumbers();
                    entryItem.action = new Action(actionID, params);
                    group.items.addElement(entryItem);
                }
                groups.addElement(group);
            }

            dispatchAsync(new Message3(317, new Object[] { groups }));
        } catch (Exception e) {

        }
    }

    /**
     * Each number is looked up in the Catalog singleton, and whatever get returns, including for
     * an unknown id, is added in order. The text vector is passed along unchanged.
     */
    private void handleTopRank(Object obj) {
        AnswerInfo ans = (AnswerInfo) obj;
        Vector rgIds = ans.getNumbers();
        Vector topRank = new Vector();
        Vector rgNames = ans.getTexts();
        for (int i = 0; i < rgIds.size(); i++) {
            topRank.addElement(Catalog.getInstance().get(Integer.parseInt(rgIds.elementAt(i).toString())));
        }

        dispatchAsync(new Message3(275, new Object[] { topRank, rgNames }));
    }

    /**
     * Row count follows the text vector, and numbers must hold two per text. For numbers
     * [3,1500,8,200] and texts ["a","b"], this gives rows (3,"a",formatMoney(1500)) and
     * (8,"b",formatMoney(200)).
     */
    private void handleBalanceRanking(Object obj) {
        AnswerInfo ans = (AnswerInfo) obj;
        Vector props = ans.getNumbers();
        Vector users = ans.getTexts();
        InfoRow result[] = new InfoRow[users.size()];
        for (int i = 0; i < result.length; i++) {
            // id and balance come in pairs
            int id = Integer.parseInt(props.elementAt(i << 1).toString());
            String name = users.elementAt(i).toString();
            String strBalance = Formatter.formatMoney(Integer.parseInt(props.elementAt((i << 1) + 1).toString()));
            result[i] = new InfoRow(id, name, strBalance);
        }

        dispatchAsync(new Message3(305, new Object[] { result }));
    }

    /**
     * One number per text gives the id, and the third InfoRow field is null. Extra numbers are
     * ignored, and fewer numbers throw out to run's inner catch.
     */
    private void handlePlayerRows(Object obj) {
        AnswerInfo ans = (AnswerInfo) obj;
        Vector props = ans.getNumbers();
        Vector users = ans.getTexts();
        InfoRow result[] = new InfoRow[users.size()];
        for (int i = 0; i < result.length; i++) {
            int id = Integer.parseInt(props.elementAt(i).toString());
            String nick = users.elementAt(i).toString();
            result[i] = new InfoRow(id, nick, null);
        }

        dispatchAsync(new Message3(301, new Object[] { result }));
    }

    /**
     * Same pairing as handleBalanceRanking, but the rows are sent as event 300 instead of 305.
     */
    private void handleBalanceList(Object obj) {
        AnswerInfo ans = (AnswerInfo) obj;
        Vector props = ans.getNumbers();
        Vector users = ans.getTexts();
        InfoRow result[] = new InfoRow[users.size()];
        for (int i = 0; i < result.length; i++) {
            // id and balance come in pairs
            int id = Integer.parseInt(props.elementAt(i << 1).toString());
            String name = users.elementAt(i).toString();
            String strBalance = Formatter.formatMoney(Integer.parseInt(props.elementAt((i << 1) + 1).toString()));
            result[i] = new InfoRow(id, name, strBalance);
        }

        dispatchAsync(new Message3(300, new Object[] { result }));
    }

    /**
     * The GamesMessage type selects the shape. Type 2 gives a flat list from the first group, sent
     * as event 23, and type 1 gives every group as a ListGroup, sent as event 22. Any other type
     * sends nothing.
     */
    private void handleGameUsers(Object o) {
        try {
            GamesMessage gmsg = (GamesMessage) o;
            int msgType = gmsg.getType();
            // The flat list mirrors handleUserEntries, with the key from username and the order
            // from balance.
            if (msgType == 2) {
                Vector userList = gmsg.getGroups();
                GameUserList grMsg = (GameUserList) userList.elementAt(0);
                Vector players = grMsg.getPlayers();
                Vector entries = new Vector();
                for (int j = 0; j < players.size(); j++) {
                    PlayerMessage playerMsg = (PlayerMessage) players.elementAt(j);
                    ListEntry entryItem = new ListEntry();
                    entryItem.setKey(playerMsg.getUsername());
                    entryItem.setOrder(playerMsg.getBalance());
                    int actionID = playerMsg.getGender();
                    Vector params = playerMsg.getAvatar().getNumbers();
                    entryItem.action = new Action(actionID, params);
                    entries.addElement(entryItem);
                }

                dispatchAsync(new Message3(23, new Object[] { entries }));
            }
            // The grouped list mirrors handleUserGroups but sends event 22, and its failures are
            // printed.
            if (msgType == 1) {
                Vector userList = gmsg.getGroups();
                Vector groups = new Vector();
                for (int i = 0; i < userList.size(); i++) {
                    GameUserList grMsg = (GameUserList) userList.elementAt(i);
                    String grName = grMsg.getName();
                    ListGroup group = new ListGroup(grName);
                    Vector players = grMsg.getPlayers();
                    for (int j = 0; j < players.size(); j++) {
                        PlayerMessage playerMsg = (PlayerMessage) players.elementAt(j);
                        ListEntry entryItem = new ListEntry();
                        entryItem.setKey(playerMsg.getUsername());
                        entryItem.setRank(playerMsg.getLevel());
                        entryItem.setLevel(playerMsg.getWinMatch());
                        entryItem.setCount(playerMsg.getLooseMatch());
                        int actionID = playerMsg.getGender();
                        Vector params = playerMsg.getAvatar().getNumbers();
                        entryItem.action = new Action(actionID, params);
                        group.items.addElement(entryItem);
                    }
                    groups.addElement(group);
                }

                dispatchAsync(new Message3(22, new Object[] { groups }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The settings value is boxed and sent as event 402; a non-Settings payload is printed and
     * dropped.
     */
    private void handleGroupValue(Object o) {
        try {
            Settings s = (Settings) o;
            int group = s.getValue();
            dispatchAsync(new Message3(402, new Object[] { new Integer(group) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the speaker value boxed as event 24.
     */
    private void handleSpeaker(Object o) {
        try {
            Settings s = (Settings) o;
            dispatchAsync(new Message3(24, new Object[] { new Integer(s.getValue()) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text 0 is the nick and text 1 the time text. The UpdateInfo flag is true only when number 0
     * equals 1, and it is sent as event 31111.
     */
    private void handleUserInfo(Object o) {
        try {
            AnswerInfo ans = (AnswerInfo) o;
            Vector data = ans.getNumbers();
            Vector vInfo = ans.getTexts();
            String nick = (String) vInfo.elementAt(0);
            String maxTime = (String) vInfo.elementAt(1);
            // The cast requires an Integer element; a numeric String would throw
            // ClassCastException, unlike the parseInt reads used elsewhere.
            int maxScore = ((Integer) data.elementAt(0)).intValue();
            UpdateInfo authInfo = new UpdateInfo(maxScore == 1, maxTime, nick);

            dispatchAsync(new Message3(31111, new Object[] { authInfo }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical construction to handleUserInfo, sent as event 32.
     */
    private void handleServerInit(Object o) {
        try {
            AnswerInfo ans = (AnswerInfo) o;
            Vector data = ans.getNumbers();
            Vector vInfo = ans.getTexts();
            String nick = (String) vInfo.elementAt(0);
            String maxTime = (String) vInfo.elementAt(1);
            int maxScore = ((Integer) data.elementAt(0)).intValue();
            UpdateInfo authInfo = new UpdateInfo(maxScore == 1, maxTime, nick);

            dispatchAsync(new Message3(32, new Object[] { authInfo }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs two texts; a single text throws, and the error is printed.
     */
    private void handleNotice(Object obj) {
        try {
            AnswerInfo ans = (AnswerInfo) obj;
            Vector texts = ans.getTexts();
            String s = (String) texts.elementAt(0);
            String s1 = (String) texts.elementAt(1);
            dispatchAsync(new Message3(30, new Object[] { s, s1 }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the text only, wrapped for event 34.
     */
    private void handleTextMessage(Object o) {
        try {
            TextPayload text = (TextPayload) o;
            dispatchAsync(new Message3(34, new Object[] { text.getText() }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts players into three lists by status: 0 pending, 1 items and 2 active, with any other
     * status dropped. An entry is enabled only when online equals 1. reorderItems runs before
     * dispatch, so the event carries the list after that step.
     */
    private void handleChannelList(Object obj, int cmd) {
        try {
            UserList userList = (UserList) obj;
            Vector ulist = userList.getUsers();
            ChannelList chanList = new ChannelList();
            for (int i = 0; i < ulist.size(); i++) {
                PlayerMessage playerMsg = (PlayerMessage) ulist.elementAt(i);
                ListEntry entryItem = new ListEntry();
                playerMsg.getPlayerId();
                entryItem.setKey(playerMsg.getUsername());
                int actionID = playerMsg.getGender();
                Vector params = playerMsg.getAvatar().getNumbers();
                entryItem.action = new Action(actionID, params);
                int sectionId = playerMsg.getStatus();
                entryItem.setEnabled(playerMsg.getOnline() == 1);
                switch (sectionId) {
                    case 0:
                        chanList.pendingItems.addElement(entryItem);
                        break;

                    case 1:
                        chanList.items.addElement(entryItem);
                        break;

                    case 2:
                        GameInfo gInfo = null;
                        // a location of -1 means the player is at no table
                        boolean hasGame = playerMsg.getTableId() != -1;
                        if (hasGame) {
                            String playerName = playerMsg.getGameName();
                            String displayName = Formatter.displayName(playerName);
                            // The display name comes from Formatter.displayName of the game name,
                            // and the last two constructor arguments are fixed at zero.
                            gInfo = new GameInfo(playerName, displayName, playerMsg.getBalance(), playerMsg.getPlayerId(),
                                    playerMsg.getRoomId(), playerMsg.getTableId(), 0, 0);
                        }
                        entryItem.style = gInfo;
                        chanList.activeItems.addElement(entryItem);
                        break;

                    default:
                        break;
                }
            }

            chanList.reorderItems();
            dispatchAsync(new Message3(cmd, new Object[] { chanList }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleRoomDetail(Object o) {
        try {
            // Parsing and dispatch are both inside the try, so a parse error sends nothing.
            Object objs[] = ResponseParser.parseRoomDetail(o);
            dispatchAsync(new Message3(263, objs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result order is [text 0, number 0] under event 215.
     */
    private void handleNamedValue(Object o) {
        try {
            AnswerInfo ans = (AnswerInfo) o;
            Object values[] = new Object[2];
            values[0] = ans.getTexts().elementAt(0);
            values[1] = ans.getNumbers().elementAt(0);
            dispatchAsync(new Message3(215, values));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The slots fill out of order: index 0 holds text 0, index 1 holds number 0, and index 2 holds
     * the optional second text or "".
     */
    private void handleNamedValueWithNote(Object o) {
        try {
            AnswerInfo ans = (AnswerInfo) o;
            Object values[] = new Object[3];
            values[0] = ans.getTexts().elementAt(0);
            if (ans.getTexts().size() > 1) {
                values[2] = ans.getTexts().elementAt(1);
            } else {
                values[2] = "";
            }
            values[1] = ans.getNumbers().elementAt(0);
            dispatchAsync(new Message3(216, values));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs at least six numbers, and the second text is optional. Numbers [a,b,c,d,e,f] with
     * texts [t0,t1] give [t0, b, a, t1, StatBlock(0,d,f,e), c] under event 217.
     */
    private void handleItemDetail(Object o) {
        try {
            AnswerInfo ans = (AnswerInfo) o;
            Object values[] = new Object[6];
            values[0] = ans.getTexts().elementAt(0);
            if (ans.getTexts().size() > 1) {
                values[3] = ans.getTexts().elementAt(1);
            } else {
                values[3] = "";
            }
            values[2] = ans.getNumbers().elementAt(0);
            values[1] = ans.getNumbers().elementAt(1);
            int first = Integer.parseInt(ans.getNumbers().elementAt(3).toString());
            int second = Integer.parseInt(ans.getNumbers().elementAt(5).toString());
            int third = Integer.parseInt(ans.getNumbers().elementAt(4).toString());
            values[4] = new StatBlock(0, first, second, third);
            values[5] = ans.getNumbers().elementAt(2);
            dispatchAsync(new Message3(217, values));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Numbers [x,y,z] give StatBlock(0,x,z,y); the second and third numbers swap places, as in
     * handleItemDetail.
     */
    private void handleItemStats(Object o) {
        try {
            AnswerInfo ans = (AnswerInfo) o;
            Object values[] = new Object[2];
            values[0] = ans.getTexts().elementAt(0);
            int first = Integer.parseInt(ans.getNumbers().elementAt(0).toString());
            int second = Integer.parseInt(ans.getNumbers().elementAt(2).toString());
            int third = Integer.parseInt(ans.getNumbers().elementAt(1).toString());
            values[1] = new StatBlock(0, first, second, third);
            dispatchAsync(new Message3(218, values));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Numbers come first and texts second, both passed as the original vectors.
     */
    private void handleRawVectors(Object o) {
        try {
            AnswerInfo ans = (AnswerInfo) o;
            Object values[] = new Object[2];
            values[0] = ans.getNumbers();
            values[1] = ans.getTexts();
            dispatchAsync(new Message3(75, values));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs two texts and one Integer, and sends the flag as a Boolean under event 1707.
     */
    private void handleToggleInfo(Object o) {
        try {
            AnswerInfo ans = (AnswerInfo) o;
            Vector numbers = ans.getNumbers();
            Vector texts = ans.getTexts();
            String s = (String) texts.elementAt(0);
            String s1 = (String) texts.elementAt(1);
            boolean enabled = ((Integer) numbers.elementAt(0)).intValue() == 1;
            dispatchAsync(new Message3(1707, new Object[] { s, s1, new Boolean(enabled) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a QuizState from the answerer, the answer index and a correctness flag that is true
     * only when getCorrect equals 1. The next question is optional, and when it is null the state
     * carries a null question.
     */
    private void handleQuiz(Object o) {
        try {
            AnswerResult quizMsg = (AnswerResult) o;
            String title = quizMsg.getUserGiveAnswer();
            int index = quizMsg.getAnswer();
            boolean flag = quizMsg.getCorrect() == 1;
            LyricsInfo question = null;
            QuestionInfo questionMsg = quizMsg.getNextQuestion();
            if (questionMsg != null) {
                AnswerInfo answers = questionMsg.getLstAnswer();
                Vector order = answers.getNumbers();
                Vector texts = answers.getTexts();
                String options[] = new String[order.size()];
                // each text goes to the 1-based slot sent with it
                for (int i = 0; i < options.length; i++) {
                    options[((Integer) order.elementAt(i)).intValue() - 1] = (String) texts.elementAt(i);
                }
                int questionId = questionMsg.getId();
                String questionText = questionMsg.getContent();
                question = new LyricsInfo(questionId, questionText, options);
            }
            QuizState state = new QuizState(title, index, flag, question);
            dispatchAsync(new Message3(1704, new Object[] { state }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result value is sent boxed as event 1705.
     */
    private void handleQuizResult(Object o) {
        try {
            Settings s = (Settings) o;
            int value = s.getValue();
            dispatchAsync(new Message3(1705, new Object[] { new Integer(value) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike handleUserInfo, the raw score is passed on as an Integer rather than turned into a
     * flag.
     */
    private void handleNickInfo(Object o) {
        try {
            AnswerInfo ans = (AnswerInfo) o;
            Vector data = ans.getNumbers();
            Vector vInfo = ans.getTexts();
            String nick = (String) vInfo.elementAt(0);
            String maxTime = (String) vInfo.elementAt(1);
            int maxScore = ((Integer) data.elementAt(0)).intValue();
            dispatchAsync(new Message3(803, new Object[] { nick, maxTime, new Integer(maxScore) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text 0 and the whole number vector are sent as event 1702.
     */
    private void handleNameWithValues(Object o) {
        try {
            AnswerInfo ans = (AnswerInfo) o;
            Vector numbers = ans.getNumbers();
            String s = (String) ans.getTexts().elementAt(0);
            dispatchAsync(new Message3(1702, new Object[] { s, numbers }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Texts and numbers are paired by index. A number vector shorter than the texts throws partway
     * through and sends nothing.
     */
    private void handleTitleList(Object o) {
        try {
            AnswerInfo ans = (AnswerInfo) o;
            Vector users = ans.getTexts();
            Vector scores = ans.getNumbers();
            Vector entryList = new Vector();
            for (int i = 0; i < users.size(); i++) {
                ListEntry entryItem = new ListEntry();
                entryItem.setKey((String) users.elementAt(i));
                entryItem.setRank(((Integer) scores.elementAt(i)).intValue());
                entryList.addElement(entryItem);
            }

            dispatchAsync(new Message3(801, new Object[] { entryList }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public chat text goes out as event 141.
     */
    private void handleChat(Object o) {
        try {
            TextPayload cmd = (TextPayload) o;
            String chat = cmd.getText();
            dispatchAsync(new Message3(141, new Object[] { chat }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Private chat text goes out as event 142.
     */
    private void handlePrivateChat(Object o) {
        try {
            TextPayload cmd = (TextPayload) o;
            String chat = cmd.getText();
            dispatchAsync(new Message3(142, new Object[] { chat }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The number is required and the text defaults to "" when absent, so ([], [4]) sends ["", 4]
     * as event 161.
     */
    private void handleStatusLine(Object o) {
        try {
            AnswerInfo objA = (AnswerInfo) o;
            Vector objNames = objA.getTexts();
            Vector objLevels = objA.getNumbers();
            int p = ((Integer) objLevels.elementAt(0)).intValue();
            String s = "";
            if (objNames.size() > 0) {
                s = (String) objNames.elementAt(0);
            }

            dispatchAsync(new Message3(161, new Object[] { s, new Integer(p) }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Join data is parsed by title, with the first match winning and returning at once; every
     * branch sends event 5. "trieuphu", "caro" and board games all use parseJoinQuiz, and a title
     * matching none of the tests sends nothing.
     */
    private void handleServerInitSpec(Object o) {
        try {
            if (GameSession.title.equals("phom")) {
                Object objs[] = ResponseParser.parseJoinPhom(o);
                dispatchAsync(new Message3(5, objs));
                return;
            }
            if (Formatter.isCardGame(GameSession.title)) {
                Object objs[] = ResponseParser.parseJoinCard(o);
                dispatchAsync(new Message3(5, objs));
                return;
            }
            if (GameSession.title.equals("lieng")) {
                Object objs2[] = ResponseParser.parseJoinLieng(o);
                dispatchAsync(new Message3(5, objs2));
                return;
            }
            if (GameSession.title.equals("trieuphu") || GameSession.title.equals("caro")) {
                Object objs3[] = ResponseParser.parseJoinQuiz(o);
                dispatchAsync(new Message3(5, objs3));
                return;
            }
            if (Formatter.isBoardGame(GameSession.title)) {
                Object objs4[] = ResponseParser.parseJoinQuiz(o);
                dispatchAsync(new Message3(5, objs4));
                return;
            }
            if (GameSession.title.equals("luotvan") || GameSession.title.equals("nhaycot")) {
                Object objs5[] = ResponseParser.parseJoinLuotvan(o);
                dispatchAsync(new Message3(5, objs5));
                return;
            }
            if (GameSession.title.equals("bing")) {
                Object objs6[] = ResponseParser.parseJoinBing(o);
                dispatchAsync(new Message3(5, objs6));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static because it uses only session state. It appends a DealInfo built from the first two
     * texts to GameSession.instance and dispatches no event.
     */
    private static void handlePendingMessage(Object obj) {
        try {
            AnswerInfo ans = (AnswerInfo) obj;
            Vector texts = ans.getTexts();
            String left = (String) texts.elementAt(0);
            String right = (String) texts.elementAt(1);
            DealInfo m = new DealInfo(left, right);
            GameSession.instance.addPending(m);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the payload untouched under its own packet number. Types 321, 323 and 326 below
     * follow the same pattern.
     */
    private void handleBalanceRenew(Object o) {
        try {
            dispatchAsync(new Message3(319, o));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleSubscriptionRenew(Object o) {
        try {
            dispatchAsync(new Message3(321, o));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleNotificationUpdate(Object o) {
        try {
            dispatchAsync(new Message3(323, o));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlePromotionUpdate(Object o) {
        try {
            dispatchAsync(new Message3(326, o));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Duplicates are allowed, since addElement does not check whether the listener is already
     * present.
     */
    public final void addListener(ScreenListener listener) {
        this.listeners.addElement(listener);
    }

    /**
     * removeElement removes only the first equal occurrence, so a listener added twice needs two
     * removals.
     */
    public final void removeListener(ScreenListener listener) {
        this.listeners.removeElement(listener);
    }

    /**
     * Starts a new EventThread for every event, passing this loop and the message. The field is
     * set before start(), and Java guarantees the started thread sees it. Events are started in
     * packet order, but separate threads can run their handlers concurrently and in any order.
     */
    private void dispatchAsync(Message3 msgType) {
        EventThread evt = new EventThread(this);
        evt.event = msgType;
        evt.start();
    }

}
