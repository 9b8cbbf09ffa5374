/*
 * Builds a room scene from a packed tile map and sprite sheet and lets the player buy an avatar
 * from it. The layout of shop sprites depends on the premium flag given to the constructor, and
 * that same flag picks the spot used when leaving. askBuy stores the chosen avatar and opens a
 * confirm popup. The popup's "avatar_ok" event shows an overlay keyed 251 and sends the selection.
 * The reply, message 251, hides that overlay, applies the avatar when its first number is 1, and
 * shows the reply text.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.GameThread;
import dalnerel.controller.ClientController;

public final class AvatarShopScreen extends ChatScreen {

    /**
     * Tile size in pixels; the map size is derived from it, so 14 columns by 13 rows gives 336 by
     * 312.
     */
    private static int cellWidth = 24,  cellHeight = 24;
    private static int mapWidth = cellWidth * 14,  mapHeight = cellHeight * 13;
    /**
     * Avatar id kept by askBuy until the "avatar_ok" event sends it.
     */
    private int selectedAvatar;
    private boolean premium;
    /**
     * Thirteen rows of fourteen tile values, matching the column and row counts used for mapWidth
     * and mapHeight; the first row is all zeros.
     */
    private static byte map[][] = {new byte[14], {3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 4}, {6, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 13}, {6, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 13}, {6, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 13}, {6, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 13}, {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13}, {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13}, {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13}, {6, 8, 9, 8, 8, 9, 8, 8, 8, 8, 8, 8, 8, 13}, {6, 8, 9, 8, 8, 9, 8, 8, 8, 8, 8, 8, 8, 13}, {6, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 13}, {10, 12, 12, 12, 12, 14, 8, 8, 7, 12, 12, 12, 12, 11}};

    /**
     * The only menu entry has id 0, which accept treats as the exit. Any exception while loading
     * resources is printed, and the screen keeps whatever sprites were added before the failure.
     */
    public AvatarShopScreen(boolean premiumA) {
        Menu m = new Menu();
        m.add(new MenuItem2(0, "Trở lại"));
        this.pushScreen(m);
        this.addListener(this);
        this.screenStack.visible = false;
        this.premium = premiumA;
        try {
            super.room = new ColorScene(0, mapWidth, mapHeight);
            super.room.spotlightOn = false;
            // The same byte pack supplies three images by index: 1 for the tiles, 2 for the shared
            // sprite sheet, and 0 for the premium item.
            byte bin[] = Message3.loadBytes("/map/room.bin", RoomPackOffsets.last());
            Tile tiles[] = Sprite.splitTiles(Message3.loadImage(1, bin, RoomPackOffsets.values), cellWidth, cellHeight);
            super.room.setMap(map, tiles, cellWidth, cellHeight);
            super.room.setBgColor(0);
            super.room.margin = new Margin(124, -14, 30, 15);
            // The avatar starts centred horizontally (336 / 2 = 168) near the bottom and is made
            // the room's focused sprite so the camera follows it.
            Avatar me = new Avatar(super.room.idCounter++, mapWidth / 2, 230, GameSession.instance.getActiveScreen());
            TileMapScene my = super.room;
            me.owner = my;
            my = super.room;
            my.focused = me;
            super.room.addSprite(me);
            ViewTracker tracker = new ViewTracker(ClientController.screenWidth, ClientController.screenHeight, true);
            TileMapScene hw = super.room;
            hw.camera = tracker;
            Image someImg = Message3.loadImage(2, bin, RoomPackOffsets.values);
            if (!premium) {
                // Non-premium rooms get two copies of a 60x34 cut; their bounds inset top and
                // bottom by 34 * 3 / 4 = 25 pixels with integer division.
                Image image = Image.createImage(someImg, 0, 0, 60, 34, 0);
                InteractiveSprite InteractiveSprite = new InteractiveSprite(super.room.idCounter++, 230, 200, new FrameAnimation(0, image, 0), image.getWidth(), image.getHeight());
                InteractiveSprite.bounds = new Margin(image.getHeight() * 3 / 4, 5, image.getHeight() * 3 / 4, 5);
                super.room.addSprite(InteractiveSprite);
                InteractiveSprite = new InteractiveSprite(super.room.idCounter++, 220, 224, new FrameAnimation(0, image, 0), image.getWidth(), image.getHeight());
                InteractiveSprite.bounds = new Margin(image.getHeight() * 3 / 4, 5, image.getHeight() * 3 / 4, 5);
                super.room.addSprite(InteractiveSprite);
            } else {
                Image image = Message3.loadImage(0, bin, RoomPackOffsets.values);
                // Premium rooms place three copies of the packed image in a row from x = 220, each
                // one image width plus 10 pixels to the right of the last; the shift doubles that
                // step for the third.
                InteractiveSprite InteractiveSprite = new InteractiveSprite(super.room.idCounter++, 220, 220, new FrameAnimation(0, image, 0), image.getWidth(), image.getHeight());
                super.room.addSprite(InteractiveSprite);
                InteractiveSprite = new InteractiveSprite(super.room.idCounter++, 220 + image.getWidth() + 10, 220, new FrameAnimation(0, image, 0), image.getWidth(), image.getHeight());
                super.room.addSprite(InteractiveSprite);
                InteractiveSprite = new InteractiveSprite(super.room.idCounter++, 220 + ((image.getWidth() + 10) << 1), 220, new FrameAnimation(0, image, 0), image.getWidth(), image.getHeight());
                super.room.addSprite(InteractiveSprite);
            }
            Image image = Image.createImage(someImg, 60, 0, 27, 33, 0);
            InteractiveSprite InteractiveSprite = new InteractiveSprite(super.room.idCounter++, 160, 75, new FrameAnimation(0, image, 0), image.getWidth(), image.getHeight());
            super.room.addSprite(InteractiveSprite);
            image = Image.createImage(someImg, 0, 46, 40, 35, 0);
            InteractiveSprite = new InteractiveSprite(super.room.idCounter++, 80, 224, new FrameAnimation(0, image, 0), image.getWidth(), image.getHeight());
            super.room.addSprite(InteractiveSprite);
            image = Image.createImage(someImg, 40, 47, 16, 33, 0);
            InteractiveSprite = new InteractiveSprite(super.room.idCounter++, 40, 129, new FrameAnimation(0, image, 0), image.getWidth(), image.getHeight());
            super.room.addSprite(InteractiveSprite);
            InteractiveSprite = new InteractiveSprite(super.room.idCounter++, 275, 129, new FrameAnimation(0, image, 0), image.getWidth(), image.getHeight());
            super.room.addSprite(InteractiveSprite);
            image = Image.createImage(someImg, 58, 35, 16, 47, 0);
            InteractiveSprite = new InteractiveSprite(super.room.idCounter++, 90, 124, new FrameAnimation(0, image, 0), image.getWidth(), image.getHeight());
            InteractiveSprite.bounds = new Margin(22, 0, 20, 0);
            super.room.addSprite(InteractiveSprite);
            // xx tracks the right edge of the 16-pixel-wide piece so the stretched middle piece
            // starts right after it, at 90 + 16 = 106.
            int xx = 90 + image.getWidth();
            image = Image.createImage(someImg, 77, 56, 8, 26, 0);
            image = Resources.scaleImage(image, 8, 120, 26);
            InteractiveSprite = new InteractiveSprite(super.room.idCounter++, xx, 145, new FrameAnimation(0, image, 0), image.getWidth(), image.getHeight());
            InteractiveSprite.bounds = new Margin(22, 0, 20, 0);
            super.room.addSprite(InteractiveSprite);
            // Two half-widths move xx past the stretched piece; when the width is odd each shift
            // drops one pixel.
            xx += (image.getWidth() >> 1);
            xx += (image.getWidth() >> 1);
            // Same 16x47 region as the left piece, drawn with transform 2, the MIDP mirror
            // transform.
            image = Image.createImage(someImg, 58, 35, 16, 47, 2);
            InteractiveSprite = new InteractiveSprite(super.room.idCounter++, xx, 124, new FrameAnimation(0, image, 0), image.getWidth(), image.getHeight());
            InteractiveSprite.bounds = new Margin(22, 0, 20, 0);
            super.room.addSprite(InteractiveSprite);
            // The premium flag also selects the kind value passed to MiniGame: 6 for premium, 5
            // otherwise.
            int gty = premium ? 6 : 5;
            MiniGame gau = new MiniGame(super.room.idCounter++, xx - 30, 149, new PlayerAvatar("", false), gty);
            super.room.addSprite(gau);
            // The caption id "exit_off" is the value onEvent compares against context[0] to leave
            // the room.
            BlinkLabel bl = new BlinkLabel(super.room.idCounter++, 165, mapHeight - 30);
            bl.setCaption("exit_off", 0, 0, "THOAT");
            super.room.addSprite(bl);
        } catch (Exception a) {
            a.printStackTrace();
        }
    }

    /**
     * Always returns false, including after handling a message, and prints any exception thrown by
     * a malformed payload.
     */
    public boolean handleMessage(Message3 m) {
        int type = m.getType();
        try {
            switch (type) {
                case 251:
                    setOverlayActive(false);
                    // Reply to the purchase request: numbers hold a result flag then the avatar
                    // id, and texts hold the message to show.
                    AnswerInfo ai = (AnswerInfo) m.getPayload();
                    Vector data = ai.getNumbers();
                    Vector v = ai.getTexts();
                    int type2 = ((Integer) data.elementAt(0)).intValue();
                    int avatarId = ((Integer) data.elementAt(1)).intValue();
                    String buyMessage = (String) v.elementAt(0);
                    if (type2 == 1) {
                        this.room.getMyPlayer().setLocale(avatarId);
                    }
                    this.showError(buyMessage);
                    break;
                case 273:
                    // Acts only when the session title is "trochoi"; otherwise the message is
                    // dropped, not forwarded to the room.
                    if (!GameSession.instance.title.equals("trochoi")) {
                        break;
                    }
                    this.room.reset();
                    CenterScene f2 = new CenterScene();
                    GameThread.instance.getScreens().add(f2);
                    break;
                default:
                    this.room.handleMessage(m);
                    break;
            }

        } catch (Exception a) {
            a.printStackTrace();
        }
        return false;
    }

    public void initUI() {
    }

    public void initGame() {
    }

    public void onEnterFrame(int dt) {
    }

    /**
     * Only records the choice; nothing is sent until the popup raises "avatar_ok".
     */
    public void askBuy(int avatarA) {
        this.selectedAvatar = avatarA;
        this.showPopupNoArgs("Bạn quyết định mua avatar đã chọn?", "Có", "avatar_ok", "Không", "cmn_close");
    }

    /**
     * Menu item 0 leaves by rejoining the room named by the session title, at x 650 for premium
     * and 90 otherwise. Other events go to the superclass.
     */
    public void accept(ValueHolder event) {
        if (event.getValue() instanceof MenuItem2) {
            MenuItem2 m = (MenuItem2) event.getValue();
            if (m.getId() == 0) {
                if (this.premium) {
                    GameSession.instance.store.joinRoom(GameSession.instance.title, 650, 190);
                } else {
                    GameSession.instance.store.joinRoom(GameSession.instance.title, 90, 190);
                }
                return;
            }
        }
        super.accept(event);
    }

    public void onEvent(String id, Object context[]) {
        // The context check runs only when the id matches, so other ids may arrive with an empty
        // context.
        if ("game_action_barrier".equals(id) && context[0].equals("exit_off")) {
            if (this.premium) {
                GameSession.instance.store.joinRoom(GameSession.instance.title, 650, 190);
            } else {
                GameSession.instance.store.joinRoom(GameSession.instance.title, 90, 190);
            }
        } else if ("avatar_ok".equals(id)) {
            this.clearPopup();
            // The overlay key 251 matches the reply type, whose handler turns the overlay off
            // again.
            this.showOverlay(true, 251);
            int x[] = {this.selectedAvatar};

            GameSession.instance.store.sendSelection(x);
        } else {
            this.room.handleCommand(id, context);
        }
        // Reached for every event, including the ones handled above.
        super.onEvent(id, context);
    }
}
