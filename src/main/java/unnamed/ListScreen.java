/*
 * Table screen of a board game. It shows the seated players on a GameBoard, the bet, and a status
 * label that depends on whether the game has started, who owns the table and whether the local
 * user is ready. Incoming messages reach handleMessage after onEnter registers the screen with
 * GameSession.store, and they are dispatched by type. The same store receives the outgoing start,
 * ready, pass-turn and leave requests. The flags gameStarted, ready and ownerName are shared by
 * handleMessage, handleKeyEvent and refreshStatus, and refreshStatus has to run after any of them
 * changes.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class ListScreen extends BaseScreen2 implements ScreenListener, Listener {

    private GameBoard board;
    private RoomInfo3 host;
    private boolean gameStarted;
    private boolean ready;
    private String ownerName = "";
    public int bet;

    /**
     * Adds itself as listener and pushes a one-entry menu whose item id 2 is matched in accept. It
     * then sets up an empty board with a 24-pixel cell size and a camera the size of the screen.
     */
    public ListScreen(RoomInfo3 info) {
        host = info;
        addListener(this);
        Menu gameMenu = new Menu();
        gameMenu.addItem(new MenuItem2(2, "Rời"));
        pushScreenWithFlag(gameMenu, false);
        board = new GameBoard(0, 0, 0);
        board.spotlightOn = false;
        board.setBgColor(0x1177aa);
        board.setMap(new byte[0][0], null, 24, 24);
        board.camera = new ViewTracker(ClientController.screenWidth, ClientController.screenHeight, true);
    }

    /**
     * The host entry sets the owner and the started flag even when that player already has a
     * sprite. Players already found on the board are skipped, so a repeated list adds no
     * duplicates. The status label is refreshed once, after the whole array.
     */
    public final void addPlayers(CardData[] players) {
        for (int i = 0; i < players.length; i++) {
            if (players[i].isHost) {
                ownerName = players[i].userName;
                gameStarted = players[i].inGame;
            }
            if (board.findPlayer(players[i].userName) != null) {
                continue;
            }
            PlayerAvatar avatar = new PlayerAvatar(players[i].userName, players[i].action.groupId);
            Vector items = players[i].action.items;
            for (int j = 0; j < items.size(); j++) {
                // Each item entry is parsed as an int from its string form; a non-numeric entry
                // throws NumberFormatException.
                avatar.applyItem(Integer.parseInt(items.elementAt(j).toString()));
            }
            avatar.resetFlags();
            // A new cursor takes the next board id, its mode from the seat and its money from the
            // balance.
            GridCursor cursor = new GridCursor(board.idCounter++, 0, 0, avatar);
            cursor.owner = board;
            cursor.setMode(players[i].seat);
            cursor.money = players[i].balance;
            board.addSprite(cursor);
        }
        refreshStatus();
    }

    /**
     * Casts whatever the board reports as its own player to GridCursor.
     */
    private GridCursor getLocalPlayer() {
        return (GridCursor) board.getMyPlayer();
    }

    /**
     * The label is empty once the game has started. Before that, the owner gets the start label
     * and everyone else gets a label that flips with the ready flag.
     */
    private void refreshStatus() {
        String status = "";
        if (!gameStarted) {
            if (ownerName.equals(GameSession.loginName)) {
                status = "Bắt đầu";
            } else {
                status = ready ? "Bỏ sẵn sàng" : "Sẵn sàng";
            }
        }
        setStatusText(status);
    }

    public final void update(int deltaTime) {
        super.update(deltaTime);
        board.update(deltaTime);
    }

    /**
     * The super class gets the first chance at every key. During a game, key code -16 passes the
     * turn when the local cursor is moving, and all other keys go to that cursor. Before the game,
     * -16 sends start for the owner or toggles ready for everyone else.
     */
    public final boolean handleKeyEvent(int key) {
        if (super.handleKeyEvent(key)) {
            return true;
        }
        if (gameStarted) {
            if (key == -16 && getLocalPlayer().moving) {
                GameSession.store.passTurn();
                // moving is cleared right after the pass request, so a second press skips this
                // branch until something sets moving again.
                getLocalPlayer().moving = false;
                return true;
            }
            return getLocalPlayer().onKey(key);
        }
        if (key == -16) {
            if (ownerName.equals(GameSession.loginName)) {
                GameSession.store.startGame();
            } else {
                GameSession.store.toggleReady();
            }
            return true;
        }
        return false;
    }

    /**
     * Paints the board first. Before the game starts, the bet goes 10 pixels from the right edge
     * and the top. The menu stack, status, popup, overlay and user bar are then drawn on top, in
     * that order.
     */
    public final void paint(CanvasGraphics g, boolean clip) {
        board.render(g);
        if (!gameStarted) {
            String betStr = Formatter.formatMoney(bet);
            ClientController.numberFont.drawString(g, betStr, ClientController.screenWidth - ClientController.numberFont.stringWidth(betStr) - 10, 10);
        }
        super.screenStack.paint(g);
        super.paintStatus(g);
        super.paintPopup(g);
        super.paintOverlay(g);
        super.paintUserBar(g);
    }

    /**
     * Base handling runs first. Item id 2 asks for confirmation, with a longer warning text while
     * a game runs, and the popup's button events come back through onEvent.
     */
    public final void accept(ValueHolder msg) {
        super.accept(msg);
        if (msg.getValue() instanceof MenuItem2 && ((MenuItem2) msg.getValue()).getId() == 2) {
            String title = gameStarted ? "Bạn sẽ bị xử thua nếu rời bàn lúc ván bài đã bắt đầu. Rời khỏi bàn?" : "Rời khỏi bàn?";
            showPopupNoArgs(title, "Có", "pop_leave_yes", "Không", "pop_ok");
        }
    }

    /**
     * Confirming the leave shows overlay 52 and sends the leave request, and the type 17 reply
     * clears overlay 52 again. Every event still reaches the super class afterwards.
     */
    public final void onEvent(String event, Object[] data) {
        if ("pop_ok".equals(event)) {
            clearPopup();
        } else if ("pop_leave_yes".equals(event)) {
            clearPopup();
            showOverlay(true, 52);
            GameSession.store.leaveTable();
        }
        super.onEvent(event, data);
    }

    /**
     * Registration with the store is paired with onLeave, which removes this screen again.
     */
    public final void onEnter() {
        GameSession.store.register(this);
    }

    public final void onLeave() {
        GameSession.store.unregister(this);
    }

    /**
     * Any exception inside a case, such as a failed cast of the arguments, is printed and then
     * ignored; the method always returns false.
     */
    public final boolean handleMessage(Message3 msg) {
        try {
            switch (msg.getType()) {
                // Type 5: argument 1 is the bet as an Integer and argument 0 the CardData array of
                // players.
                case 5: {
                    Object[] data = msg.getArgs();
                    bet = ((Integer) data[1]).intValue();
                    addPlayers((CardData[]) data[0]);
                    break;
                }
                // Type 7: only the local user's entry changes ready, and overlay 53 is cleared if
                // it is the one showing.
                case 7: {
                    Object[] data = msg.getArgs();
                    for (int i = 0; i < data.length; i++) {
                        SeatUpdate update = (SeatUpdate) data[i];
                        if (update.playerName.equals(GameSession.loginName)) {
                            ready = update.ready;
                        }
                    }
                    if (super.overlayTarget == 53) {
                        setOverlayActive(false);
                    }
                    refreshStatus();
                    break;
                }
                // Type 8 starts the game. Argument 0 is an ItemInfo2 array and argument 3 a
                // Vector, both loaded into the board. Argument 2 is parsed from its string form as
                // the index to select.
                case 8: {
                    Object[] data = msg.getArgs();
                    gameStarted = true;
                    refreshStatus();
                    board.load((ItemInfo2[]) data[0], (Vector) data[3]);
                    board.select(Integer.parseInt(data[2].toString()));
                    break;
                }
                // Type 10 selects the named player's mode on the board; an unknown name gives a
                // null cursor, and the resulting exception is only printed.
                case 10: {
                    GridCursor next = (GridCursor) board.findPlayer((String) msg.getArgs()[0]);
                    board.select(next.mode);
                    break;
                }
                // Type 11 applies a move to the moving player's cursor, with a new Marker that
                // takes the next board id.
                case 11: {
                    MoveInfo move = (MoveInfo) msg.getArgs()[0];
                    GridCursor player = (GridCursor) board.findPlayer(move.userName);
                    player.handleTileTap(move.cardIndex, move.cardA, new Marker(board.idCounter++, move.cardB, -1, -1));
                    break;
                }
                // Type 14 ends the game. Names and values are paired by index into one line each,
                // for example "A  :  10\n", and shown in a popup. The board is reset and started
                // and ready are both cleared. values needs at least as many elements as names.
                case 14: {
                    Object[] data = msg.getArgs();
                    Vector names = (Vector) data[0];
                    Vector values = (Vector) data[1];
                    StringBuffer result = new StringBuffer();
                    for (int i = 0; i < names.size(); i++) {
                        result.append(names.elementAt(i)).append("  :  ").append(values.elementAt(i)).append("\n");
                    }
                    showPopupNoArgs(result.toString(), "", "", "Ok", "pop_ok");
                    board.reset2();
                    gameStarted = false;
                    ready = false;
                    refreshStatus();
                    break;
                }
                // Type 17: if the local user is the one who left, overlay 5 is shown and the table
                // list of this room is requested. Otherwise that player is removed and argument 1
                // becomes the new owner.
                case 17: {
                    if (super.overlayTarget == 52) {
                        setOverlayActive(false);
                    }
                    Object[] data = msg.getArgs();
                    String leavingPlayer = (String) data[0];
                    if (leavingPlayer.equals(GameSession.loginName)) {
                        showOverlay(true, 5);
                        GameSession.store.requestTableList(host.id);
                        break;
                    }
                    board.removePlayer(leavingPlayer);
                    ownerName = (String) data[1];
                    refreshStatus();
                    break;
                }
                // Type 18: the args array is cast to TableData[], so it must have been created as
                // that array type; the new table list screen is then shown through the screen
                // stack.
                case 18: {
                    if (super.overlayTarget == 5) {
                        setOverlayActive(false);
                    }
                    TableListScreen tableList = new TableListScreen();
                    tableList.loadRoom(host, (TableData[]) msg.getArgs());
                    GameThread.instance.getScreens().show(tableList);
                    break;
                }
                // Type 161 only updates the bet.
                case 161: {
                    Object[] data = msg.getArgs();
                    bet = ((Integer) data[1]).intValue();
                    break;
                }
                // Every other type is passed to the board.
                default:
                    board.handleMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
