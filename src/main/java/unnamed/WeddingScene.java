/*
 * Sets up a scene in three steps that share the inherited panels and buttons and the groundImage
 * field. initGame defines one 504-by-312 panel of 24-pixel tiles from layout. initUI loads the
 * tile strip and ground image from /map/park.bin, splitting the strip by that panel's size.
 * onEnterFrame builds the room on that panel and adds two sprites: a priest avatar named "CHA SU"
 * at (250, 160) and a "THOAT" label above the panel. onEnterFrame reads what the other two steps
 * create, so it needs them first. Any exception is printed and leaves the room partly built.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

public final class WeddingScene extends ChatScreen
{
    /**
     * Holds 13 rows of 21 tile codes, which match the panel in initGame: 21 × 24 = 504 wide and 13
     * × 24 = 312 high.
     */
    private static byte[][] layout = new byte[][] { new byte[21],
            new byte[21],
            new byte[21],
            new byte[21],
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 } };
    private Image groundImage;

    public WeddingScene()
    {
        onEnterFrame(0);
    }

    public final void onEnterFrame(int x)
    {
        try
        {
            // The room is placed at the panel's own x and y, so the map, sprites and the label
            // offset below share one origin.
            super.room = new GameBoard(0, super.panels[0].x, super.panels[0].y, (byte) 0);
            super.room.margin = new Margin(103, 0, 32, 0);
            super.room.setMap(super.panels[0].grid, super.buttons, super.panels[0].width, super.panels[0].height);
            super.room.setBgColor(0);
            ((GameBoard) super.room).background3 = groundImage;
            // Post-incrementing idCounter gives the priest and the label distinct ids, one after
            // the other.
            MiniGame priest = new MiniGame(super.room.idCounter++, 250, 160, new PlayerAvatar("CHA SU", true), 0);
            super.room.addSprite(priest);
            // The label sits 32 pixels above the panel's top edge, for example at y = 68 if the
            // panel's y is 100.
            BlinkLabel backwap = new BlinkLabel(super.room.idCounter++, 235, super.panels[0].y - 32);
            backwap.setCaption("exit_wap", 0, 0, "THOAT");
            super.room.addSprite(backwap);
            super.room.selectedIndex = x;
            // The camera is sized to the whole screen rather than to the 504-by-312 map.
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
        super.panels[0] = new Lookup(504, 312, 24, 24, layout);
    }
}
