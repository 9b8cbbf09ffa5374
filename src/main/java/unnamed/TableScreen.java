/*
 * Runs one two-player table: it seats players from server snapshots, drives a timed bar that the
 * local player must stop after entering an arrow-key sequence, and mirrors the other player's
 * results and the final outcome. Server messages enter through handleMessage, which updates the
 * shared fields (ownerName, opponentName, gameStarted, ownerSeated, opponentReady, bet, capacity)
 * and the board sprites. Menu choices and dialog results enter through accept, and popup answers
 * through onEvent. update advances the bar each frame, onUnhandledKey reads the sequence and the
 * stop key, and paint draws the board, the bar and the overlays. Message type 8 must arrive before
 * the bar logic runs, since it creates powerBar and is the only code here that sets board.showing
 * to true.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import net.norvovo.GuideForm;
import net.norvovo.LoginScreen;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

/**
 * Listens to itself through addListener in the constructor, and registers with the game client
 * only between onEnter and onLeave.
 */
public final class TableScreen extends BaseScreen2 implements ScreenListener, Listener {

    /**
     * Scene holding both player sprites, the camera and the backdrop; most player lookups go
     * through its findPlayer by user name.
     */
    private ScrollScene board;
    /**
     * Only its id is read, to request the table list after leaving or being kicked.
     */
    private RoomInfo3 host;
    private Image backgroundImage, overlayImage;
    /**
     * Font for the bet amount drawn in the top right corner.
     */
    private Font palette = ClientController.numberFont;
    /**
     * Counts frames while a bar round is active.
     */
    private int tickCount = 0;
    private TextInputDialog chatInput;
    private PagedList2 playerMenu;

    /**
     * Time of the last ready toggle, for the 1300 ms debounce in onUnhandledKey; it starts at 0,
     * so the first press passes.
     */
    private long lastActionTime;
    /**
     * Taken from the host entry of each seating snapshot, set true by message 8 and cleared by
     * message 214.
     */
    private boolean gameStarted;
    /**
     * Set when the local user is the host entry, or after another player is removed through
     * kickPlayer; nothing here sets it back to false.
     */
    private boolean ownerSeated;
    /**
     * Ready flag of the non-host seat; when the local user is not host, this is the local user's
     * own ready state.
     */
    private boolean opponentReady;

    /**
     * Created anew by each message 8; holds the key sequence (batch, step, batchSize), the cursor
     * position (elapsed against width) and the hit counters.
     */
    private ChipTally powerBar;

    /**
     * Label of the host's avatar, or the local user after kickPlayer promotes it; host-only menu
     * actions compare it with the login name.
     */
    private String ownerName = "";
    /**
     * Label of the non-host avatar; kickPlayer clears it when that player is removed.
     */
    private String opponentName = "";
    /**
     * bet is set by messages 5 and 161, capacity by messages 5 and 219; capacity 1 to 4 also picks
     * the bar speed in message 8.
     */
    public int bet, capacity;

    /**
     * Host seat position; on a 240x320 screen it is (60, 160), and the other seat, shifted by
     * offsetX and offsetY, is (38, 210).
     */
    private int baseX = ClientController.screenWidth / 4;
    private int baseY = ClientController.screenHeight / 2;
    private int offsetX = -22;
    private int offsetY = 50;

