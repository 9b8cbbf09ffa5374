/*
 * Builds the single bar room of a chat screen: initUI cuts five images out of one packed resource,
 * initGame defines one panel with two keyed entry points, and onEnterFrame(0) turns that panel
 * into an AnimatedScene filled with a backdrop sprite, a player, badge plots, a swap button, an
 * exit label, a door and a camera. onEnterFrame reads both the panel array and the image fields,
 * so initGame and initUI must have run before it for the room to be built. Every exception along
 * the way is printed and swallowed rather than thrown.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class BarScene extends ChatScreen
{
    public static int areaWidth = 216;
    public static int areaHeight = 316;
    private Image        bannerImage;
    private Image        backgroundImage;
    private Image        floorImage;
    private Image        decorImage;
    private Image        tileImage;

    public BarScene()
    {
        // Builds room 0 at once; this only succeeds if panels and the image fields are already
        // set, because onEnterFrame dereferences both.
        onEnterFrame(0);
    }

    public final void onEnterFrame(int x)
    {
        try
        {
            switch (x)
            {
                case 0:
                    // a failure while building the room is reported, the camera is still set up below
                    try
                    {
                        // The room's extent comes from panel 0's x and y, the same x that the
                        // floor is tiled across below.
                        super.room = new AnimatedScene(0, super.panels[0].x, super.panels[0].y);
                        super.room.setMap(super.panels[0].grid, null, super.panels[0].width, super.panels[0].height);
                        super.room.setBgColor(0x830909);
                        ((AnimatedScene) super.room).background2 = floorImage;
                        ((AnimatedScene) super.room).background2 = SpriteSet.tileHorizontally(((AnimatedScene) super.room).background2, super.panels[0].x);
                        // Each sprite takes the next idCounter value, so ids follow the order in
                        // which sprites are added.
                        super.room.addSprite((new Sprite3(super.room.idCounter++, 100, 57, new FrameAnimation(0, backgroundImage, 0), backgroundImage.getWidth(), backgroundImage.getHeight())));
                        ((AnimatedScene) super.room).blinkImage = decorImage;
                        PlayerAvatar playerAvatar1 = new PlayerAvatar("PG", false);
                        MiniGame minigameplayer1 = new MiniGame(super.room.idCounter++, 150, 180, playerAvatar1, 1);
                        super.room.addSprite(minigameplayer1);
                        // Parallel arrays: entry i gives one badge plot's position and size, e.g.
                        // i = 0 places a 26 by 25 plot at (60, 220). The loop is bounded by x_1's
                        // length, so the other three arrays must be at least as long.
                        int[] x_1 = {60,       140,         220,         300,        100,        260};
                        int[] y_1 = {220,       220,         220,         220,        290,        290};
                        int[] w_1 = {26,       26,        26,        26,        26,        26};
                        int[] h_1 = {25,         25,         25,          25,         25,          25};
                        for (int i = 0; i < x_1.length; i++)
                        {
                            BadgePlot sprite = new BadgePlot(super.room.idCounter++, x_1[i], y_1[i], null, w_1[i], h_1[i], true, bannerImage, tileImage);
                            super.room.addSprite(sprite);
                        }
                        // The swap-area button takes the current GameSession.mode as its number.
                        Sprite3 btnHop = new NumberButton(super.room.idCounter++, 370, 110, new FrameAnimation(0, Resources.swapButtonImage, 0), GameSession.mode);
                        btnHop.setText("swap_area");
                        btnHop.bounds = new Margin(5, 0, 0, 0);
                        super.room.addSprite(btnHop);
                        BlinkLabel backwap = new BlinkLabel(super.room.idCounter++, 200, 350);
                        backwap.setCaption("exit_wap", 0, 0, "THOAT");
                        super.room.addSprite(backwap);
                        super.room.margin = new Margin(120, 0, 5, 0);
                        InteractiveSprite doorBack = new InteractiveSprite(super.room.idCounter++, 20, 10, new FrameAnimation(0, Resources.doorImage, 0), Resources.doorImage.getWidth(), Resources.doorImage.getHeight());
                        // The door's hit bounds are derived from its image height, e.g. a
                        // 40-pixel-high door image gives Margin(30, 15, 26, 12).
                        doorBack.bounds = new Margin(Resources.doorImage.getHeight() - 10, 15, Resources.doorImage.getHeight() - 14, 12);
                        super.room.addSprite(doorBack);
                    }
                    catch (Exception buildRoom)
                    {
                        // Caught here so that a partial room still gets its index and camera set
                        // below.
                        buildRoom.printStackTrace();
                    }
                    break;
            }
            // Runs for every x, including values with no case, so an unknown index only relabels
            // the existing room and gives it a fresh camera; if no room exists yet, the
            // NullPointerException falls to the outer catch.
            super.room.selectedIndex = x;
            // A new camera sized to the current screen is attached on each call, discarding any
            // earlier one.
            ViewTracker cam = new ViewTracker(ClientController.screenWidth, ClientController.screenHeight, true);
            super.room.camera = cam;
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
            // All five images come from one byte array; loadImage selects each by its index into
            // BarPackOffsets.values, and indices 0 to 4 are each used exactly once.
            byte[] png = Message3.loadBytes("/map/bar.bin", BarPackOffsets.last());
            floorImage = Message3.loadImage(4, png, BarPackOffsets.values);
            backgroundImage = Message3.loadImage(0, png, BarPackOffsets.values);
            decorImage = Message3.loadImage(1, png, BarPackOffsets.values);
            tileImage = Message3.loadImage(3, png, BarPackOffsets.values);
            bannerImage = Message3.loadImage(2, png, BarPackOffsets.values);
        }
        catch (Exception loadRes)
        {
            loadRes.printStackTrace();
        }
    }

    public final void initGame()
    {
        // Only one panel is created, which is why onEnterFrame handles only case 0.
        super.panels = new Lookup[1];
        super.panels[0] = new Lookup(420, 363, 14, 11, null);
        // Keys 0 and 2 each map to a point inside the panel.
        super.panels[0].addEntry(0, new Point(120, 180));
        super.panels[0].addEntry(2, new Point(336, 212));
    }
}
