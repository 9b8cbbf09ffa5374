/*
 * Builds a tiled lobby room: it loads a tile sheet from the room pack, lays out a fixed 13 by 30
 * cell map, adds the player's avatar, one BlinkLabel per game and labels for achievement and exit,
 * then attaches a camera. Choosing a game pushes a RoomListScreen for that game's title. Leaving
 * either pushes PlaygroundScreen at once when logged in, or sends a join for "trochoi" and waits
 * in handleMessage for the 273 reply before pushing CenterScene.
 */
package unnamed;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class TourScreen extends ChatScreen {

    /**
     * Eight entries, one per title and label at the same index; each is handed, with 125, to that
     * game's BlinkLabel.
     */
    public static int[] areas = {80, 160, 240, 320, 400, 480, 560, 640};
    public static int selectedArea = 178;
    public static int selectedHeight = 240;
    static String[] titles = {"tienlenmb", "lieng", "tienlenmn", "phom", "bacay", "bing", "caro", "trieuphu"};
    static String[] labels = {"TIEN LEN MB", "LIENG", "TIEN LEN MN", "PHOM", "BA CAY", "MAU BINH", "CARO", "TRIEU PHU"};
    private static int cellWidth = 24,  cellHeight = 24;
    /**
     * 30 by 13 cells of 24 pixels gives 720 by 312, matching the map array's 13 rows of 30
     * entries.
     */
    private static int mapWidth = cellWidth * 30,  mapHeight = cellHeight * 13;
    /**
     * Each entry is a tile id from splitTiles for one cell; row 0 keeps Java's default values.
     */
    private static byte map[][] = {new byte[30],
        {3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 4},
        {6, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 13},
        {6, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 13},
        {6, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 13},
        {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13},
        {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13},
        {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13},
        {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13},
        {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13},
        {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13},
        {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13},
        {10, 12, 12, 12, 12, 12, 14, 8, 8, 7, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12, 11}};

    public TourScreen() {
        try {
            super.room = new ColorScene(0, mapWidth, mapHeight);
            super.room.spotlightOn = false;
            // Loads the room pack, then cuts the image taken from it into 24x24 tiles for setMap.
            byte bin[] = Message3.loadBytes("/map/room.bin", RoomPackOffsets.last());
            Tile tiles[] = Sprite.splitTiles(Message3.loadImage(1, bin, RoomPackOffsets.values), cellWidth, cellHeight);
            super.room.setMap(map, tiles, cellWidth, cellHeight);
            super.room.setBgColor(0);
            super.room.margin = new Margin(100, -14, 30, 15);
            // idCounter++ gives each added sprite its own id, with the avatar first; the avatar is
            // also made the room's focused sprite.
            Avatar me = new Avatar(super.room.idCounter++, selectedArea, selectedHeight, GameSession.getActiveScreen());
            me.owner = super.room;
            super.room.focused = me;
            super.room.addSprite(me);
            for (int i = 0; i < areas.length; i++) {
                BlinkLabel area = new BlinkLabel(super.room.idCounter++, areas[i], 125);
                area.setCaption("game_wap", i, 0, labels[i]);
                super.room.addSprite(area);
            }
            BlinkLabel achievement = new BlinkLabel(super.room.idCounter++, 275, 170);
            // The captions "achievement" and "exit_off" set here are the strings onEvent compares
            // context[0] against.
            achievement.setCaption("achievement", 0, 0, "THANH TICH");
            super.room.addSprite(achievement);
            MiniGame tour = new MiniGame(super.room.idCounter++, 450, 200, new PlayerAvatar("THAN BAI", true), 15);
            super.room.addSprite(tour);
            // Given mapHeight - 30, which is 282.
            BlinkLabel exit = new BlinkLabel(super.room.idCounter++, 178, mapHeight - 30);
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

    public final void selectMap(int map) {
        select(map);
    }

    /**
     * index picks from titles; a value outside 0..7 throws ArrayIndexOutOfBoundsException.
     */
    public final void select(int index) {
        RoomListScreen rooms = new RoomListScreen(titles[index]);
        GameThread.instance.getScreens().push(rooms);
    }

    private void exit() {
        // If logged in, the playground opens at once. Otherwise the overlay is shown, the title is
        // recorded as trochoi and the join goes out, and handleMessage finishes the switch when
        // the 273 reply arrives.
        if (Config.loggedIn) {
            GameThread.instance.getScreens().push(new PlaygroundScreen());
            return;
        }
        this.setOverlayActive(true);
        GameSession.title = "trochoi";
        GameSession.store.joinRoom(GameSession.title, CenterScene.a_4, CenterScene.b);
    }

    public boolean handleMessage(Message3 m) {
        // Matches only while the recorded title is trochoi, so a 273 after any other join falls
        // through to the superclass.
        if (m.getType() == 273 && GameSession.title.equals("trochoi")) {
            this.room.reset();
            GameThread.instance.getScreens().push(new CenterScene());
            return false;
        }
        return super.handleMessage(m);
    }

    public void accept(ValueHolder event) {
        // Menu item id 0 leads to exit, and every other event goes to ChatScreen.
        if (event.getValue() instanceof MenuItem2 && ((MenuItem2) event.getValue()).getId() == 0) {
            exit();
            return;
        }
        super.accept(event);
    }

    public void onEvent(String id, Object context[]) {
        // The id is tested before context[0], so other events never read the context.
        if ("game_action_barrier".equals(id) && context[0].equals("exit_off")) {
            exit();
            return;
        }
        if ("game_action_barrier".equals(id) && context[0].equals("achievement")) {
            GameThread.instance.getScreens().push(new AchievementScreen());
            return;
        }
        super.onEvent(id, context);
    }
}
