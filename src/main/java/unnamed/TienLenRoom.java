/*
 * Runs a card-table screen for tienlen: it turns server messages into player state, seat layout,
 * turn highlighting and soft keys, and turns soft-key presses into requests on GameSession's
 * store. startGame builds the players and seats. handleRequest then applies joins, deals, plays,
 * passes, departures and round results. A phase number decides which buttons show and what is
 * painted, and a per-second countdown runs while a player holds the turn. Cards thrown on the
 * table collect in incoming and move into played when flushQueue runs.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;

public final class TienLenRoom extends TableScreen2 {

    private int phase;
    /**
     * Card animations built from TextAction values for the latest throws. They are drawn on top of
     * played.
     */
    private Vector incoming;
    /**
     * Cards already on the table. The vector is emptied when a hand is dealt, when a code 5 throw
     * arrives, or when a message sets mustLead.
     */
    private Vector played;
    private String statusText;
    /**
     * Soft-key sets chosen by setPhase. Each option id is handled in onSoftKey: 1 and 2 toggle
     * ready, 3 leaves, 4 plays, 5 passes, 6 finishes, 7 starts and 8 claims the auto win.
     * leadButtons puts an id -1 option with an empty label where pass would be.
     */
    private PopupOption[] hostButtons;
    private PopupOption[] waitButtons;
    private PopupOption[] firstGameButtons;
    private PopupOption[] turnButtons;
    private PopupOption[] leadButtons;
    private PopupOption[] finishButtons;
    private PopupOption[] autoWinButtons;
    /**
     * True while the player on turn may not pass. Messages 17 and 1707 set it from the server, and
     * message 9 clears it.
     */
    private boolean mustLead;
    /**
     * Time of the last ready toggle that was sent, used to drop repeat presses.
     */
    private long lastReadyTime;
    /**
     * Milliseconds gathered towards the next countdown step.
     */
    private int elapsed;
    private int countdown;
    private boolean autoWinShown;
    private final int timerX;
    private final int timerY;

    public TienLenRoom() {
        super();
        this.phase = 1;
        this.incoming = new Vector();
        this.played = new Vector();
        this.statusText = "";
        this.hostButtons = new PopupOption[]{new PopupOption(2, "Bỏ sẵn sàng"), new PopupOption(3, "Rời bàn")};
        this.waitButtons = new PopupOption[]{new PopupOption(1, "Sẵn sàng"), new PopupOption(3, "Rời bàn")};
        this.firstGameButtons = new PopupOption[]{new PopupOption(7, "Bắt đầu"), new PopupOption(3, "Rời bàn")};
        this.turnButtons = new PopupOption[]{new PopupOption(4, "Đánh bài"), new PopupOption(5, "Bỏ lượt")};
        this.leadButtons = new PopupOption[]{new PopupOption(4, "Đánh bài"), new PopupOption(-1, "")};
        this.finishButtons = new PopupOption[]{new PopupOption(6, "Xong game")};
        this.autoWinButtons = new PopupOption[]{new PopupOption(8, "Thắng luôn")};
        this.autoWinShown = false;
        this.countdown = 30;
        this.mustLead = true;
        Menu menu = new Menu();
        menu.add(this.muteToggle);
        menu.add(new MenuItem2(4444, "Đặt tiền"));
        menu.add(new MenuItem2(2222, "Mời bạn"));
        menu.add(new MenuItem2(7777, "Đặt mật khẩu bàn"));
        menu.add(new MenuItem2(6666, "Đặt số người chơi"));
        menu.add(new MenuItem2(3333, "Kick"));
        menu.add(new MenuItem2(5555, "Kết bạn"));
        menu.add(new MenuItem2(1010, "Góp ý"));
        menu.add(new MenuItem2(1111, "Rời bàn"));
        pushScreenWithFlag(menu, false);
        addListener(this);
        // The timer is centred horizontally and sits one small-font line plus 3 pixels above the
        // middle of the area over the cards. Example: screen height 320, footer 40, card height 60
        // and small font 12 give (320 - 40 - 60) / 2 - 12 - 3 = 95.
        this.timerX = dalnerel.controller.ClientController.screenWidth / 2;
        this.timerY = ((dalnerel.controller.ClientController.screenHeight - Resources.footerHeight) - Card3.cardHeight) / 2
                - dalnerel.controller.ClientController.getSmallFont().getHeight() - 3;
    }

    /**
     * Appends each incoming card to played in order and then empties incoming. Earlier cards stay
     * painted while the next throw starts with an empty queue.
     */
    public final void flushQueue() {
        try {
            for (int i = 0; i < this.incoming.size(); i++) {
                this.played.addElement(this.incoming.elementAt(i));
            }
            this.incoming.removeAllElements();
        } catch (Exception e) {
            Exception ex = e;
            e.printStackTrace();
        }
    }

    // 1 waiting, 2 own turn, 3 round over, 4 watching, 5 another player's turn
    private void setPhase(int newPhase) {
        // In phase 1 a locked player (the host) gets the start set. Anyone else gets the unready
        // set when highlighted and the ready set otherwise. With no own player nothing changes. In
        // phase 2 the lead set replaces turnButtons while mustLead holds. Phase 3 shows finish,
        // phases 4 and 5 clear the keys, and any other value only stores the phase.
        this.phase = newPhase;
        switch (this.phase) {
            case 1:
                if (this.myPlayer != null) {
                    if (!this.myPlayer.locked) {
                        this.softKeys.setOptions(this.myPlayer.highlighted ? this.hostButtons : this.waitButtons);
                        return;
                    }
                    this.softKeys.setOptions(this.firstGameButtons);
                    return;
                }
                break;
            case 2:
                if (this.mustLead) {
                    this.softKeys.setOptions(this.leadButtons);
                    return;
                }
                this.softKeys.setOptions(this.turnButtons);
                return;
            case 3:
                this.softKeys.setOptions(this.finishButtons);
                break;
            case 4:
            case 5:
                this.softKeys.clear();
                return;
        }
    }

    private void arrangeSeat(TienLenTable tienLenTable) {
        // Uses indexOfValue to look up an index from the player's layout type, then applies the
        // seatValues entry at that index.
        int seatIndex = indexOfValue(tienLenTable.getLayoutType());
        tienLenTable.setLayout(this.seatValues[seatIndex]);
    }

    private void initSeats() {
        // The logged-in name must be among players, because the found index is used directly.
        int myIndex = this.indexOfPlayer(GameSession.instance.loginName);
        this.myPlayer = (TienLenTable) this.players.elementAt(myIndex);
        setPhase(1);
        // Each seat index other than 2 gets its own rotation of the four values, and index 2 keeps
        // the existing seatValues. Example: a local player at index 1 uses {9, 6, 3, 0}.
        if (myIndex != 2) {
            if (myIndex == 0) {
                this.seatValues = new int[]{6, 3, 0, 9};
            } else if (myIndex == 1) {
                this.seatValues = new int[]{9, 6, 3, 0};
            } else if (myIndex == 3) {
                this.seatValues = new int[]{3, 0, 9, 6};
            }
        }

        for (int i = 0; i < this.players.size(); ++i) {
            TienLenTable player = (TienLenTable) this.players.elementAt(i);
            arrangeSeat(player);
        }
    }

    protected final void paintExtras(CanvasGraphics g) {
        // Table cards are drawn only in phases 2 to 5. played is drawn first so the newer incoming
        // cards land on top.
        if (this.phase == 4 || this.phase == 5 || this.phase == 2 || this.phase == 3) {
            for (int i = 0; i < this.played.size(); ++i) {
                Card3 card = (Card3) this.played.elementAt(i);
                card.draw(g, false);
            }

            for (int i = 0; i < this.incoming.size(); ++i) {
                Card3 card = (Card3) this.incoming.elementAt(i);
                card.draw(g, false);
            }
        }

    }

    protected final void paintLayout(CanvasGraphics g) {
        super.paintLayout(g);
        // The countdown shows while someone holds the turn. In phase 1 the status text is centred
        // instead, raised by Resources.statusOffset.
        if (this.phase == 2 || this.phase == 5) {
            dalnerel.controller.ClientController.getFont().drawString(g, "" + this.countdown, this.timerX, this.timerY, 17);
        } else if (this.phase == 1) {
            dalnerel.controller.ClientController.getFont().drawString(g, this.statusText, dalnerel.controller.ClientController.screenWidth / 2, dalnerel.controller.ClientController.screenHeight / 2 - Resources.statusOffset, 3);
        }

    }

    protected final void paintEffects(CanvasGraphics g) {
        for (int i = 0; i < this.effects.size(); ++i) {
            AnimatedSprite2 sprite = (AnimatedSprite2) this.effects.elementAt(i);
            sprite.paint(g);
        }


        // Finished effects are removed walking backwards, after all effects have been painted, so
        // a removal never shifts an element not yet checked.
        for (int i = this.effects.size() - 1; i >= 0; --i) {
            AnimatedSprite2 sprite = (AnimatedSprite2) this.effects.elementAt(i);
            if (sprite.finished) {
                this.effects.removeElement(sprite);
            }
        }
    }

    public final void accept(ValueHolder evt) {
        super.accept(evt);
        if (evt.getValue() instanceof MenuItem2) {
            switch (((MenuItem2) evt.getValue()).getId()) {
                case 4444:
                    // Menu id 4444 opens the bet menu only for the locked player and only before a
                    // round starts. Other menu ids are left to super.accept.
                    if (!this.myPlayer.locked) {
                        this.showError("Bạn không phải là chủ bàn");
                        return;
                    }

                    if (this.roundStarted) {
                        this.showError("Ván bài đã bắt đầu");
                        return;
                    }

                    this.buildBetMenu();
                default:
            }
        } else {
            if (evt.getValue() instanceof TextAction) {
                TextAction ta = (TextAction) evt.getValue();
                // Code 4 queues a card animation from the label's name to the target point. Code 5
                // queues one too and then empties played, so only the new card and earlier
                // incoming ones stay.
                switch (ta.code) {
                    case 4:
                        Card3 cardAnimation = new Card3(ta.label.name, ta.getTargetX(), ta.getTargetY());
                        this.incoming.addElement(cardAnimation);
                        break;
                    case 5:
                        Card3 cardAnimation2 = new Card3(ta.label.name, ta.getTargetX(), ta.getTargetY());
                        this.incoming.addElement(cardAnimation2);
                        this.played.removeAllElements();
                        break;
                }
            }

        }
    }

    private void setStatusFromId(int id) {
        this.statusText = Formatter.format(id);
    }

    /**
     * Rebuilds the players from scratch. inProgress is true when any info has inGame set. Each
     * player's remote flag is true only for the one whose label equals the login name.
     */
    public final void startGame(PlaylistInfo[] infos, int status) {
        this.setStatusFromId(status);
        this.players = new Vector();
        boolean inProgress = false;

        for (int i = 0; i < infos.length; ++i) {
            if (infos[i].inGame) {
                inProgress = true;
                break;
            }
        }

        for (int i = 0; i < infos.length; ++i) {
            TienLenTable player = new TienLenTable(infos[i], this);
            player.remote = player.label.equals(GameSession.instance.loginName);
            this.players.addElement(player);
        }

        this.initSeats();

        // In a game already under way, players that skip the turn get state 2 and all others get
        // state 1. Phase 4 (watching) is used for a game under way and phase 1 otherwise.
        for (int i = 0; i < this.players.size(); ++i) {
            TienLenTable player = (TienLenTable) this.players.elementAt(i);
            if (inProgress && player.skipTurn) {
                player.state = 2;
            } else {
                player.state = 1;
            }
        }

        if (inProgress) {
            this.setPhase(4);
        } else {
            this.setPhase(1);
        }
    }

    public final void checkAutoWin() {
        // Applies only to the two title values tested. Selecting 12 or more cards swaps in the
        // auto-win key. Dropping below 12 after it was shown restores the current phase's keys by
        // calling setPhase with the same phase.
        if (GameSession.instance.title.equals("tienlenmn") || GameSession.instance.title.equals("tienlenmndc")) {
            Vector selected = ((TienLenTable) this.myPlayer).getSelected();
            if (selected.size() >= 12) {
                this.autoWinShown = true;
                this.softKeys.setOptions(this.autoWinButtons);
            } else if (this.autoWinShown) {
                this.setPhase(this.phase);
                this.autoWinShown = false;
            }
        }
    }

    public final boolean onUnhandledKey(int keyCode) {
        // Codes -1, -2, -4 and -8 go to the local player's hand. Code -16, or any key while chat
        // is open, is declined so other handling applies. Any other key opens the chat input with
        // command 1111 and is forwarded into it.
        if (keyCode == -4 || keyCode == -8 || keyCode == -1 || keyCode == -2) {
            ((TienLenTable) this.myPlayer).handleKey(keyCode);
            return true;
        } else if (-16 == keyCode || this.chatInput.isOpen()) {
            return false;
        } else {
            this.chatInput.setCommandId(1111);
            this.chatInput.hasOptions = true;
            this.chatInput.setHint("Chat:");
            this.chatInput.setSoftKeyLabel("Gửi");
            this.chatInput.open();
            this.chatInput.handleKey(keyCode);
            return true;
        }
    }

    public final void update(int delta) {
        super.update(delta);

        try {
            // Each player ticks. An exception is printed so the countdown below still runs.
            for (int i = 0; i < this.players.size(); ++i) {
                TienLenTable player = (TienLenTable) this.players.elementAt(i);
                player.tick(delta);
            }
        } catch (Exception e) {
            Exception ex = e;
            e.printStackTrace();
        }

        // In phases 2 and 5 the countdown drops by one when elapsed passes 1000 ms, with the rest
        // carried over, and it stops at zero. Example: deltas of 600 then 500 give 1100, so one
        // second passes and 100 carries. One update lowers the count by at most one.
        if (this.countdown > 0 && (this.phase == 2 || this.phase == 5)) {
            this.elapsed += delta;
            if (this.elapsed > 1000) {
                this.elapsed -= 1000;
                if (this.countdown > 0) {
                    --this.countdown;
                }
            }
        }

    }

    public final boolean handleRequest(Message3 msg) {
        // A message the base class handles returns true. Every case below returns false, and an
        // exception is printed and also yields false.
        if (super.handleRequest(msg)) {
            return true;
        } else {
            try {
                switch (msg.getType()) {
                    // A joining player is appended and seated. The phase is left as it is.
                    case 5: {
                        Object[] payload = msg.getArgs();
                        PlaylistInfo[] infos = (PlaylistInfo[]) payload[0];
                        TienLenTable p = new TienLenTable(infos[0], this);
                        this.players.addElement(p);
                        this.arrangeSeat(p);
                        return false;
                    }
                    case 6: {
                        Object[] payload = msg.getArgs();
                        DealInfo deal = (DealInfo) payload[0];
                        TienLenTable player = (TienLenTable) this.findPlayer(deal.label);
                        PopupMenu menu = new PopupMenu();
                        // Queues a popup showing deal.value at the named player's seat position.
                        menu.setContent(deal.value, player.getLayoutType());
                        this.messages.addElement(menu);
                        return false;
                    }
                    case 7: {
                        Object[] payload = msg.getArgs();

                        for (int i = 0; i < payload.length; ++i) {
                            // Each SeatUpdate sets the named player's ready highlight. Overlay 53,
                            // opened by the ready key, closes when an update names the local
                            // (remote) player.
                            SeatUpdate seat = (SeatUpdate) payload[i];
                            TienLenTable player = (TienLenTable) this.findPlayer(seat.playerName);
                            player.highlighted = seat.ready;

                            if (this.overlayTarget == 53 && player.remote) {
                                this.setOverlayActive(false);
                            }

                        }

                        // Soft keys go back to the waiting set unless the round-over phase is
                        // showing.
                        if (this.phase != 3) {
                            this.setPhase(1);
                        }

                        return false;
                    }
                    case 8: {
                        if (this.overlayTarget == 54) {
                            this.setOverlayActive(false);
                        }

                        // A new hand closes start overlay 54 and empties both card vectors. It
                        // then resets every player, gives the local player its cards, and marks
                        // all players as playing with no highlight.
                        this.roundStarted = true;
                        this.incoming.removeAllElements();
                        this.played.removeAllElements();
                        Object[] payload = msg.getArgs();
                        Vector cards = (Vector) payload[0];
                        String firstPlayer = (String) payload[1];

                        int i;
                        TienLenTable p2;
                        for (i = 0; i < this.players.size(); ++i) {
                            p2 = (TienLenTable) this.players.elementAt(i);
                            p2.reset();
                        }

                        ((TienLenTable) this.myPlayer).setCards(cards);

                        for (i = 0; i < this.players.size(); ++i) {
                            p2 = (TienLenTable) this.players.elementAt(i);
                            p2.state = 2;
                            p2.highlighted = false;
                        }

                        // setTurn below picks the same phase again and also restarts the
                        // countdown.
                        if (firstPlayer.equals(this.myPlayer.label)) {
                            this.setPhase(2);
                        } else {
                            this.setPhase(5);
                        }

                        this.setTurn(firstPlayer);
                        return false;
                    }
                    case 9: {
                        if (this.overlayTarget == 57) {
                            this.setOverlayActive(false);
                        }

                        Object[] payload = msg.getArgs();
                        DetailData detail = (DetailData) payload[0];
                        // A play result closes overlay 57, opened by the play key. It updates the
                        // named player's score, highlight, wins and shown cards.
                        TienLenTable player = (TienLenTable) this.findPlayer(detail.playerName);
                        if (player != null) {
                            player.setScore(detail.score);
                            player.setHighlighted(detail.highlighted);
                            player.wins = detail.wins;
                            player.layoutCards(detail.items);
                        }

                        // When hasDelta is set, "+delta" rises 40 pixels over 3500 ms above this
                        // player and "-delta" above otherName. The player's sub value is zeroed
                        // and the other's set to otherDelta.
                        if (detail.hasDelta && player != null) {
                            this.addEffect(new TextLabel2(player.originX, player.originY + 20, player.originX, player.originY - 40 + 20, 3500, dalnerel.controller.ClientController.smallFont, "+" + detail.delta));
                            player.setSubValue(0);
                            TienLenTable other;
                            if ((other = (TienLenTable) this.findPlayer(detail.otherName)) != null) {
                                this.addEffect(new TextLabel2(other.originX, other.originY + 20, other.originX, other.originY - 40 + 20, 3500, dalnerel.controller.ClientController.smallFont, "-" + detail.delta));
                                other.setSubValue(detail.otherDelta);
                            }
                        }

                        // Once any play lands, passing is allowed again, and the turn moves to
                        // detail.turn.
                        this.mustLead = false;
                        this.setTurn(detail.turn);
                        return false;
                    }
                    case 14:
                        try {
                            // Round over: each listed player shows its result and doubled results
                            // add a popup at that seat. Phase 3 then brings up the finish key.
                            this.roundStarted = false;
                            Object[] payload = msg.getArgs();
                            Vector results = (Vector) payload[0];

                            for (int i = 0; i < results.size(); ++i) {
                                LinkInfo link = (LinkInfo) results.elementAt(i);
                                TienLenTable player = (TienLenTable) this.findPlayer(link.playerName);
                                if (player != null) {
                                    player.showResult(link);

                                    if (link.doubled) {
                                        PopupMenu popup = new PopupMenu();
                                        popup.setContent("Thối 2", player.getLayoutType());
                                        this.messages.addElement(popup);
                                    }
                                }
                            }

                            this.setPhase(3);
                            break;
                        } catch (Exception e) {
                            Exception ex = e;
                            e.printStackTrace();
                            return false;
                        }
                    case 17: {
                        if (this.overlayTarget == 52 || this.overlayTarget == 60) {
                            this.setOverlayActive(false);
                        }

                        Object[] payload = msg.getArgs();
                        // Payload holds the leaver, the new host, the next turn, a kick flag (1
                        // means kicked) and the new mustLead.
                        String leaver = (String) payload[0];
                        String newHost = (String) payload[1];
                        String nextTurn = (String) payload[2];
                        boolean kicked = ((Integer) payload[3]) == 1;
                        this.mustLead = (Boolean) payload[4];
                        if (this.mustLead) {
                            this.incoming.removeAllElements();
                            this.played.removeAllElements();
                        }

                        // When another player left, that player is removed and locked is set only
                        // on the new host. If the local player is the new host, setPhase
                        // re-applies the current phase so the host keys appear; this happens once
                        // per remaining player.
                        if (!leaver.equals(this.myPlayer.label)) {
                            TienLenTable player;
                            int i;
                            for (i = 0; i < this.players.size(); i++) {
                                player = (TienLenTable) this.players.elementAt(i);
                                if (player.label.equals(leaver)) {
                                    this.players.removeElementAt(i);
                                    break;
                                }
                            }

                            for (i = 0; i < this.players.size(); i++) {
                                player = (TienLenTable) this.players.elementAt(i);
                                player.locked = player.label.equals(newHost);
                                if (this.myPlayer.label.equals(newHost)) {
                                    this.setPhase(this.phase);
                                }
                            }
                        } else if (this.tableInfo != null) {
                            if (kicked) {
                                this.showPopupNoArgs("Bạn bị kick khỏi bàn", "Đóng", "pop_ok_kicked", "", "");
                            } else {
                                this.showOverlay(true, 5);
                                GameSession.instance.store.requestTableList(this.tableInfo.id);
                            }
                        } else {
                            this.showPopupNoArgs("Bạn đã bị thua cuộc", "Đóng", "pop_ok_kicked_tour", "", "");
                        }

                        // A null or empty next turn leaves highlights and the countdown as they
                        // are.
                        if (nextTurn != null && !nextTurn.equals("")) {
                            this.setTurn(nextTurn);
                        }

                        return false;
                    }
                    case 161: {
                        if (this.overlayTarget == 70) {
                            this.setOverlayActive(false);
                        }

                        Object[] payload = msg.getArgs();
                        // Only payload[1] is read, as the status id for the waiting text.
                        this.setStatusFromId(((Integer) payload[1]));
                        return false;
                    }
                    case 1707: {
                        if (this.overlayTarget == 72) {
                            this.setOverlayActive(false);
                        }

                        Object[] payload = msg.getArgs();
                        String passer = (String) payload[0];
                        String nextTurn = (String) payload[1];
                        this.mustLead = (Boolean) payload[2];
                        // A pass that returns mustLead true clears the table. A popup then marks
                        // the passer's seat and the turn moves on.
                        if (this.mustLead) {
                            this.incoming.removeAllElements();
                            this.played.removeAllElements();
                        }

                        TienLenTable player;
                        if ((player = (TienLenTable) this.findPlayer(passer)) != null) {
                            PopupMenu popup = new PopupMenu();
                            popup.setContent("Bỏ lượt", player.getLayoutType());
                            this.messages.addElement(popup);
                        }

                        this.setTurn(nextTurn);
                        return false;
                    }
                    default:
                }
            } catch (Exception e) {
                Exception ex = e;
                e.printStackTrace();
            }

            return false;
        }
    }

    private void setTurn(String turnPlayer) {
        // Highlights only the named player, picks phase 2 for the local player and phase 5 for
        // anyone else, and restarts the countdown at 30. elapsed is not reset, so the first second
        // can end early.
        for (int i = 0; i < this.players.size(); ++i) {
            TienLenTable player = (TienLenTable) this.players.elementAt(i);
            player.setHighlighted(player.label.equals(turnPlayer));
        }

        if (!turnPlayer.equals(this.myPlayer.label)) {
            this.setPhase(5);
        } else {
            this.setPhase(2);
        }

        this.countdown = 30;
    }

    public final void onSoftKey(int key) {
        long now;
        Vector selected;
        TienLenTable player;
        switch (key) {
            case 1:
            case 2:
                // Ready and unready send the same toggle request. A press within 1300 ms of the
                // last one sent is ignored: after a press at 0, one at 1000 does nothing and one
                // at 1400 goes through.
                if ((now = System.currentTimeMillis()) - this.lastReadyTime > 1300L) {
                    this.lastReadyTime = now;
                    this.showOverlay(true, 53);
                    GameSession.instance.store.toggleReady();
                }
                break;
            case 3:
                // Asks for confirmation. The question changes once a round has started, and the
                // answer returns as pop_leave_yes or pop_ok.
                this.showPopupNoArgs(this.roundStarted ? "Bạn sẽ bị xử thua nếu rời bàn lúc ván bài đã bắt đầu. Rời khỏi bàn?" : "Rời khỏi bàn?", "Có", "pop_leave_yes", "Không", "pop_ok");
                break;
            case 4:
                selected = ((TienLenTable) this.myPlayer).getSelected();
                // Playing needs at least one raised card. Overlay 57 waits for message 9.
                if (selected.size() == 0) {
                    this.showError("Cần phải nhấc quân bài để đánh");
                } else {
                    this.showOverlay(true, 57);
                    GameSession.instance.store.playCards(selected);
                }
                break;
            case 5:
                // Passing is refused while the player must lead. Otherwise overlay 72 waits for
                // message 1707.
                if (this.mustLead) {
                    this.showError("Bạn không được quyền bỏ lượt");
                } else {
                    this.showOverlay(true, 72);
                    GameSession.instance.store.passTurn();
                }
                break;
            case 6:
                // Finishing sets every player to state 1 and returns to the waiting keys locally,
                // without any request.
                for (int i = 0; i < this.players.size(); ++i) {
                    player = (TienLenTable) this.players.elementAt(i);
                    player.state = 1;
                }

                this.setPhase(1);
                break;
            case 7:
                // Overlay 54 stays up until message 8 deals the hand.
                this.showOverlay(true, 54);
                GameSession.instance.store.startGame();
                break;
            case 8:
                selected = ((TienLenTable) this.myPlayer).getSelected();
                // Checks the 12-card threshold used by checkAutoWin again before sending the
                // selection.
                if (selected.size() >= 12) {
                    GameSession.instance.store.playAutoWin(selected);
                }
        }

    }
}
