/*
 * Builds a scrolling map screen with three top labels, an exit label and three MiniGame sprites.
 * initGame defines one 720 by 312 panel of 24-pixel cells. initUI loads the tile set and ground
 * image from a packed resource. onEnterFrame then assembles a GameBoard from panels[0], buttons
 * and groundImage, so the two init methods must have run before it does. Any exception during
 * loading or assembly is printed and leaves the scene partly built.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

public final class CenterScene extends ChatScreen
{
    /**
     * 360 is half the 720-pixel panel width, so sprites placed at a_4 sit on the horizontal
     * centre.
     */
    public static int a_4 = 360;
    public static int b = 220;
    /**
     * Thirteen rows of 30 cells each, matching the panel: 30 × 24 = 720 wide and 13 × 24 = 312
     * high. Rows 0-3 are zero, row 4 is all 3, row 5 is all 10, rows 6-11 are all 2 and row 12 is
     * all 8.
     */
    private static byte[][] layout = new byte[][] { new byte[30],
            new byte[30],
            new byte[30],
            new byte[30],
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 } };
    private Image groundImage;

    public CenterScene()
    {
        onEnterFrame(0);
    }

    public final void onEnterFrame(int x)
    {
        try
        {
            // The board takes the panel's origin so that sprite coordinates share the panel's
            // space.
            super.room = new GameBoard(0, super.panels[0].x, super.panels[0].y, (byte) 0);
            super.room.margin = new Margin(103, 0, 32, 0);
            super.room.setMap(super.panels[0].grid, super.buttons, super.panels[0].width, super.panels[0].height);
            super.room.setBgColor(0);
            ((GameBoard) super.room).background3 = groundImage;
            // Each sprite takes the next idCounter value, so ids are unique within the room and
            // follow creation order.
            BlinkLabel shop = new BlinkLabel(super.room.idCounter++, 90, 160);
            shop.setCaption("shop_wap", 0, 0, "THOI TRANG");
            super.room.addSprite(shop);
            BlinkLabel game = new BlinkLabel(super.room.idCounter++, a_4, 160);
            game.setCaption("game", 0, 0, "KHU GAME");
            super.room.addSprite(game);
            BlinkLabel salon = new BlinkLabel(super.room.idCounter++, 650, 160);
            salon.setCaption("salon_wap", 0, 0, "CAT TOC");
            super.room.addSprite(salon);
            // The exit label sits 32 pixels above the panel's top edge, centred horizontally.
            BlinkLabel backwap = new BlinkLabel(super.room.idCounter++, a_4, super.panels[0].y - 32);
            backwap.setCaption("exit_wap", 0, 0, "THOAT");
            super.room.addSprite(backwap);
            MiniGame atm = new MiniGame(super.room.idCounter++, 200, 200, new PlayerAvatar("NAP TIEN", false), 9);
            super.room.addSprite(atm);
            MiniGame vendor = new MiniGame(super.room.idCounter++, 520, 200, new PlayerAvatar("BAN HANG RONG", true), 8);
            super.room.addSprite(vendor);
            MiniGame guild = new MiniGame(super.room.idCounter++, 600, 260, new PlayerAvatar("BANG HOI", true), 14);
            super.room.addSprite(guild);
            // The frame argument is used only here, as the room's initial selected index; the
            // constructor passes 0.
            super.room.selectedIndex = x;
            // The camera is sized to the device screen, not to the 720 by 312 map.
            super.room.camera = new ViewTracker(ClientController.screenWidth, ClientController.screenHeight, true);
        }
        catch (Exception setRoom)
        {
            setRoom.printStackTrace();
        }
    }

    public final void initUI()
    {
        try
        {
            // The pack is read once, and both images are cut from the same byte array using
            // ParkPackOffsets.values: entry 2 is split into panel-sized tiles for the map, and
            // entry 0 becomes the ground.
            byte[] png = Message3.loadBytes("/map/park.bin", ParkPackOffsets.last());
            super.buttons = Sprite.splitTiles(Message3.loadImage(2, png, ParkPackOffsets.values), super.panels[0].width, super.panels[0].height);
            groundImage = Message3.loadImage(0, png, ParkPackOffsets.values);
        }
        catch (Exception loadRes)
        {
            loadRes.printStackTrace();
        }
    }

    public final void initGame()
    {
        super.panels = new Lookup[1];
        // The panel is built here, so initUI and onEnterFrame both depend on this having run
        // first.
        super.panels[0] = new Lookup(720, 312, 24, 24, layout);
    }
}