    /**
     * Builds the menu, the shared dialog and list, and the board; exceptions are printed rather
     * than thrown, so construction always completes.
     */
    public TableScreen(RoomInfo3 info) {
        host = info;
        try {
            addListener(this);

            // Item ids are matched in accept's MenuItem2 switch: 2 leave, 3 invite, 4 kick, 5 bet,
            // 8 password, 9 guide, 10 speed.
            Menu gameMenu = new Menu();
            gameMenu.addItem(new MenuItem2(5, "Đặt tiền"));
            gameMenu.addItem(new MenuItem2(10, "Đặt tốc độ"));
            gameMenu.addItem(new MenuItem2(3, "Mời bạn"));
            gameMenu.addItem(new MenuItem2(8, "Đặt mật khẩu"));
            gameMenu.addItem(new MenuItem2(4, "Kick"));
            gameMenu.addItem(new MenuItem2(6, "Kết bạn"));
            gameMenu.addItem(new MenuItem2(9, "Hướng dẫn"));
            gameMenu.addItem(new MenuItem2(2, "Rời"));
            pushScreenWithFlag(gameMenu, false);

            // One dialog serves chat, bet entry and password entry; its tag (1, 2 or 3) tells
            // accept which one was submitted, and the callers set the tag and labels each time
            // before showing it.
            chatInput = new TextInputDialog("Chat:", "Gửi", this, true);
            // One list serves both the invite picker (tag 1, filled by message 801) and the speed
            // picker (tag 5).
            playerMenu = new PagedList2(this);

            try {
                // Both images come from the same packed file using SeaPackOffsets; if loading
                // fails they stay null and the board below is still built with them.
                byte[] mapData = Message3.loadBytes("/map/sea.bin", SeaPackOffsets.last());
                backgroundImage = Message3.extractImage(4, mapData, SeaPackOffsets.values);
                overlayImage = Message3.extractImage(5, mapData, SeaPackOffsets.values);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The board starts deactivated with the spotlight off, and its backdrop spans the
            // screen width.
            board = new ScrollScene(0, 500, ClientController.screenHeight, overlayImage);
            board.setMap(null, null, 26, 26);
            board.setBgColor(0x1177aa);
            board.scrollSpeed = 100;
            board.setBackdrop(backgroundImage, ClientController.screenWidth);
            board.deactivate();
            board.spotlightOn = false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seats every entry of a snapshot: the host goes to (baseX, baseY) and any other entry to the
     * offset seat, each as a ScorePanel showing its balance. Item ids are parsed from strings, so
     * a non-numeric item throws NumberFormatException out to handleMessage's catch. With an empty
     * array it only clears board.ended and refreshes the status.
     */
    public final void addPlayers(CardData[] players) {
        board.ended = false;

        for (int i = 0; i < players.length; i++) {
            // Only the host entry sets gameStarted and ownerSeated; if a snapshot repeats a role,
            // ownerName and opponentName keep the last entry's label.
            if (players[i].isHost) {
                gameStarted = players[i].inGame;
                PlayerAvatar avatar = new PlayerAvatar(players[i].userName, players[i].action.groupId);
                ownerName = avatar.label;
                Vector items = players[i].action.items;
                int j = 0;
                // Applies each item id in order, then, at the first index past the end, resets the
                // avatar's flags and places the panel; the loop always leaves through that break.
                while (true) {
                    if (j >= items.size()) {
                        avatar.resetFlags();
                        // idCounter is post-incremented, so each panel gets a new id.
                        ScorePanel panel = new ScorePanel(board.idCounter++, baseX, baseY, avatar, board);
                        panel.setValue(players[i].balance);
                        board.addSprite(panel);
                        if (avatar.label.equals(GameSession.instance.loginName)) {
                            ownerSeated = true;
                            panel.owner = board;
                            // A new tracker is made on each call, so a repeated snapshot replaces
                            // the camera.
                            board.camera = new SnapTracker(ClientController.screenWidth, ClientController.screenHeight, true);
                            board.focused = panel;
                        }
                        break;
                    }
                    avatar.applyItem(Integer.parseInt(items.elementAt(j).toString()));
                    j++;
                }
            } else {
                // For a non-host seat the server's ready flag becomes opponentReady; ownerSeated
                // keeps its value.
                opponentReady = players[i].ready;
                PlayerAvatar avatar = new PlayerAvatar(players[i].userName, players[i].action.groupId);
                Vector items = players[i].action.items;
                opponentName = avatar.label;
                int j = 0;
                while (true) {
                    if (j >= items.size()) {
                        avatar.resetFlags();
                        ScorePanel panel = new ScorePanel(board.idCounter++, baseX + offsetX, baseY + offsetY, avatar, board);
                        panel.setValue(players[i].balance);
                        board.addSprite(panel);
                        // Unlike the host branch, seating the local user here does not set
                        // ownerSeated.
                        if (avatar.label.equals(GameSession.instance.loginName)) {
                            panel.owner = board;
                            board.camera = new SnapTracker(ClientController.screenWidth, ClientController.screenHeight, true);
                            board.focused = panel;
                        }
                        break;
                    }
                    avatar.applyItem(Integer.parseInt(items.elementAt(j).toString()));
                    j++;
                }
            }
        }
        refreshStatus();
    }

    /**
     * Picks the waiting-room label: a host with a ready opponent gets the start label, a host
     * without one gets an empty label, and a non-host gets one of two labels by its own ready
     * flag. Once gameStarted is true the status stays empty.
     */
    private void refreshStatus() {
        setStatusText("");
        if (!gameStarted) {
            String status = "";
            if (ownerSeated) {
                if (opponentReady) {
                    status = "Bắt đầu";
                }
            } else {
                status = opponentReady ? "Bỏ sẵn sàng" : "Sẵn sàng";
            }
            setStatusText(status);
        }
    }

    /**
     * Each frame while a round runs, moves both players 2 pixels right and advances the cursor;
     * reaching width flips the bar's visibility. A flip to hidden loads the next sequence, and a
     * flip to visible with done still false counts as a miss. The status is then cleared or
     * refreshed by chatInput.isClosed().
     */
    public final void update(int deltaTime) {
        if (board.showing && !board.finished) {
            tickCount++;
            if (board.findPlayer(ownerName) != null) board.findPlayer(ownerName).x += 2;
            if (board.findPlayer(opponentName) != null) board.findPlayer(opponentName).x += 2;

            // delay was set in message 8 as divide(width, speed), and each frame multiplies it by
            // deltaTime before adding it to elapsed; capacity 4 gives divisor 1300, capacity 1
            // gives 2600.
            int dt = MathUtil.multiply(MathUtil.toFixed(deltaTime), powerBar.delay);
            powerBar.elapsed += MathUtil.toInt(dt);

            // elapsed restarts at 0 on every crossing, so the cursor sweeps from bar.x to bar.x +
            // width.
            if (powerBar.elapsed >= powerBar.width) {
                powerBar.elapsed = 0;
                powerBar.visible = !powerBar.visible;

                if (!powerBar.visible) {
                    powerBar.loadBatch();
                } else if (!powerBar.done) {
                    // the bar ran out without a hit: counts as a miss
                    GameSession.instance.client.sendHit(powerBar.rounds, 0);
                    // Same effects as a stop outside both zones: a star, pose 11 and the streak
                    // total reset.
                    getLocalPlayer().showStar();
                    setPlayerState(GameSession.instance.loginName, 11);
                    powerBar.total = 0;
                }
            }
        }

        // The base screen and the board update even when no round is running.
        super.update(deltaTime);
        board.update(deltaTime);

        if (chatInput.isClosed()) {
            setStatusText("");
            chatInput.updateCursorBlink();
        } else {
            refreshStatus();
        }
    }

    /**
     * Key routing priority: an open player list takes every key, then the chat dialog when
     * isClosed() returns true, then the base screen; the first two always report the key consumed.
     */
    public final boolean handleKeyEvent(int key) {
        if (playerMenu.isShown()) {
            playerMenu.onKey(key);
            return true;
        }
        if (chatInput.isClosed()) {
            chatInput.handleKey(key);
            return true;
        }
        return super.handleKeyEvent(key) != false;
    }

    /**
     * Handles keys the base screen left. Keys -1, -2, -4 and -8 enter the arrow sequence and are
     * always consumed; -16 stops the bar, or in the waiting room starts the game or toggles ready;
     * other keys open the chat dialog when isClosed() is false.
     */
    protected final boolean onUnhandledKey(int key) {
        int stepKey;

        if (key == -4 || key == -8 || key == -1 || key == -2) {
            if (board.showing && !board.finished && !powerBar.isFinished()) {
                ChipTally pb = powerBar;

                // Maps each key code to the value stored in the batch: -2 to 0, -4 to 1, -1 to 2,
                // -8 to 3.
                switch (key) {
                    case -8: stepKey = 3; break;
                    case -4: stepKey = 1; break;
                    case -2: stepKey = 0; break;
                    case -1: stepKey = 2; break;
                    default: stepKey = key;
                }

                // arrow keys must follow the expected sequence, a wrong one restarts it
                if (pb.step < pb.batchSize) {
                    // Batch entries are parsed as strings per key, and once step reaches batchSize
                    // further arrows are ignored until a stop resets it. Example: batch 2,0,3 with
                    // keys -1, -2, -4 takes step to 1, then 2, then back to 0.
                    int expected = Integer.parseInt(pb.batch.elementAt(pb.step).toString());
                    if (stepKey == expected) {
                        pb.step++;
                    } else {
                        pb.step = 0;
                    }
                }
            }
            return true;
        } else if (-16 == key) {
            if (board.showing && !board.finished) {
                if (!powerBar.isFinished()) {
                    // done is set before the zone test, so update's crossing check does not also
                    // report a miss for this pass.
                    powerBar.done = true;
                    ChipTally pb = powerBar;
                    // full sequence and cursor inside the centre zone
                    if (pb.step == pb.batchSize &&
                            pb.elapsed >= pb.width - pb.gap / 2 - pb.pad / 2 - 10 &&
                            pb.elapsed <= pb.width - pb.gap / 2 + pb.pad / 2 - 10) {
                        // Centre hit. Example with width 100, gap 20, pad 6: the window is elapsed
                        // 77 to 83. total counts consecutive centre hits; from 2 on the count is
                        // shown, otherwise findNearestTarget runs, and result 2 is sent.
                        powerBar.total++;
                        getLocalPlayer().startFlash();
                        // handleAction 16 gets the local user first and the other seat second: the
                        // opponent when the local user is host, otherwise the host.
                        board.handleAction(16, GameSession.instance.loginName,
                                ownerName.equals(GameSession.instance.loginName) ? opponentName : ownerName);
                        setPlayerState(GameSession.instance.loginName, 10);
                        if (powerBar.total > 1) getLocalPlayer().showNumber(powerBar.total);
                        else getLocalPlayer().findNearestTarget();
                        GameSession.instance.client.sendHit(powerBar.rounds, 2);
                    } else {
                        ChipTally pb2 = powerBar;
                        // full sequence and cursor inside the outer zone
                        if (pb2.step == pb2.batchSize &&
                                pb2.elapsed >= pb2.width - pb2.gap - 10 &&
                                pb2.elapsed <= pb2.width - 10) {
                            // Outer zone, with the same example elapsed 70 to 90; it includes the
                            // centre window but is only tested after that test failed. Result 1 is
                            // sent and the streak resets.
                            getLocalPlayer().showCoin();
                            GameSession.instance.client.sendHit(powerBar.rounds, 1);
                            powerBar.total = 0;
                        } else {
                            // Incomplete sequence or cursor outside both zones: pose 11, a star,
                            // result 0 and the streak reset.
                            setPlayerState(GameSession.instance.loginName, 11);
                            getLocalPlayer().showStar();
                            GameSession.instance.client.sendHit(powerBar.rounds, 0);
                            powerBar.total = 0;
                        }
                    }
                }
                // step is cleared after every stop during a round, so the next pass needs the full
                // sequence again.
                powerBar.step = 0;
            } else if (!gameStarted && !chatInput.isClosed()) {
                // A host sends start only when the opponent is ready; a non-host toggles ready at
                // most once per 1300 ms. Example: presses at t and t+1000 send one toggle, a third
                // at t+1400 sends another.
                if (ownerSeated) {
                    if (opponentReady) GameSession.instance.client.startGame();
                } else {
                    long now = System.currentTimeMillis();
                    if (now - lastActionTime > 1300L) {
                        lastActionTime = now;
                        GameSession.instance.client.toggleReady();
                    }
                }
            }
            // Returns false even when the stop key was acted on.
            return false;
        } else if (!chatInput.isClosed()) {
            // Any other key re-labels the shared dialog as chat (tag 1) and passes the key on as
            // the first input.
            chatInput.setTag(1);
            chatInput.setLabel("Chat:");
            chatInput.setButtonText("Gửi");
            chatInput.show();
            chatInput.handleKey(key);
            return true;
        }
        return false;
    }

    public final boolean handleKey(int key) {
        return super.handleKey(key);
    }

    /**
     * Soft keys go only to the board, not to the base screen.
     */
    public final boolean handleSoftKey(int softKey) {
        if (board != null) return board.handleSoftKey(softKey);
        return false;
    }

    /**
     * Draw order sets the stacking: board, bet and level text, seat icons, bar, then screen stack,
     * chat dialog, popup, player list, user bar and status on top.
     */
    public final void paint(CanvasGraphics g, boolean clip) {
        super.paint(g, clip);
        board.render(g);

        String betStr = bet + "";
        int x = ClientController.screenWidth - palette.stringWidth(betStr) - 10;

        // Bet and level are drawn only in the waiting room.
        if (!gameStarted) {
            palette.drawString(g, Formatter.formatMoney(bet), x, 10);
            ClientController.labelFont.drawAligned(g, "CAP DO: " + capacity, ClientController.screenWidth - 10, 30, 24);
        }

        if (!board.showing && !board.finished) {
            // Waiting-room icons sit at twice baseX minus 70; on a 240-pixel-wide screen the host
            // icon is at x 50 and the ready icon, shifted like the seats, at x 28.
            g.drawImage(Resources.hostIcon, baseX * 2 - 70, baseY - 30, 0);
            if (opponentReady) {
                g.drawImage(Resources.readyIcon, baseX * 2 + offsetX - 70, baseY + offsetY - 30, 0);
            }
        }

        if (!chatInput.isClosed() && board.showing && !board.finished) {
            ChipTally bar = powerBar;
            // The pending sequence is drawn only while the bar is hidden, with step showing how
            // far the input has got.
            if (!bar.visible && !bar.isFinished()) {
                bar.drawResults(g, bar.step, bar.batch);
            }
            // Draws the track, then the outer band of width gap at bar.right, then the red centre
            // band of width pad in its middle, then the cursor at bar.x + elapsed around the
            // 3-pixel line.
            g.setColor(0xffffff);
            ClientController.fillRect(g, bar.x, bar.hideY, bar.width, 3);

            g.setColor(0x84c7b);
            ClientController.fillRect(g, bar.right, bar.hideY, bar.gap, 3);

            g.setColor(0xff0000);
            ClientController.fillRect(g, bar.right + bar.gap / 2 - bar.pad / 2, bar.hideY, bar.pad, 3);

            g.drawImage(Resources.cursorImage, bar.x + bar.elapsed, bar.hideY - Resources.cursorImage.getHeight() / 2 + 2, 0);
        }

        super.screenStack.paint(g);
        if (chatInput.isClosed()) chatInput.paint(g, true);
        super.paintPopup(g);
        if (playerMenu.isShown()) playerMenu.paint(g);
        super.paintUserBar(g);
        super.paintStatus(g);
    }

    /**
     * Sets a pose on a board sprite; poses 10 and 11 follow hits and misses, and 7 and 9 mark
     * winner and loser at game end.
     */
    private void setPlayerState(String userName, int state) {
        board.findPlayer(userName).setPose(state);
    }

    /**
     * Casts the board's own-player sprite; the sprites this file adds are all ScorePanels.
     */
    private ScorePanel getLocalPlayer() {
        return (ScorePanel) board.getMyPlayer();
    }

    private ScorePanel findPlayer(String userName) {
        return (ScorePanel) board.findPlayer(userName);
    }

    /**
     * Dispatches by the object in msg: Command2 id 0 leaves the table, MenuItem2 ids run the menu
     * actions, and the shared dialog and list are told apart by their tags.
     */
    public final void accept(ValueHolder msg) {
        if (msg.getValue() instanceof Command2) {
            switch (((Command2) msg.getValue()).getId()) {
                case 0:
                    GameSession.instance.client.leaveTable();
            }
        } else if (msg.getValue() instanceof MenuItem2) {
            switch (((MenuItem2) msg.getValue()).getId()) {
                case 2:
                    // The leave prompt warns of a loss while gameStarted; its yes event,
                    // pop_leave_yes, is handled in onEvent.
                    String title = gameStarted ? "Bạn sẽ bị xử thua nếu rời bàn lúc ván bài đã bắt đầu. Rời khỏi bàn?" : "Rời khỏi bàn?";
                    showPopupNoArgs(title, "Có", "pop_leave_yes", "Không", "pop_ok");
                    return;

                case 3:
                    if (gameStarted) {
                        showError("Trò chơi đã bắt đầu!");
                        return;
                    }
                    // Overlay 66 stays up until message 801 returns the idle list.
                    showOverlay(true, 66);
                    GameSession.instance.client.requestIdleUsers();
                    return;

                case 4:
                    // Kick and speed check the host by name; bet and password check the
                    // ownerSeated flag instead.
                    if (!ownerName.equals(GameSession.instance.loginName)) {
                        showError("Bạn không phải là chủ bàn");
                        return;
                    }
                    if (gameStarted) {
                        showError("Trò chơi đã bắt đầu!");
                        return;
                    }
                    // The kick is sent and the seat cleared at once through kickPlayer with an
                    // empty leader, which also sets ownerSeated and clears opponentReady and
                    // opponentName.
                    if (!opponentName.equals("")) {
                        GameSession.instance.client.kick(opponentName);
                        kickPlayer(opponentName, "", false);
                    }
                    return;

                case 5:
                    if (!ownerSeated) {
                        showError("Bạn không phải là chủ bàn");
                        return;
                    }
                    if (gameStarted) {
                        showError("Trò chơi đã bắt đầu!");
                        return;
                    }
                    // Tag 2 routes the submitted text to the bet branch below.
                    chatInput.setTag(2);
                    chatInput.hasOptions = false;
                    chatInput.setLabel("Nhập số koin:");
                    chatInput.setButtonText("Đặt");
                    chatInput.setInputMode(InputMode.NUMERIC);
                    chatInput.show();
                    return;

                case 8:
                    if (!ownerSeated) {
                        showError("Bạn không phải là chủ bàn");
                        return;
                    }
                    chatInput.setTag(3);
                    chatInput.hasOptions = false;
                    chatInput.setLabel("Mật khẩu:");
                    chatInput.setButtonText("Xong");
                    chatInput.show();
                    return;

                case 9:
                    GuideForm guide = new GuideForm();
                    guide.setParent(this);
                    GameThread.instance.getScreens().show(guide);
                    return;

                // Fills the list with levels 1 to 4 under tag 5; the chosen Integer is sent by
                // setSpeed in the list branch below.
                case 10:
                    if (!ownerName.equals(GameSession.instance.loginName)) {
                        showError("Bạn không phải là chủ bàn");
                        return;
                    }
                    if (gameStarted) {
                        showError("Trò chơi đã bắt đầu!");
                        return;
                    }
                    Vector speedOptions = new Vector();
                    NamedValue level1 = new NamedValue("Cấp 1", new Integer(1));
                    NamedValue level2 = new NamedValue("Cấp 2", new Integer(2));
                    NamedValue level3 = new NamedValue("Cấp 3", new Integer(3));
                    NamedValue level4 = new NamedValue("Cấp 4", new Integer(4));
                    speedOptions.addElement(level1);
                    speedOptions.addElement(level2);
                    speedOptions.addElement(level3);
                    speedOptions.addElement(level4);
                    playerMenu.setItems(speedOptions);
                    playerMenu.setShown(true);
                    playerMenu.setTag(5);
            }
        } else if (msg.getValue().equals(chatInput)) {
            // With options enabled, selection 1 sends the text as kind 39; selection 2 sends kind
            // 40 whether or not options are on; otherwise the text is shown on the board under the
            // login name and sent as chat.
            if (chatInput.getTag() == 1) {
                String text = chatInput.getText();
                if (chatInput.hasOptions && chatInput.getSelectedIndex() == 1) {
                    GameSession.instance.client.sendText(text, 39);
                    return;
                }
                if (chatInput.getSelectedIndex() == 2) {
                    GameSession.instance.client.sendText(text, 40);
                    return;
                }
                board.sendChat(GameSession.instance.loginName, text);
                GameSession.instance.client.sendChat(text);
                return;
            }
            if (chatInput.getTag() == 2) {
                String koin = chatInput.getText();
                try {
                    // Text such as "12a" or a value outside int range fails parseInt and shows an
                    // error; a valid amount raises overlay 70, which message 161 clears.
                    int amount = Integer.parseInt(koin);
                    showOverlay(true, 70);
                    GameSession.instance.client.setBet(amount);
                } catch (Exception e) {
                    showError("Số tiền không hợp lệ");
                }
                return;
            }
            if (chatInput.getTag() == 3) {
                String password = chatInput.getText();
                GameSession.instance.client.setPassword(password);
                return;
            }
        } else if (msg.getValue().equals(playerMenu)) {
            // Tag 1 is the invite list from message 801, whose values wrap ListEntry; overlay 67
            // is cleared by message 802.
            if (playerMenu.getTag() == 1) {
                NamedValue selected = (NamedValue) playerMenu.getResult();
                ListEntry player = (ListEntry) selected.value;
                showOverlay(true, 67);
                GameSession.instance.client.invite(player.getKey());
                return;
            }
            // Tag 5 is the speed list, whose values hold Integer levels.
            if (playerMenu.getTag() != 3 && playerMenu.getTag() == 5) {
                NamedValue selected = (NamedValue) playerMenu.getResult();
                int speed = ((Integer) selected.value).intValue();
                GameSession.instance.client.setSpeed(speed);
            }
        }
    }

    /**
     * Registration with the client is paired with the unregister in onLeave.
     */
    public final void onEnter() {
        GameSession.instance.client.register(this);
    }

    public final void onLeave() {
        GameSession.instance.client.unregister(this);
    }

    /**
     * Maps popup events to actions and forwards any other event to the board; the base screen's
     * onEvent runs after every branch.
     */
    public final void onEvent(String event, Object[] data) {
        "game_action_selected".equals(event);
        if ("pop_ok_kicked".equals(event)) {
            // Kicked-popup answer: overlay 5 stays up while the table list is requested; message
            // 18 then shows the table list screen.
            showOverlay(true, 5);
            GameSession.instance.client.requestTableList(host.id);
        } else if ("pop_ok".equals(event)) {
            clearPopup();
        } else if ("pop_leave_yes".equals(event)) {
            clearPopup();
            showOverlay(true, 52);
            GameSession.instance.client.leaveTable();
        } else if ("pop_to_login".equals(event)) {
            clearPopup();
            GameThread.instance.getScreens().show(new LoginScreen());
        } else if ("pop_ok_kicked".equals(event)) {
            showOverlay(true, 5);
            GameSession.instance.client.requestTableList(host.id);
        } else {
            board.handleCommand(event, data);
        }
        super.onEvent(event, data);
    }

    /**
     * Handles server messages by type; every exception is printed and swallowed, and every path
     * returns false.
     */
    public final boolean handleMessage(Message3 msg) {
        try {
            switch (msg.getType()) {
                case 5:
                    // Seating snapshot: args are the players, bet and capacity, in that order.
                    Object[] data5 = msg.getArgs();
                    CardData[] players = (CardData[]) data5[0];
                    bet = ((Integer) data5[1]).intValue();
                    capacity = ((Integer) data5[2]).intValue();
                    addPlayers(players);
                    break;

                case 7:
                    Object[] data7 = msg.getArgs();
                    // Only updates for the current opponent count; overlay 53 is dropped when one
                    // arrives.
                    for (int i = 0; i < data7.length; i++) {
                        SeatUpdate update = (SeatUpdate) data7[i];
                        if (update.playerName.equals(opponentName)) {
                            opponentReady = update.ready;
                            refreshStatus();
                            if (super.overlayTarget == 53) {
                                setOverlayActive(false);
                            }
                        }
                    }
                    break;

                case 8:
                    Object[] data8 = msg.getArgs();
                    // Round start: a new bar from the sequence in args[1]; capacity 1 to 4 picks
                    // 2600, 2300, 1800 or 1300, and any other value keeps 2300. Both sprites start
                    // bouncing, and coin values from args[4] go to seated players, skipping names
                    // not on the board.
                    powerBar = new ChipTally((Vector) data8[1], 5, board);
                    ChipTally pb = powerBar;
                    int speed = 2300;
                    switch (capacity) {
                        case 1: speed = 2600; break;
                        case 2: speed = 2300; break;
                        case 3: speed = 1800; break;
                        case 4: speed = 1300; break;
                    }
                    pb.delay = MathUtil.divide(MathUtil.toFixed(pb.width), MathUtil.toFixed(speed));
                    powerBar.loadBatch();
                    board.showing = true;
                    gameStarted = true;
                    board.findPlayer(ownerName).startBounce();
                    board.findPlayer(opponentName).startBounce();
                    ItemInfo2[] items = (ItemInfo2[]) data8[4];
                    for (int i = 0; i < items.length; i++) {
                        if (findPlayer(items[i].userName) != null) {
                            findPlayer(items[i].userName).setValue(items[i].coins);
                        }
                    }
                    break;

                case 17:
                    Object[] data17 = msg.getArgs();
                    // args are the removed user, the new leader and a flag where 1 means a kick
                    // rather than a leave.
                    kickPlayer((String) data17[0], (String) data17[1], ((Integer) data17[2]).intValue() == 1);
                    break;

                case 18:
                    TableListScreen tableList = new TableListScreen();
                    tableList.loadTables((TableData[]) msg.getArgs());
                    GameThread.instance.getScreens().show(tableList);
                    break;

                case 30:
                    // Overlay 15 is dropped before the error is shown.
                    if (super.overlayTarget == 15) setOverlayActive(false);
                    Object[] data30 = msg.getArgs();
                    showError((String) data30[0]);
                    break;

                case 91:
                    Message3 reason = msg;
                    // The popup's close event, pop_to_login, makes onEvent open the login screen.
                    showPopupNoArgs(null, "Đóng", "pop_to_login", "", null);
                    break;

                case 142:
                    Object[] data142 = msg.getArgs();
                    showError((String) data142[0]);
                    break;

                case 161:
                    if (super.overlayTarget == 70) setOverlayActive(false);
                    Object[] data161 = msg.getArgs();
                    // Bet confirmation: the new bet is args[1], and overlay 70 from the bet dialog
                    // is dropped.
                    bet = ((Integer) data161[1]).intValue();
                    break;

                case 213:
                    // Another player's stop result: texts[0] is the player and numbers[1] the
                    // result; 2 and above mirror a centre hit, 1 an outer hit and 0 a miss.
                    AnswerInfo winInfo = (AnswerInfo) msg.getPayload();
                    String winnerName = winInfo.getTexts().elementAt(0).toString();
                    int winnerHand = Integer.parseInt(winInfo.getNumbers().elementAt(0).toString());
                    int round = Integer.parseInt(winInfo.getNumbers().elementAt(1).toString());

                    // The local user's own stops are already animated in onUnhandledKey, so their
                    // echo is skipped.
                    if (winnerName.equals(GameSession.instance.loginName)) {
                        return false;
                    }

                    if (round >= 2) {
                        findPlayer(winnerName).startFlash();
                        // handleAction 16 gets the winning seat's name first and the local user
                        // second.
                        board.handleAction(16, ownerName.equals(winnerName) ? ownerName : opponentName, GameSession.instance.loginName);
                        if (winnerName.equals(ownerName)) setPlayerState(ownerName, 10);
                        else setPlayerState(opponentName, 10);

                        if (round >= 3) {
                            // From result 3 on, a number is shown: result 4 shows 3, while result
                            // 2 runs findNearestTarget instead.
                            int points = round - 2 + 1;
                            if (winnerName.equals(ownerName)) {
                                findPlayer(ownerName).showNumber(points);
                            } else {
                                findPlayer(opponentName).showNumber(points);
                            }
                        } else {
                            if (winnerName.equals(ownerName)) {
                                findPlayer(ownerName).findNearestTarget();
                            } else {
                                findPlayer(opponentName).findNearestTarget();
                            }
                        }
                    } else if (round == 1) {
                        if (winnerName.equals(ownerName)) {
                            findPlayer(ownerName).showCoin();
                        } else {
                            findPlayer(opponentName).showCoin();
                        }
                    } else if (round == 0) {
                        if (winnerName.equals(ownerName)) {
                            setPlayerState(ownerName, 11);
                            findPlayer(ownerName).showStar();
                        } else {
                            setPlayerState(opponentName, 11);
                            findPlayer(opponentName).showStar();
                        }
                    }
                    break;

                case 214:
                    // Game end: texts hold both names and the winner; numbers hold the two scores,
                    // the winner's coin total and a round number. The table returns to the waiting
                    // state: flags and bar counters reset, both sprites go back to their seats,
                    // and the camera redraws its first frame.
                    AnswerInfo endInfo = (AnswerInfo) msg.getPayload();
                    String player1Name = endInfo.getTexts().elementAt(0).toString();
                    String player2Name = endInfo.getTexts().elementAt(1).toString();
                    String winner = endInfo.getTexts().elementAt(2).toString();
                    int score1 = Integer.parseInt(endInfo.getNumbers().elementAt(0).toString());
                    int score2 = Integer.parseInt(endInfo.getNumbers().elementAt(1).toString());
                    int totalCoins = Integer.parseInt(endInfo.getNumbers().elementAt(2).toString());
                    int roundNum = Integer.parseInt(endInfo.getNumbers().elementAt(3).toString());

                    // Win or Lose is chosen by comparing the winner with the login name, followed
                    // by one line per player with its score.
                    String resultMsg = (winner.equals(GameSession.instance.loginName) ? "Win" : "Lose") +
                            "\n" + player1Name + "  :  " + score1 +
                            "\n" + player2Name + "  :  " + score2;
                    showPopupNoArgs(resultMsg, "", "", "Ok", "pop_ok");

                    // Only the winner's coin total is updated here.
                    findPlayer(winner).setValue(totalCoins);

                    board.showing = false;
                    board.finished = false;
                    gameStarted = false;
                    opponentReady = false;
                    refreshStatus();

                    powerBar.visible = false;
                    powerBar.done = false;
                    powerBar.elapsed = 0;
                    powerBar.step = 0;
                    powerBar.rounds = 0;
                    powerBar.total = 0;

                    if (board.findPlayer(ownerName) != null) {
                        board.findPlayer(ownerName).x = baseX;
                        board.findPlayer(ownerName).y = baseY;
                        board.findPlayer(ownerName).bouncing = false;
                    }
                    if (board.findPlayer(opponentName) != null) {
                        board.findPlayer(opponentName).x = baseX + offsetX;
                        board.findPlayer(opponentName).y = baseY + offsetY;
                        board.findPlayer(opponentName).bouncing = false;
                    }

                    if (winner.equals(ownerName)) {
                        setPlayerState(ownerName, 7);
                        setPlayerState(opponentName, 9);
                    } else {
                        setPlayerState(opponentName, 7);
                        setPlayerState(ownerName, 9);
                    }

                    if (winner.equals(GameSession.instance.loginName)) {
                        getLocalPlayer().rememberTarget();
                    } else {
                        getLocalPlayer().findTarget();
                    }
                    board.camera.firstFrame = true;
                    break;

                case 219:
                    Settings settings = (Settings) msg.getPayload();
                    // capacity is what message 8 reads to pick the bar speed and what paint shows
                    // as the level.
                    capacity = settings.getValue();
                    break;

                case 801:
                    // Idle players for the invite list: overlay 66 is dropped, and an empty list
                    // shows an error and returns early. Each entry is labelled with its key and
                    // level and wraps the ListEntry for accept's tag 1 branch.
                    if (super.overlayTarget == 66) setOverlayActive(false);
                    Object[] data801 = msg.getArgs();
                    Vector rawPlayers = (Vector) data801[0];
                    if (rawPlayers.size() == 0) {
                        showError("Không có người rảnh");
                        return false;
                    }
                    Vector menuItems = new Vector();
                    for (int i = 0; i < rawPlayers.size(); i++) {
                        ListEntry player = (ListEntry) rawPlayers.elementAt(i);
                        NamedValue item = new NamedValue(player.getKey() + " - Level:" + player.getLevel(), player);
                        menuItems.addElement(item);
                    }
                    playerMenu.setItems(menuItems);
                    playerMenu.setShown(true);
                    playerMenu.setTag(1);
                    break;

                case 802:
                    if (super.overlayTarget == 67) setOverlayActive(false);
                    Object[] data802 = msg.getArgs();
                    showError((String) data802[0]);
                    break;

                default:
                    // Types not listed above go to the board.
                    board.handleMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Removes a player's sprite and adjusts the seats. If the removed user is local, a kick shows
     * a popup whose answer requests the table list, and a plain leave requests it at once.
     * Otherwise a local new leader who was not host takes the host name and seat, and ownerSeated
     * becomes true with opponentReady cleared.
     */
    private void kickPlayer(String userName, String leader, boolean isKicked) {
        board.removePlayer(userName);
        if (userName.equals(GameSession.instance.loginName)) {
            if (isKicked) {
                showPopupNoArgs("Bạn bị kick khỏi bàn", "Đóng", "pop_ok_kicked", "", "");
            } else {
                GameSession.instance.client.requestTableList(host.id);
            }
        } else {
            if (leader.equals(GameSession.instance.loginName) && !ownerSeated) {
                ownerName = GameSession.instance.loginName;
                opponentName = "";
                board.findPlayer(ownerName).x = baseX;
                board.findPlayer(ownerName).y = baseY;
            }
            ownerSeated = true;
            opponentReady = false;
            setStatusText("");
        }
        // Runs last, so a removed opponent always leaves opponentName empty.
        if (userName.equals(opponentName)) {
            opponentName = "";
        }
    }
}
