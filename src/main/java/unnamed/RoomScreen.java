/*
 * Runs a two-player board match on a 20-by-20 grid of 16-pixel tiles. A BoardCursor, the board's
 * focused sprite, holds the current turn's player and the name whose moves are marked with value
 * 3. Server messages drive the match: 8 starts it, 315 records a move, 14 ends it, and 7 updates
 * seat readiness. update counts timer2 down once per second during phase 5. paint draws the
 * clipped board while isPlaying is set and the bet amount otherwise. The exit key in phase 6 calls
 * resetBoard to start a fresh grid.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class RoomScreen extends GameRoom {

    /**
     * Scene holding the grid tiles, the cursor and the end-of-game line sprites.
     */
    private TileMapScene board;
    private Image cellImage,  markImage,  plainImage;
    /**
     * The boardY default is replaced in the constructor by the font height plus half the bar
     * height; turnTime is the number of seconds timer2 restarts from on each start and each move.
     */
    private int boardY = 70,  turnTime = 20;

    /**
     * Any exception during setup is swallowed, which can leave board or chat unset for later
     * calls.
     */
    public RoomScreen(RoomInfo3 r) {
        super.room = r;
        try {
            Menu m = new Menu();
            m.add(new MenuItem2(5, "Đặt tiền"));
            m.add(new MenuItem2(3, "Mời bạn"));
            m.add(new MenuItem2(9, "Đặt mật khẩu"));
            m.add(new MenuItem2(4, "Kick"));
            m.add(new MenuItem2(6, "Kết bạn"));           
            m.add(new MenuItem2(2, "Rời"));

            pushScreenWithFlag(m, false);

            TextInputDialog popupA = new TextInputDialog("Chat:", "Gửi", this, true);
            this.chat = popupA;
            choiceMenu = new PagedList2(this);

            Image blankImage = Resources.blankImage;

            this.cellImage = Resources.cellImage;
            this.markImage = Resources.markImage;
            this.plainImage = Resources.plainImage;

            Image cellImage2;
            {
                // Composites the mark image over the blank tile into a 16x16 image, so the tile
                // shows both layers.
                cellImage2 = Image.createImage(16, 16);
                Graphics g = cellImage2.getGraphics();
                g.drawImage(blankImage, 0, 0, 0);
                g.drawImage(markImage, 0, 0, 0);
            }

            Image boardImage2;

            {
                boardImage2 = Image.createImage(16, 16);
                Graphics g = boardImage2.getGraphics();
                g.drawImage(blankImage, 0, 0, 0);
                g.drawImage(plainImage, 0, 0, 0);
            }

            this.board = new TileMapScene(0, 320, 320);
            Tile gc[] = new Tile[3];
            // Tile ids 1 to 3 are the same values resetBoard and the move handler write into
            // tileData: 1 for empty, 2 and 3 for the two players' marks.
            gc[0] = new Tile(1, blankImage);
            gc[1] = new Tile(2, cellImage2);
            gc[2] = new Tile(3, boardImage2);

            // An empty map is set first; resetBoard then replaces tileData with the real 20x20
            // grid.
            byte map[][] = new byte[0][];
            boardY = ClientController.font.getHeight() + Resources.barHeight / 2;

            this.board.setMap(map, gc, 16, 16);

            resetBoard();

            this.board.setBgColor(0);
            this.board.spotlightOn = false;
        } catch (Exception any) {
        }
    }

    /**
     * Fills every cell with 1 and locks every non-Avatar sprite left from the last game, such as
     * the old cursor and win line; locked sprites stay in the list. It then adds a new cursor at
     * cell (7, 7) and makes it the focused sprite, which getCurrentPiece relies on.
     */
    private void resetBoard() {
        this.board.tileData = new byte[20][20];
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 20; j++) {
                this.board.tileData[i][j] = 1;
            }
        }

        TileMapScene map = board;
        int i = 0;
        while (i < map.sprites.size()) {
            Sprite3 g = (Sprite3) map.sprites.elementAt(i);
            if (!(g instanceof Avatar)) {
                g.locked = true;
            }
            i++;
        }

        BoardCursor cursor = new BoardCursor(this.board.idCounter++, 7, 7, cellImage);
        cursor.owner = this.board;

        // Camera height leaves room for boardY above and below the board, matching the clip used
        // in paint.
        ViewTracker tracker = new ViewTracker(ClientController.screenWidth, ClientController.screenHeight - (boardY << 1), true);
        TileMapScene scene = this.board;
        scene.camera = tracker;
        scene = this.board;
        scene.focused = cursor;
        this.board.addSprite(cursor);
    }

    /**
     * Marks only the seat whose name equals the login name with syncEnabled, which layoutSeat uses
     * to place it at the bottom.
     */
    public void setPlayers(PlayerInfo3[] users, int bet) {
        this.seats = new Vector();
        String loginName = GameSession.instance.loginName;
        for (int i = 0; i < users.length; i++) {
            PlayerInfoView seat = new PlayerInfoView(users[i], this);

            boolean f = seat.name.equals(loginName);
            seat.syncEnabled = f;
            this.seats.addElement(seat);
        }
        this.bet = bet;
        startRound(null);
    }

    /**
     * While a game runs the full seat view is skipped and only names and markers are drawn. The
     * marker sits name width plus 30 pixels from textX, to the left for layoutMode 2. Mode 1 uses
     * textY; other modes draw on the bottom bar line.
     */
    public void drawSeats(CanvasGraphics g) {
        try {
            for (int i = 0; i < this.seats.size(); i++) {
                PlayerInfoView p = (PlayerInfoView) this.seats.elementAt(i);
                if (!this.isPlaying) {
                    p.draw(g);
                }
                int xx = ClientController.getFont().stringWidth(p.name) + 30;
                if (p.layoutMode == 2) {
                    xx = -xx;
                }
                int y = p.textY;
                if (p.layoutMode != 1) {
                    y = ClientController.screenHeight - Resources.barHeight;
                }
                if (this.isPlaying) {
                    ClientController.getFont().drawString(g, p.name, p.textX, y, 0);
                }
                if (p.hasSpecialA) {
                    g.drawImage(markImage, p.textX + xx, y, 0);
                } else {
                    g.drawImage(plainImage, p.textX + xx, y, 0);
                }
            }
        } catch (Exception any) {
            any.printStackTrace();
        }
    }

    public void paint(CanvasGraphics g, boolean c2) {
        if (this.isPlaying) {
            super.paint(g, c2);
            this.paintBackground(g);

            // The board starts 10 pixels above boardY. With a 14-pixel font and a 20-pixel bar,
            // boardY is 24 and drawing starts at y = 14; on a 320-high screen the clip is 320 - 48
            // = 272 pixels tall.
            int y = boardY - 10;

            g.setClip(0, y, ClientController.screenWidth, ClientController.screenHeight - (boardY << 1));
            g.translate(0, y);
            this.board.render(g);
            g.translate(g.getTranslateX(), -g.getTranslateY());
            // Restores the full-screen clip so seats, effects and overlays are not cut to the
            // board area.
            g.setClip(0, 0, ClientController.screenWidth, ClientController.screenHeight);

            this.drawSeats(g);
            this.drawEffects(g);
            this.drawBubbles(g);

            // The countdown goes next to whoever owns the cursor: at the right edge on a mode 1
            // seat, bottom-left above the bar otherwise.
            String s = this.getCurrentPiece().ownerId;
            PlayerInfoView currentPlayer = this.findSeat(s);
            if (currentPlayer != null) {
                if (currentPlayer.layoutMode == 1) {

                    ClientController.font.drawString(g, this.timer2 + "", ClientController.screenWidth, currentPlayer.textY, 24);
                } else {

                    ClientController.font.drawString(g, this.timer2 + "", 0, ClientController.screenHeight - Resources.barHeight, 0);
                }
            }

            if (this.chat.isClosed()) {
                this.chat.paint(g, true);
            }

            if (this.choiceMenu.isShown()) {
                this.choiceMenu.paint(g);
            }

            this.screenStack.paint(g);
            this.paintStatus(g);
            this.paintUserBar(g);
            this.paintPopup(g);

        } else {
            this.paintBackground(g);

            ClientController.getTitleFont().drawString(g, Formatter.format(this.bet) + "$", ClientController.screenWidth / 2, ClientController.screenHeight / 2, 3);

            this.drawSeats(g);
            this.drawEffects(g);
            this.drawBubbles(g);
            this.screenStack.paint(g);
            this.paintStatus(g);
            this.paintPopup(g);
            this.paintUserBar(g);
            if (this.chat.isClosed()) {
                this.chat.paint(g, true);
            }

            if (this.choiceMenu.isShown()) {
                this.choiceMenu.paint(g);
            }
            this.paintOverlay(g);
        }
    }

    /**
     * The local player's seat (syncEnabled) gets layout mode 2 at the bottom, one item height and
     * half a bar above the screen edge; every other seat gets mode 1 at y = 0.
     */
    protected void layoutSeat(PlayerInfoView p) {
        int i = indexOfSeatOrder(p.width);
        final int x[] = this.seatOrder;

        int y = 0;
        int z = 1;
        boolean f = p.syncEnabled;
        if (f) {
            z = 2;
            y = ClientController.screenHeight - PlayerAvatar.itemHeight - Resources.barHeight / 2;
        }
        p.layout(y, z);
    }

    public void update(int dt) {
        super.update(dt);

        {
            int n = this.timer2;
            // The remainder is kept so uneven frames add up to whole seconds. With tick at 950 and
            // dt = 100, tick reaches 1050, timer2 drops by one, and tick becomes 50. The timer
            // stops at zero and only runs in phase 5.
            if (n > 0 && this.phase == 5) {
                this.tick += dt;
                if (this.tick > 1000) {
                    this.tick -= 1000;
                    if (this.timer2 > 0) {
                        this.timer2--;
                    }
                }
            }
        }
        this.board.update(dt);
    }

    /**
     * Cast is valid as long as resetBoard is the only code that sets the board's focused sprite.
     */
    private BoardCursor getCurrentPiece() {
        return (BoardCursor) this.board.focused;
    }

    /**
     * Phases 5 (playing) and 6 (finished) also clear the menu command and set the status line;
     * every value is passed to the superclass.
     */
    public void setPhase(int newValue) {
        if (newValue == 5) {
            this.phase = newValue;
            removeMenuCommand(null);
            setStatusText("Đánh");
        } else if (newValue == 6) {
            this.phase = newValue;
            removeMenuCommand(null);
            setStatusText("Xong game");
        }
        super.setPhase(newValue);
    }

    public boolean handleMessage(Message3 m) {
        Object[] p;
        // Game start. The arguments are the first player's name, a second name, and two parallel
        // vectors of seat names and levels. All ready flags (hasSpecialB) are cleared.
        if (m.getType() == 8) {
            // game start
            this.timer2 = turnTime;
            this.overlayActive = false;
            this.isPlaying = true;
            p = m.getArgs();
            for (int i = 0; i < this.seats.size(); i++) {
                PlayerInfoView u;
                (u = (PlayerInfoView) this.seats.elementAt(i)).hasSpecialB = false;
            }
            this.setPhase(5);
            BoardCursor cursor = this.getCurrentPiece();
            cursor.ownerId = p[0].toString();
            PlayerInfoView u;
            // statusText receives the other name when the first player's seat has hasSpecialA set,
            // and the first player's name when it does not. The move handler compares movers
            // against it to choose between marks 3 and 2.
            if ((u = this.findSeat(p[0].toString())).hasSpecialA) {
                this.getCurrentPiece();
                p[0].toString();
                this.getCurrentPiece().statusText = p[1].toString();
            } else {
                this.getCurrentPiece();
                p[1].toString();
                this.getCurrentPiece().statusText = p[0].toString();
            }
            Vector d1 = (Vector) p[2];
            Vector d2 = (Vector) p[3];
            if (p[0].toString().equals(GameSession.instance.loginName)) {
                this.setStatusText("Đánh");
            } else {
                this.setStatusText("");
            }
            // d1 and d2 are read by the same index, so they must be the same length and each name
            // must have a seat, or findSeat yields null.
            for (int i = 0; i < d1.size(); i++) {
                PlayerInfoView u2 = this.findSeat(d1.elementAt(i).toString());
                u2.levelText = Formatter.format(Integer.parseInt(d2.elementAt(i).toString()));
            }
            return true;
        } else if (m.getType() == 315) {
            // a move was made
            this.overlayActive = false;
            this.timer2 = turnTime;
            p = m.getArgs();
            // A move reply: the texts hold the mover and the next player, and the numbers hold x
            // then y.
            AnswerInfo ai = (AnswerInfo) p[0];
            Vector v = ai.getTexts();
            Vector v2 = ai.getNumbers();
            String a = v.elementAt(0).toString();
            int x = Integer.parseInt(v2.elementAt(0).toString());
            int y = Integer.parseInt(v2.elementAt(1).toString());
            // The cursor gets (y, x) while the grid is written at [x][y]; both orders must change
            // together.
            this.getCurrentPiece().moveTo(y, x);

            this.board.tileData[x][y] = (a.equals(this.getCurrentPiece().statusText)) ? (byte) 3 : (byte) 2;
            String next = v.elementAt(1).toString();
            this.getCurrentPiece().ownerId = next;

            if (next.equals(GameSession.instance.loginName)) {
                this.setStatusText("Đánh");
            } else {
                this.setStatusText("");
            }
            return true;
        } else if (m.getType() == 14) {
            // game over
            p = m.getArgs();
            // Game over. The arguments are winner, score change, start x/y, end x/y and the
            // winner's new level; the line sprite is drawn from end to start.
            String winner = p[0].toString();
            int diff = Integer.parseInt(p[1].toString());
            int sx = Integer.parseInt(p[2].toString());
            int sy = Integer.parseInt(p[3].toString());
            int ex = Integer.parseInt(p[4].toString());
            int ey = Integer.parseInt(p[5].toString());
            int newLevel = Integer.parseInt(p[6].toString());
            this.findSeat(winner).levelText = Formatter.format(newLevel);
            this.setPhase(6);
            ConnectorLine sv = new ConnectorLine(this.board.idCounter++, ex, ey, sx, sy);
            this.board.addSprite(sv);

            // Setting the owner to the local player makes paint keep finding a seat for the
            // countdown after the match.
            this.getCurrentPiece().ownerId = GameSession.instance.loginName;
            if (winner.equals(GameSession.instance.loginName)) {
                this.effects.addElement(new TextLabel2(ClientController.screenWidth / 2, ClientController.screenHeight / 2, ClientController.screenWidth / 2, ClientController.screenHeight / 2 - 40, 2000, ClientController.font, "+" + diff));
                this.showEffect(Resources.winImage, 3000);
            } else {
                this.showEffect(Resources.loseImage, 3000);
            }
            return true;
        } else if (m.getType() == 7) {
            // seat states
            p = m.getArgs();
            for (int i = 0; i < p.length; i++) {
                // Each argument is one seat's ready state. An overlay opened with key 53 closes
                // when the local seat's update arrives. The phase drops back to 1 unless the
                // finished screen is still up.
                SeatUpdate seatUpdate = (SeatUpdate) p[i];

                PlayerInfoView us = this.findSeat(seatUpdate.playerName);
                us.hasSpecialB = seatUpdate.ready;
                if (this.overlayTarget == 53 && us.syncEnabled) {
                    setOverlayActive(false);
                }
            }
            if (this.phase != 6) {
                setPhase(1);
            }
            return true;
        }
        return super.handleMessage(m);
    }

    /**
     * Adds an image that rises 40 pixels from screen centre to the effect list.
     */
    private void showEffect(Image image, int ms) {
        ImageSprite2 effect = new ImageSprite2(ClientController.screenWidth / 2, ClientController.screenHeight / 2, ClientController.screenWidth / 2, ClientController.screenHeight / 2 - 40, 3000, image);
        this.effects.addElement(effect);
    }

    /**
     * Key -16 on the finished screen is consumed here before any other routing. While playing, an
     * open overlay swallows every key. After that the popup or finished screen stack, then the
     * chat, then the board cursor get the key in that order, and only unused keys reach the
     * superclass.
     */
    public boolean handleKeyEvent(int keyCode) {
        if (keyCode == -16 && this.phase == 6) {
            this.setPhase(1);
            this.isPlaying = false;
            resetBoard();
            return true;
        }

        if (this.isPlaying) {
            if (this.overlayActive) {
                return true;
            }
            if (this.popup != null && this.popup.isShowing()) {
                return super.handleKeyEvent(keyCode);
            }
            if (this.screenStack.isFinished()) {
                return super.handleKeyEvent(keyCode);
            }
            if (this.chat.isClosed()) {
                this.chat.handleKey(keyCode);
                return true;
            }
            if (this.board.handleKey(keyCode)) {
                return true;
            }
            if (super.handleKeyEvent(keyCode)) {
                return true;
            }

        } else {
            if (super.handleKeyEvent(keyCode)) {
                return true;
            }
        }
        return false;
    }
}
