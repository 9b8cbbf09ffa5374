/*
 * Builds a fixed 14-by-13 tile room on a chat screen and places the local avatar and an exit label
 * in it. It reacts to three inputs of its own: message type 263 opens an outfit screen on top of
 * this one, and menu item 0 or the barrier event for the exit label each push a city map screen.
 * Every other message and event falls through to the chat screen.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import net.norvovo.OutfitScreen;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class HomeScreen extends ChatScreen {

    private static int cellWidth = 24,  cellHeight = 24;
    /**
     * Room size in pixels: 14 columns by 24 gives 336 wide, and 13 rows by 24 gives 312 high.
     */
    private static int mapWidth = cellWidth * 14,  mapHeight = cellHeight * 13;
    /**
     * Tile index grid with one inner array per row, matching the 14-by-13 size above; the first
     * row is all zero.
     */
    private static byte map[][] = {new byte[14], {3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 4}, {6, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 13}, {6, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 13}, {6, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 13}, {6, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 13}, {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13}, {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13}, {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13}, {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13}, {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13}, {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13}, {10, 12, 12, 12, 12, 14, 8, 8, 7, 12, 12, 12, 12, 11}};

    public HomeScreen() {
        try {
            super.room = new ColorScene(0, mapWidth, mapHeight);
            super.room.spotlightOn = false;
            // Reads the room pack up to its last offset, cuts image 1 out of it and slices that
            // image into 24-pixel tiles, which setMap receives together with the grid.
            byte bin[] = Message3.loadBytes("/map/room.bin", RoomPackOffsets.last());
            Tile tiles[] = Sprite.splitTiles(Message3.loadImage(1, bin, RoomPackOffsets.values), cellWidth, cellHeight);
            super.room.setMap(map, tiles, cellWidth, cellHeight);
            super.room.setBgColor(0);
            super.room.margin = new Margin(124, -14, 30, 15);
            // The avatar starts horizontally centred (336 / 2 = 168) at y 230 and becomes the
            // focused sprite; sprite ids come from the room counter, which goes up once per
            // sprite.
            Avatar me = new Avatar(super.room.idCounter++, mapWidth / 2, 230, GameSession.getActiveScreen());
            me.owner = super.room;
            super.room.focused = me;
            super.room.addSprite(me);
            BlinkLabel exit = new BlinkLabel(super.room.idCounter++, 165, mapHeight - 30);
            // The caption key "exit_off" is the value onEvent compares against when the barrier
            // event arrives.
            exit.setCaption("exit_off", 0, 0, "THOAT");
            super.room.addSprite(exit);
            super.room.camera = new ViewTracker(ClientController.screenWidth, ClientController.screenHeight, true);
        } catch (Exception a) {
            a.printStackTrace();
        }
    }

    public void initUI() {
    }

    public void initGame() {
    }

    public void onEnterFrame(int dt) {
    }

    public boolean handleMessage(Message3 m) {
        if (m.getType() == 263) {
            this.setOverlayActive(false);
            // Argument 1 must be an Integer and argument 0 a Vector. The overlay is switched off
            // before the outfit screen is pushed with this screen as its parent.
            GameSession.currentId = ((Integer) m.getArgs()[1]).intValue();
            OutfitScreen outfit = new OutfitScreen((Vector) m.getArgs()[0]);
            outfit.setParent(this);
            GameThread.instance.getScreens().push(outfit);
            return false;
        }
        return super.handleMessage(m);
    }

    public void accept(ValueHolder event) {
        // Only menu item id 0 is handled here; every other menu value or event goes to the chat
        // screen.
        if (event.getValue() instanceof MenuItem2 && ((MenuItem2) event.getValue()).getId() == 0) {
            GameThread.instance.getScreens().push(new CityMapScreen());
            return;
        }
        super.accept(event);
    }

    public void onEvent(String id, Object context[]) {
        if ("game_action_barrier".equals(id) && context[0].equals("exit_off")) {
            GameThread.instance.getScreens().push(new CityMapScreen());
            return;
        }
        super.onEvent(id, context);
    }
}
