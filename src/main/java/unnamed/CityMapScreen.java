/*
 * Shows the city map screen, where a selector moves between seven gate sprites on a tiled map and
 * choosing a gate either opens a screen directly or asks GameSession.store to join a room. onEnter
 * builds the options menu, the map scene, the gate links and a row of shortcut icons, and
 * registers for store callbacks; onLeave undoes the registration. Choices arrive through accept
 * (commands, menu items, icons) and onEvent (gate and popup events), and server replies arrive
 * through handleMessage. The static selectedGate ties these steps together: it is set when a gate
 * is chosen and read again when message 273 arrives to decide which scene to push.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.ChangePasswordForm;
import net.norvovo.FeedbackForm;
import net.norvovo.GiftSendForm;
import net.norvovo.GuideForm;
import net.norvovo.LevelListForm;
import net.norvovo.LoginScreen;
import net.norvovo.OutfitScreen;
import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class CityMapScreen extends BaseScreen2 implements ScreenListener, Listener {

    private int tileCols = 16;
    private int tileRows = 16;
    /**
     * With tileCols at 16 the map is 16 * 30 = 480 pixels wide; the same width and height bound
     * the TileMapView and the ParticleField made in onEnter.
     */
    private int mapWidth=tileCols*30;
    private int mapHeight=tileRows*30;
    /**
     * userName, pendingTitle, pendingValue and the two flags are static so setPendingDialog can
     * store a dialog before any instance exists; onEnter shows it once and the vt_yes handler
     * reads the rest.
     */
    private static String userName;
    private static String pendingTitle;
    private static int pendingValue;
    private static boolean showPendingMessage;
    private static boolean showPending;
    /**
     * Tile indices into the tiles array that onEnter builds with Sprite.splitTiles; setMap
     * receives this array together with tileCols and tileRows.
     */
    private byte[][] tileMap = new byte[][] {
	{ 22, 22, 22, 22, 26, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 18, 15, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22 },
	{ 22, 22, 22, 26, 27, 28, 25, 30, 25, 28, 24, 30, 24, 28, 24, 28, 3, 4, 14, 15, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22 },
	{ 22, 22, 26, 27, 24, 30, 5, 10, 7, 10, 7, 8, 7, 8, 7, 8, 6, 2, 4, 14, 18, 18, 15, 22, 22, 22, 22, 22, 22, 22 },
        {22,26,27,3,7,8,7,24,16,21,29,24,28,24,28,24,11,30,2,10,10,4,14,18,18,15,22,22,22,22},
	{ 22, 12, 28, 25, 28, 25, 28, 16, 17, 20, 19, 19, 19, 19, 19, 21, 11, 23, 28, 28, 23, 2, 10, 10, 4, 14, 18, 18, 15, 22 },
	{ 22, 20, 19, 19, 19, 19, 19, 17, 22, 26, 18, 18, 18, 18, 18, 27, 5, 7, 10, 10, 7, 10, 8, 10, 7, 10, 10, 4, 14, 15 },
	{ 22, 22, 22, 22, 22, 22, 70, 71, 72, 27, 30, 25, 28, 25, 28, 28, 11, 30, 28, 30, 28, 30, 11, 30, 28, 30, 28, 2, 4, 13 },
	{ 22, 22, 22, 26, 18, 18, 81, 82, 83, 3, 8, 7, 8, 7, 8, 4, 11, 28, 73, 74, 75, 30, 11, 28, 67, 68, 69, 30, 11, 13 },
	{ 22, 22, 22, 12, 3, 10, 8, 10, 8, 1, 25, 29, 25, 28, 25, 11, 11, 30, 84, 85, 86, 28, 11, 30, 78, 79, 80, 28, 11, 13 },
	{ 22, 22, 22, 12, 25, 28, 24, 29, 25, 16, 19, 19, 19, 19, 21, 2, 7, 10, 10, 7, 10, 10, 7, 8, 10, 7, 10, 10, 1, 13 },
	{ 22, 22, 22, 20, 19, 19, 19, 19, 19, 17, 22, 22, 22, 22, 20, 19, 19, 19, 19, 19, 19, 21, 30, 11, 28, 16, 19, 19, 19, 17 },
	{ 22, 22, 22, 22, 22, 22, 22, 22, 22, 26, 18, 18, 18, 18, 18, 18, 15, 22, 22, 22, 22, 12, 28, 11, 30, 13, 22, 22, 22, 22 },
	{ 22, 22, 22, 22, 22, 22, 22, 22, 22, 12, 23, 28, 28, 29, 29, 23, 14, 15, 22, 22, 22, 12, 30, 11, 28, 13, 22, 22, 22, 22 },
	{ 22, 22, 22, 22, 22, 22, 22, 26, 18, 27, 28, 29, 38, 39, 40, 41, 28, 13, 22, 22, 22, 12, 28, 11, 30, 13, 22, 22, 22, 22 },
	{ 22, 22, 22, 22, 22, 22, 22, 12, 28, 24, 28, 25, 49, 50, 51, 52, 28, 14, 18, 18, 18, 27, 30, 11, 28, 13, 22, 22, 22, 22 },
	{ 22, 22, 22, 22, 22, 22, 22, 12, 28, 28, 29, 28, 60, 61, 62, 63, 25, 28, 30, 28, 30, 28, 28, 11, 30, 13, 22, 22, 22, 22 },
	{ 22, 22, 22, 22, 22, 22, 22, 12, 28, 23, 28, 28, 29, 11, 5, 10, 9, 10, 10, 10, 10, 8, 10, 1, 28, 13, 22, 22, 22, 22 },
	{ 22, 22, 22, 22, 22, 22, 22, 20, 21, 28, 29, 23, 28, 11, 11, 28, 25, 28, 28, 29, 29, 23, 16, 19, 19, 17, 22, 22, 22, 22 },
	{ 22, 22, 22, 22, 22, 22, 22, 22, 20, 19, 19, 19, 21, 11, 11, 16, 19, 19, 19, 19, 19, 19, 17, 22, 22, 22, 22, 22, 22, 22 },
	{ 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 22, 12, 11, 11, 13, 22, 22, 22, 22, 26, 18, 18, 18, 18, 18, 15, 22, 22, 22 },
	{ 22, 22, 22, 22, 22, 26, 18, 18, 18, 18, 18, 18, 27, 11, 11, 14, 18, 18, 18, 18, 27, 3, 8, 10, 8, 4, 14, 18, 15, 22 },
	{ 22, 22, 22, 22, 26, 27, 28, 23, 10, 10, 8, 10, 10, 7, 7, 8, 10, 10, 10, 8, 8, 1, 25, 29, 23, 2, 10, 4, 13, 22 },
	{ 22, 22, 22, 26, 27, 28, 30, 31, 32, 33, 25, 30, 24, 29, 30, 23, 28, 29, 28, 11, 11, 30, 34, 35, 36, 37, 30, 11, 14, 15 },
	{ 22, 22, 22, 12, 28, 23, 24, 42, 43, 44, 28, 30, 30, 16, 19, 19, 19, 21, 29, 11, 11, 30, 45, 46, 47, 48, 30, 11, 28, 13 },
	{ 22, 22, 22, 12, 28, 29, 30, 53, 54, 55, 28, 16, 19, 17, 22, 22, 22, 12, 23, 6, 5, 25, 56, 57, 58, 59, 30, 11, 28, 13 },
	{ 22, 22, 22, 12, 25, 23, 30, 64, 65, 66, 28, 13, 22, 22, 22, 22, 22, 12, 28, 11, 11, 28, 24, 11, 5, 25, 28, 11, 28, 13 },
	{ 22, 22, 22, 12, 30, 28, 29, 28, 11, 28, 29, 14, 18, 18, 18, 18, 15, 12, 28, 11, 2, 10, 7, 1, 11, 29, 28, 11, 16, 17 },
	{ 22, 22, 22, 20, 21, 29, 30, 28, 11, 28, 23, 29, 30, 24, 30, 23, 14, 27, 28, 11, 29, 28, 29, 28, 5, 10, 10, 1, 13, 22 },
	{ 22, 22, 22, 22, 20, 21, 23, 30, 2, 10, 7, 10, 10, 7, 10, 7, 10, 10, 10, 7, 10, 10, 10, 10, 1, 16, 19, 19, 17, 22 },
	{ 22, 22, 22, 22, 22, 20, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 19, 17, 22, 22, 22, 22 },
  };

    private TileMapView mapScene;
    /**
     * Overlay list painted over the map; while it is non-null it gets keys and updates before
     * anything else, and it is only painted when no popup is open.
     */
    private BaseScreen menu;
    private IconButton[] icons;
    /**
     * Index into icons of the highlighted shortcut, or -1 while keys go to the map; it counts
     * array positions, not the ids passed to IconButton.
     */
    private int iconIndex = -1;
    /**
     * Static so a new CityMapScreen starts the selector on the gate chosen last; it starts at 0
     * and must stay in 0..6 to index gatePoints in onEnter.
     */
    private static int selectedGate;

    /**
     * Stored by showUpdate for every update and read when the "pop_update" event opens its url.
     */
    private UpdateInfo pendingUpdate;

    /**
     * Leaves menu null, so no overlay list is shown when the screen opens.
     */
    public CityMapScreen() {
        super.addListener(this);
        menu = null;
    }

    /**
     * Builds the overlay list from the answer's texts, read in pairs: the element at an even index
     * is used both as group name and as item key, and the next element is the message body. For
     * texts [A, a, B, b] this adds groups A and B, each holding one message.
     */
    public CityMapScreen(AnswerInfo ans) {
        super.addListener(this);
        this.menu = new BaseScreen();
        Vector dealList = ans.getTexts();
        for (int i = 0; i < dealList.size(); i += 2) {
            menu.addGroup(dealList.elementAt(i).toString());
            menu.addItem(dealList.elementAt(i).toString(), new MessageItem(new DealInfo("", dealList.elementAt(i + 1).toString()), 0, this.menu.width - 26));
        }
        // An empty text list would leave an overlay with no groups, so menu is dropped back to
        // null instead.
        if (dealList.size() <= 0) {
            this.menu = null;
        }
    }

    /**
     * Only stores the values; the confirm dialog appears on the next onEnter, and showMessage
     * decides whether accepting it also opens the SMS prompt with value.
     */
    public static void setPendingDialog(String title, String s, int value, boolean showMessage) {
        pendingTitle = title;
        userName = s;
        pendingValue = value;
        showPendingMessage = showMessage;
        showPending = true;
    }

    /**
     * The options menu is pushed first, then the map is built inside its own try; if loading fails
     * the stack trace is printed and the screen continues with whatever was set, which is why
     * paint checks mapScene and icons for null. The store listener and the pending dialog are
     * handled after both try blocks, so they run even when loading fails.
     */
    public final void onEnter() {
        try {
            CityMapScreen b = this;
            Menu menuList = new Menu();
            // The entry ids given to MenuItem2 here are the action ids that accept switches on;
            // entries 3 and 2 exist only when their Config flags are set.
            if (Config.freeCoinEnabled) {
                menuList.add(new MenuItem2(3, "Nhận koin miễn phí"));
            }
            menuList.add(new MenuItem2(1010, "Góp ý"));
            menuList.add(new MenuItem2(4, "Bạn bè"));
            menuList.add(new MenuItem2(6, "Túi đồ"));
            menuList.add(new MenuItem2(5, "Hòm thư"));
            menuList.add(new MenuItem2(7, "Đổi mật khẩu"));
            if (Config.soundEnabled) {
                menuList.add(new MenuItem2(2, "Hướng dẫn"));
            }
            b.pushScreen(menuList);
            b.mapScene = new TileMapView(0, b.mapWidth, b.mapHeight);
            try {
                // Tile images and the sign image both come from the same city pack, located
                // through CityPackOffsets, with the pack index chosen by the first argument of
                // extractImage (0 for tiles, 8 for the sign).
                byte[] mapData = Message3.loadBytes("/map/city.bin", CityPackOffsets.last());
                Tile tiles[] = Sprite.splitTiles(Message3.extractImage(0, mapData, CityPackOffsets.values), b.tileCols, b.tileRows);
                // Tile 21 is drawn as the background, sized to the whole screen.
                b.mapScene.setBackground(tiles[21].image, ClientController.screenWidth, ClientController.screenHeight);
                b.mapScene.setMap(b.tileMap, tiles, b.tileCols, b.tileRows);
                Point gatePoints[];
                (gatePoints = new Point[7])[0] = new Point(220, 256);
                gatePoints[1] = new Point(404, 144);
                gatePoints[2] = new Point(114, 130);
                gatePoints[3] = new Point(126, 416);
                gatePoints[4] = new Point(308, 144);
                gatePoints[5] = new Point(376, 384);
                gatePoints[6] = new Point(300, 87);
                Selector selector;
                (selector = new Selector(0, gatePoints[selectedGate].x, gatePoints[selectedGate].y)).control = b;

                MenuItem khuvuiselector = new MenuItem(6, gatePoints[6].x, gatePoints[6].y);
                khuvuiselector.setText2("NONG TRAI");
                MenuItem trungtamselector = new MenuItem(0, gatePoints[0].x, gatePoints[0].y);
                trungtamselector.setText2("TRUNG TAM");
                MenuItem nharieng = new MenuItem(4, gatePoints[4].x, gatePoints[4].y);
                nharieng.setText2("NHA RIENG");
                MenuItem sannhac = new MenuItem(3, gatePoints[3].x, gatePoints[3].y);
                sannhac.setText2("SAN NHAC");
                MenuItem congvien = new MenuItem(5, gatePoints[5].x, gatePoints[5].y);
                congvien.setText2("CONG VIEN");
                MenuItem laduong = new MenuItem(1, gatePoints[1].x, gatePoints[1].y);
                laduong.setText2("LE DUONG");
                MenuItem baibien = new MenuItem(2, gatePoints[2].x, gatePoints[2].y);
                baibien.setText2("BAI BIEN");

                trungtamselector.selected3 = true;

                b.mapScene.addSprite(khuvuiselector);
                b.mapScene.addSprite(trungtamselector);
                b.mapScene.addSprite(nharieng);
                b.mapScene.addSprite(sannhac);
                b.mapScene.addSprite(congvien);
                b.mapScene.addSprite(laduong);
                b.mapScene.addSprite(baibien);

                // Each gate is given four neighbouring gates for the selector to move between;
                // several slots point back at the gate itself.
                khuvuiselector.setLinks(khuvuiselector, nharieng, baibien, laduong);
                trungtamselector.setLinks(baibien, sannhac, trungtamselector, nharieng);
                laduong.setLinks(laduong, congvien, nharieng, laduong);
                congvien.setLinks(laduong, congvien, trungtamselector, congvien);
                sannhac.setLinks(trungtamselector, sannhac, sannhac, congvien);
                nharieng.setLinks(khuvuiselector, trungtamselector, baibien, laduong);
                baibien.setLinks(baibien, trungtamselector, baibien, nharieng);

                // getMapItem searches the scene's sprites, so it must run after the gate sprites
                // are added above or it returns null.
                selector.gate = getMapItem(b.mapScene, selectedGate);
                // The sign has its own try so a failure to load it only loses the sign and keeps
                // the rest of the map.
                try {
                    Image i = Message3.extractImage(8, mapData, CityPackOffsets.values);
                    // idCounter is post-incremented so the sign gets the next unused sprite id.
                    InteractiveSprite sign = new InteractiveSprite(b.mapScene.idCounter++, 270, 62, new FrameAnimation(0, i, 0), 0, 0);
                    b.mapScene.addSprite(sign);
                } catch (Exception exc2) {
                    exc2.printStackTrace();
                }
                ViewTracker cam = new ViewTracker(ClientController.screenWidth, ClientController.screenHeight, true);
                b.mapScene.camera = cam;
                // The selector is added after the gates and the sign, and set as the focused
                // sprite.
                b.mapScene.addSprite(selector);
                b.mapScene.focused = selector;
                ParticleField a = new ParticleField(new Rect(0, 0, b.mapWidth, b.mapHeight), true); //hieu ung trong bg
                b.mapScene.addEvent(a);
                // The ids 0, 1, 3, 4, 5 and 6 are what accept dispatches on; the icons' positions
                // in the array (0 to 5) are only used for drawing and key navigation.
                b.icons = new IconButton[] { new IconButton(Resources.iconFriends, "Bạn bè", 0), new IconButton(Resources.iconBag, "Túi đồ", 1),
                        new IconButton(Resources.iconMail, "Hòm thư", 3), new IconButton(Resources.flagIcon, "Sự kiện", 4),
                        new IconButton(Resources.chatIcon, "Góp ý", 5), new IconButton(Resources.iconGift, "Tặng Game", 6) };
                // Labels are measured once here, before paint draws the icons.
                for (int k = 0; k < b.icons.length; k++) {
                    b.icons[k].measureLabel();
                }
                b.removeMenuCommand(new Command2(0, "Thoát"));
                b.screenStack.active = false;
            } catch (Exception exc1) {
                exc1.printStackTrace();
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Paired with removeListener in onLeave, so the screen only receives store callbacks while
        // it is shown.
        GameSession.store.addListener(this);
        // The flag is cleared before showing so the stored dialog appears only once, even if the
        // screen is entered again.
        if (showPending) {
            showPending = false;
            this.showConfirm(pendingTitle, "Có", "vt_yes", "Không", "vt_no");
        }
    }

    /**
     * Returns the first MenuItem whose index equals b, or null when none matches; every sprite in
     * the scene is cast to Sprite3 before the check, so the list must hold only Sprite3 objects.
     */
    private MenuItem getMapItem(TileMapScene a, int b) {
        for (int i = 0; i < a.sprites.size(); i++) {
            Sprite3 c = (Sprite3) a.sprites.elementAt(i);
            if (c instanceof MenuItem && ((MenuItem) c).index == b) {
                return (MenuItem) c;
            }
        }
        return null;
    }

    /**
     * Dropping mapScene lets the map be released; handleMessage case 301 does the same when
     * returning to the login screen.
     */
    public final void onLeave() {
        mapScene = null;
        GameSession.store.removeListener(this);
    }

    /**
     * Dispatches on the type of the accepted value: Command2 by command id, MenuItem2 by action
     * id, IconButton by id. The superclass sees the value first.
     */
    public final void accept(ValueHolder v) {
        super.accept(v);
        if (v.getValue() instanceof Command2) {
            switch (((Command2) v.getValue()).getCommandId()) {
                case 0:
                    // Only asks; the logout itself happens when the popup fires "pop_logout".
                    this.showPopupNoArgs("Bạn chắc chắn muốn thoát?", "Có", "pop_logout", "Không", "pop_ok");
                    break;
                case 9999:
                    this.menu = null;
                    break;
            }
        } else if (v.getValue() instanceof MenuItem2) {
            switch (((MenuItem2) v.getValue()).getActionId()) {
                case 2: //guide
                    GuideForm mf = new GuideForm();
                    mf.setParent(this);
                    GameThread.instance.getScreens().push(mf);
                    break;
                case 3:
                    GameThread.instance.getScreens().push(new GiftSendForm(this));
                    break;
                case 4:
                    this.setOverlayActive(true);
                    GameSession.store.requestFriendList();
                    break;
                case 5:
                    MailboxScreen mb = new MailboxScreen();
                    // Unlike the mailbox icon below, this sets the parent to whatever screen is
                    // current rather than to this screen.
                    mb.setParent(GameThread.currentScreen());
                    GameThread.instance.getScreens().push(mb);
                    break;
                case 6: //tui do
                    GameThread.currentScreen().setOverlayActive(true);
                    GameSession.store.requestInventory();
                    break;
                case 7:
                    GameThread.instance.getScreens().push(new ChangePasswordForm(this));
                    break;

            }
        } else if (v.getValue() instanceof IconButton) {
            IconButton btn = (IconButton) v.getValue();
            if (btn.getId() == 4)
            {
                EventScreen es = new EventScreen();
                es.setParent(this);
                GameThread.instance.getScreens().push(es);
            } else if (btn.getId() == 0) {
                this.setOverlayActive(true);
                GameSession.store.requestFriendList();
            } else if (btn.getId() == 1) {
                this.setOverlayActive(true);
                GameSession.store.requestInventory();
            } else if (btn.getId() == 3) {
                MailboxScreen mb = new MailboxScreen();
                mb.setParent(this);
                GameThread.instance.getScreens().push(mb);
            } else if (btn.getId() == 6) {
                 GameThread.instance.getScreens().push(new GiftSendForm(this));
            } else if (btn.getId() == 5) {
                 GameThread.instance.getScreens().push(new FeedbackForm(this));
            }
        }
    }

    /**
     * Paint order sets what covers what: map, icon row, screen stack, popup, overlay list (only
     * with no popup), user bar, and the overlay drawn last on top of everything.
     */
    public final void paint(CanvasGraphics g, boolean hasFocus) {
        if (mapScene != null) {
            mapScene.render(g);
        }
        for (int i = 0; icons != null && i < icons.length; i++) {
            // Icons are laid out 40 pixels apart from x = 8, so the icon at position 2 starts at 8
            // + 2 * 40 = 88, drawn 45 pixels above the bottom bar and highlighted when its
            // position equals iconIndex.
            icons[i].paint(g, 8 + i * 40, ClientController.screenHeight - Resources.bottomBarHeight - 45, i == iconIndex);
        }
        super.screenStack.paint(g);
        super.paintPopup(g);
        if (super.popup == null && menu != null) {
            this.menu.paint(g, 0, 0);
        }
        super.paintUserBar(g);
        super.paintOverlay(g);
    }

    public final void update(int lastTime) {
        super.update(lastTime);
        mapScene.update(lastTime);
        if (menu != null) {
            menu.update(lastTime);
        }
    }

    /**
     * Gate 0 opens a list of two areas instead of joining a room; gates 1, 2, 3 and 5 set
     * GameSession.title and join a room, and the scene is pushed only once message 273 arrives;
     * gates 4 and 6 push their screens at once.
     */
    public final void onEvent(String e, Object[] args) {
        super.onEvent(e, args);
        if ("gate_selected".equals(e)) {
            MenuItem c = (MenuItem) args[0];
            selectedGate = c.index;
            if (selectedGate == 0) {
                menu = new BaseScreen();
                menu.addGroup("Danh sách khu", "pick_ver");
                InfoRow i1;
                (i1 = new InfoRow(0, "Trung tâm thành phố", null)).icon = Resources.cityCenterIcon;
                this.menu.addItem("Danh sách khu", i1);
                InfoRow i2;
                (i2 = new InfoRow(1, "Khu vui chơi", null)).icon = Resources.playgroundIcon;
                this.menu.addItem("Danh sách khu", i2);
                // The width of the message item is the list width minus 26.
                this.menu.addItem("Danh sách khu", new MessageItem(new DealInfo("", "Chú ý: Máy cấu hình yếu hãy vào khu vui chơi."), 0, this.menu.width - 26));
            } else if (selectedGate == 3) {
                this.setOverlayActive(true);
                GameSession.title = "bar_0";
                GameSession.store.joinRoom(GameSession.title, BarScene.areaWidth, BarScene.areaHeight);
            } else if (selectedGate == 2) {
                this.setOverlayActive(true);
                GameSession.title = "beach_0";
                GameSession.store.joinRoom(GameSession.title, SeaScene.areaWidth, SeaScene.areaHeight);
            } else if (selectedGate == 5) {   //cong vien
                this.setOverlayActive(true);

                GameSession.title = "park_0";
                GameSession.store.joinRoom(GameSession.title, ParkScreen.screenWidth, ParkScreen.screenHeight);
            } else if (selectedGate == 1) {   //laduong
                this.setOverlayActive(true);

                GameSession.title = "kv_wedding";
                // Gates 1 and 5 both pass the ParkScreen dimensions as the room size.
                GameSession.store.joinRoom(GameSession.title, ParkScreen.screenWidth, ParkScreen.screenHeight);
            } else if (selectedGate == 4) {   //nha rieng
                
                
                HomeScreen s = new HomeScreen();
                GameThread.instance.getScreens().push(s);
            }else if (selectedGate == 6) {   //nong trai
                
              FarmScreen s = new FarmScreen();
                GameThread.instance.getScreens().push(s);
            }

        } else if (e.equals("pop_ok")) {
            this.clearPopup();
        } else if (e.equals("pop_open_url")) {
            this.clearPopup();
            String url = (String) args[0];
            // The app exits only when openUrl returns true; the "pop_update" branch below exits in
            // every case.
            if (GameThread.instance.openUrl(url.trim())) {
                GameThread.instance.exit();
            }
        } else if (e.equals("pop_logout")) {
            this.clearPopup();
            this.setOverlayActive(true);
            GameSession.store.logout();
        } else if (e.equals("pop_update")) {
            this.clearPopup();
            GameThread.instance.openUrl(pendingUpdate.url);
            GameThread.instance.exit();
        } else if (e.equals("close_has_unread")) {
            Config.ready = false;
            this.clearPopup();
            if (Config.busy) {
                this.showConfirm("Bạn có lời mời kết bạn. Bạn có muốn xem ngay không?", "Xem", "has_friend", "Đóng", "close_has_friend");
            }
        } else if (e.equals("close_has_friend")) {
            Config.busy = false;
            this.clearPopup();
        } else if (e.equals("has_unread")) {
            Config.ready = false;
            this.clearPopup();
            MailboxScreen msb = new MailboxScreen();
            msb.setParent(GameThread.currentScreen());
            GameThread.instance.getScreens().push(msb);
        } else if (e.equals("has_friend")) {
            Config.busy = false;
            this.setOverlayActive(true);
            GameSession.store.requestFriendList();
            this.clearPopup();
        } else if (e.equals("lite")) {
        } else if (e.equals("full")) {
        } else if (e.equals("pick_ver")) {
            if (args[0] instanceof InfoRow) {
                InfoRow inf = (InfoRow) args[0];
                if (inf.priority == 0) {
                    Config.loggedIn = false;
                    this.setOverlayActive(true);
                    GameSession.title = "trochoi";
                    GameSession.store.joinRoom(GameSession.title, CenterScene.a_4, CenterScene.b);
                } else if (inf.priority == 1) {
                    Config.loggedIn = true;
                    PlaygroundScreen car = new PlaygroundScreen();
                    GameThread.instance.getScreens().push(car);
                }
            }

        } else if ("vt_yes".equals(e)) {
            this.clearPopup();
            GameSession.store.dismissOffer();
            if (showPendingMessage) {
                this.showSmsPromptDefault(userName + " " + GameSession.loginName, pendingValue + "");
            }
        } else if ("vt_no".equals(e)) {
            this.clearPopup();
            GameSession.store.dismissOffer();
        }

    }

    /**
     * Keys go first to the overlay list (when no popup is open), then to the superclass, then to
     * the icon row, and last to the map. While the icon row is active every key is consumed, so
     * the map sees no keys until the row is left.
     */
    public final boolean handleKeyEvent(int keyCode) {
        if (menu != null && super.popup == null
                && menu.handleKey(keyCode)) {
            return true;
        }
        if (super.handleKeyEvent(keyCode)) {
            return true;
        }
        if (keyCode == -524288) { // 0: the row of icons, or back to the map
            // Toggles the icon row: from -1 it jumps to the first icon, from any icon it returns
            // to the map.
            iconIndex = iconIndex < 0 ? 0 : -1;
            return true;
        }
        if (iconIndex >= 0) {
            // Movement stops at both ends; with six icons, -8 at position 5 leaves iconIndex at 5
            // and -4 at 0 leaves it at 0.
            if (keyCode == -4 && iconIndex > 0) {
                iconIndex--;
            } else if (keyCode == -8 && iconIndex < icons.length - 1) {
                iconIndex++;
            } else if (keyCode == -16) {
                // Activation goes through accept, so the icon behaves just as when the icon button
                // itself is accepted.
                accept(new ValueHolder(icons[iconIndex]));
            }
            return true;
        }
        if (mapScene.handleKey(keyCode)) {
            return true;
        }
        return false;
    }

    /**
     * Update type 1 offers a choice, type 2 offers only the upgrade button with empty second label
     * and event. Any other type falls through to the popup: kind 0 shows an error, kind 1 offers
     * to open popup.link.
     */
    public final void showUpdate(UpdateInfo update, PopupInfo popup) {
        pendingUpdate = update;
        if (update.type == 1) {
            this.showPopupNoArgs(update.message, "Có", "pop_update", "Không", "pop_ok");
        } else if (update.type == 2) {
            this.showPopupNoArgs(update.message, "Nâng cấp", "pop_update", "", "");
        } else {
            if (popup != null) {
                if (popup.kind == 0) {
                    this.showError(popup.message);
                    // With no error text, the error popup is followed by the unread-mail prompt
                    // when Config.ready is set, otherwise by the friend-request prompt when
                    // Config.busy is set.
                    if (popup.message == null) {
                        if (Config.ready) {
                            this.showConfirm("Bạn có tin nhắn mới. Bạn có muốn đọc ngay không?", "Đọc", "has_unread", "Đóng", "close_has_unread");
                        } else if (Config.busy) {
                            this.showConfirm("Bạn có lời mời kết bạn. Bạn có muốn xem ngay không?", "Xem", "has_friend", "Đóng", "close_has_friend");
                        }

                    }
                } else if (popup.kind == 1) {
                    // The link is passed as the event argument, which the "pop_open_url" handler
                    // reads as args[0].
                    this.showPopup(popup.message, "Có", "pop_open_url", new Object[]{popup.link}, "Đóng", "pop_ok", null);
                }

            }

        }
    }

    /**
     * Each handled type clears or raises the overlay and pushes the matching screen; the method
     * returns false for every message, handled or not.
     */
    public final boolean handleMessage(Message3 m) {
        switch (m.getType()) {
            case 20: {
                this.setOverlayActive(false);
                ListEntry level = (ListEntry) m.getArgs()[0];
                LevelListForm llf = new LevelListForm(level);
                llf.setParent(this);
                GameThread.instance.getScreens().push(llf);
                break;
            }
            case 273: {
                // Chooses the scene from the gate saved by onEvent; gates 4 and 6 have no case
                // because their screens are pushed directly when chosen.
                if (selectedGate == 0) {
                    this.setOverlayActive(true);
                    CenterScene s = new CenterScene();
                    GameThread.instance.getScreens().push(s);
                } else if (selectedGate == 3) {
                    this.setOverlayActive(true);
                    BarScene b = new BarScene();
                    GameThread.instance.getScreens().push(b);
                } else if (selectedGate == 2) {
                    this.setOverlayActive(true);
                    SeaScene s = new SeaScene();
                    GameThread.instance.getScreens().push(s);
                } else if (selectedGate == 5) {
                    this.setOverlayActive(true);
                    ParkScreen s = new ParkScreen();
                    GameThread.instance.getScreens().push(s);
                } else if (selectedGate == 1) {
                    this.setOverlayActive(true);
                    WeddingScene s = new WeddingScene();
                    GameThread.instance.getScreens().push(s);
                }
                break;
            }
            case 31: {
                this.setOverlayActive(false);
                // Clears the overlay on the current screen too, since the friend request can be
                // started from another screen on top of this one.
                GameThread.currentScreen().setOverlayActive(false);
                ChannelList c = (ChannelList) m.getArgs()[0];
                FriendScreen b = new FriendScreen((byte) 0);
                b.setParent(GameThread.currentScreen());
                b.setRoomData(c);
                GameThread.instance.getScreens().push(b);
                break;
            }
            case 263: {
                this.setOverlayActive(false);
                Vector items = (Vector) m.getArgs()[0];
                // The second argument is stored in GameSession.currentId before the outfit screen
                // is built from the item list.
                GameSession.currentId = (Integer) m.getArgs()[1];
                OutfitScreen b = new OutfitScreen(items);
                b.setParent(this);
                GameThread.instance.getScreens().push(b);
                break;
            }

            case 301: {
                LoginScreen topScreen = new LoginScreen();
                GameThread.instance.getScreens().push(topScreen);
                // The map is dropped here as in onLeave, since the login screen replaces this one.
                mapScene = null;
                break;
            }
            case 65535:
                // Shows the error popup with no message text.
                this.showError(null);
                break;
        }
        return false;
    }
}
