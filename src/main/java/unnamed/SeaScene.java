/*
 * Builds a three-panel beach area: initUI loads seven images, initGame defines three equally sized
 * panels with their keyed points, and onEnterFrame(x) turns panel x into a ScrollScene with a
 * camera. Each case follows the same sequence of sky, ground, map, colour, margin and backdrop,
 * then waves, bushes, trees and rocks placed from parallel coordinate arrays, a swap button,
 * blinking labels and a particle field across the top band. The cases differ only in coordinates
 * and in which labels appear, and only case 0 also adds a player. Indices outside 0 to 2 build
 * nothing, and every exception is printed and swallowed.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class SeaScene extends ChatScreen
{
    public static int areaWidth = 264;
    public static int areaHeight = 216;
    private Image        bannerImage;
    private Image        backgroundImage;
    private Image        bushImage;
    private Image        treeImage;
    private Image        rockImage;
    private Image        skyImage;
    private Image        waveImage;

    public SeaScene()
    {
        // Opens on panel 0; like every case, it needs panels and images to be set already, or the
        // failure is only printed.
        onEnterFrame(0);
    }

    public final void onEnterFrame(int x)
    {
        try
        {
            switch (x)
            {
                case 0:
                    // The sky image is handed to the scene's constructor, while the ground and
                    // backdrop are set through separate calls below.
                    super.room = new ScrollScene(0, super.panels[0].x, super.panels[0].y, skyImage);
                    ((ScrollScene) super.room).setGround(backgroundImage);
                    super.room.setMap(super.panels[0].grid, null, super.panels[0].width, super.panels[0].height);
                    super.room.setBgColor(0xfdd178);
                    // The existing margin object is edited in place rather than replaced, so only
                    // its left value changes.
                    super.room.margin.left = 100;
                    ((ScrollScene) super.room).setBackdrop(bannerImage, ClientController.screenWidth);
                    // Four waves; entry i pairs x_1[i] with y_1[i], e.g. the first wave sits at
                    // (220, 70).
                    int[] x_1 = {220,           20,           40,        320};
                    int[] y_1 = {70,             70,              60,    80};
                    
                    for (int i = 0; i < x_1.length; i++)
                    {
                        // Each wave's height is the image height minus 26, so its box is shorter
                        // than the drawn picture; a 60-pixel image gives height 34.
                        InteractiveSprite sprite = new InteractiveSprite(super.room.idCounter++, x_1[i], y_1[i], new FrameAnimation(0, waveImage, 0), waveImage.getWidth(), waveImage.getHeight()-26);
                        super.room.addSprite(sprite);
                    }
                    int[] x_2 = {320,    40};
                    int[] y_2 = {130,    130};
                    for (int i = 0; i < x_2.length; i++)
                    {
                        InteractiveSprite sprite = new InteractiveSprite(super.room.idCounter++, x_2[i], y_2[i], new FrameAnimation(0, bushImage, 0), bushImage.getWidth(), bushImage.getHeight());
                        // Bushes share one hit margin, Margin(15, 0, 12, 0), the same values in
                        // every case.
                        sprite.bounds = new Margin(15, 0, 12, 0);
                        super.room.addSprite(sprite);
                    }
                    int[] x_3 = {120,        360,        170,        320};
                    int[] y_3 = {130,        130,        200,        200};
                    for (int i = 0; i < x_3.length; i++)
                    {
                        InteractiveSprite sprite = new InteractiveSprite(super.room.idCounter++, x_3[i], y_3[i], new FrameAnimation(0, treeImage, 0), treeImage.getWidth(), treeImage.getHeight());
                        // Trees are the only sprites here flagged locked2.
                        sprite.locked2 = true;
                        super.room.addSprite(sprite);
                    }
                    int[] x_4 = {220,        200,        96,    250, 400};
                    int[] y_4 = {170,        230,    230,        230, 200};
                    for (int i = 0; i < x_4.length; i++)
                    {
                        // Rocks get zero height and are marked disabled, unlike the other scenery.
                        InteractiveSprite sprite = new InteractiveSprite(super.room.idCounter++, x_4[i], y_4[i], new FrameAnimation(0, rockImage, 0), rockImage.getWidth(), 0);
                        sprite.disabled = true;
                        super.room.addSprite(sprite);
                    }
                    // The swap button uses the same position and mode in all three cases.
                    Sprite3 btnHop = new NumberButton(super.room.idCounter++, 290, 85, new FrameAnimation(0, Resources.swapButtonImage, 0), GameSession.mode);
                    btnHop.setText("swap_area");
                    btnHop.bounds = new Margin(5, 0, 0, 0);
                    super.room.addSprite(btnHop);
                    // Panel 0 carries four labels: two with the bar_wap key using different
                    // numeric arguments, one surf_wap and one exit_wap.
                    BlinkLabel barwap1 = new BlinkLabel(super.room.idCounter++, 480, 125);
                    barwap1.setCaption("bar_wap", 1, 1, "BAI BIEN 1");
                    super.room.addSprite(barwap1);
                    BlinkLabel barwap2 = new BlinkLabel(super.room.idCounter++, 36, 125);
                    barwap2.setCaption("bar_wap", 2, 4, "BAI BIEN 2");
                    super.room.addSprite(barwap2);
                    BlinkLabel surwap = new BlinkLabel(super.room.idCounter++, 224, 125);
                    surwap.setCaption("surf_wap", 2, 4, "LUOT VAN");
                    super.room.addSprite(surwap);
                    BlinkLabel backwap = new BlinkLabel(super.room.idCounter++, 320, 275);
                    backwap.setCaption("exit_wap", 0, 0, "THOAT");
                    super.room.addSprite(backwap);
                    // The player avatar is created with an empty name and passed 3 as its last
                    // argument, where the bar scene passes 1.
                    PlayerAvatar playerAvatar1 = new PlayerAvatar("", false);
                    MiniGame minigameplayer1 = new MiniGame(super.room.idCounter++, 180, 125, playerAvatar1, 3);
                    super.room.addSprite(minigameplayer1);
                    // The particle field covers a band 71 high from the top edge, as wide as the
                    // panel's x value; cases 1 and 2 repeat this with their own panel.
                    super.room.addEvent(new ParticleField(new Rect(0, 0, super.panels[0].x, 71)));
                    break;
                case 1:
                    // Case 1 repeats the case 0 setup against panels[1], so its dimensions come
                    // from the second Lookup.
                    super.room = new ScrollScene(0, super.panels[1].x, super.panels[1].y, skyImage);
                    ((ScrollScene) super.room).setGround(backgroundImage);
                    super.room.setMap(super.panels[1].grid, null, super.panels[1].width, super.panels[1].height);
                    super.room.setBgColor(0xfdd178);
                    super.room.margin.left = 100;
                    ((ScrollScene) super.room).setBackdrop(bannerImage, ClientController.screenWidth);
                    // Five waves this time, e.g. the first at (110, 70), each trimmed by 26 pixels
                    // of height as in case 0.
                    int[] x_1b = {110,      50,      150,  270,   300};
                    int[] y_1b = {70,           70,       60,     60,    80};
                    
                    for (int i = 0; i < x_1b.length; i++)
                    {
                        InteractiveSprite sprite = new InteractiveSprite(super.room.idCounter++, x_1b[i], y_1b[i], new FrameAnimation(0, waveImage, 0), waveImage.getWidth(), waveImage.getHeight()-26);
                        super.room.addSprite(sprite);
                    }
                    int[] x_2b = {150,    350};
                    int[] y_2b = {110,    120};
                    for (int i = 0; i < x_2b.length; i++)
                    {
                        InteractiveSprite sprite = new InteractiveSprite(super.room.idCounter++, x_2b[i], y_2b[i], new FrameAnimation(0, bushImage, 0), bushImage.getWidth(), bushImage.getHeight());
                        sprite.bounds = new Margin(15, 0, 12, 0);
                        super.room.addSprite(sprite);
                    }
                    // Five trees, with the last at (400, 150).
                    int[] x_3b = {130,   250,   70,        340, 400};
                    int[] y_3b = {170,        150,    220,  200, 150};
                    for (int i = 0; i < x_3b.length; i++)
                    {
                        InteractiveSprite sprite = new InteractiveSprite(super.room.idCounter++, x_3b[i], y_3b[i], new FrameAnimation(0, treeImage, 0), treeImage.getWidth(), treeImage.getHeight());
                        sprite.locked2 = true;
                        super.room.addSprite(sprite);
                    }
                    // Four rocks, again with zero height and disabled.
                    int[] x_4b = {145,        175,    250, 355};
                    int[] y_4b = {195,        190,    250, 225};
                    for (int i = 0; i < x_4b.length; i++)
                    {
                        InteractiveSprite sprite = new InteractiveSprite(super.room.idCounter++, x_4b[i], y_4b[i], new FrameAnimation(0, rockImage, 0), rockImage.getWidth(), 0);
                        sprite.disabled = true;
                        super.room.addSprite(sprite);
                    }
                    Sprite3 btnHop2 = new NumberButton(super.room.idCounter++, 290, 85, new FrameAnimation(0, Resources.swapButtonImage, 0), GameSession.mode);
                    btnHop2.setText("swap_area");
                    btnHop2.bounds = new Margin(5, 0, 0, 0);
                    super.room.addSprite(btnHop2);
                    // Panel 1 has only one label, using bar_wap with arguments 0 and 2, and no
                    // exit label or player.
                    BlinkLabel barwap1b = new BlinkLabel(super.room.idCounter++, 35, 125);
                    barwap1b.setCaption("bar_wap", 0, 2, "BAI CHINH");
                    super.room.addSprite(barwap1b);
                    super.room.addEvent(new ParticleField(new Rect(0, 0, super.panels[1].x, 71)));
                    break;
                case 2:
                    // Case 2 builds from panels[2]; its layout has the fewest waves and the most
                    // bushes and rocks.
                    super.room = new ScrollScene(0, super.panels[2].x, super.panels[2].y, skyImage);
                    ((ScrollScene) super.room).setGround(backgroundImage);
                    super.room.setMap(super.panels[2].grid, null, super.panels[2].width, super.panels[2].height);
                    super.room.setBgColor(0xfdd178);
                    super.room.margin.left = 100;
                    ((ScrollScene) super.room).setBackdrop(bannerImage, ClientController.screenWidth);
                    int[] x_1c = {100,  220,  300};
                    int[] y_1c = {70,    60,     75};
                    for (int i = 0; i < x_1c.length; i++)
                    {
                        InteractiveSprite sprite = new InteractiveSprite(super.room.idCounter++, x_1c[i], y_1c[i], new FrameAnimation(0, waveImage, 0), waveImage.getWidth(), waveImage.getHeight()-26);
                        super.room.addSprite(sprite);
                    }
                    // Five bushes; for example, the third sits at (80, 110).
                    int[] x_2c = {320,    330,    80,  250, 220};
                    int[] y_2c = {130,    125,    110,      140,  135};
                    for (int i = 0; i < x_2c.length; i++)
                    {
                        InteractiveSprite sprite = new InteractiveSprite(super.room.idCounter++, x_2c[i], y_2c[i], new FrameAnimation(0, bushImage, 0), bushImage.getWidth(), bushImage.getHeight());
                        sprite.bounds = new Margin(15, 0, 12, 0);
                        super.room.addSprite(sprite);
                    }
                    int[] x_3c = {120,        350,    40};
                    int[] y_3c = {130,        220,    210};
                    for (int i = 0; i < x_3c.length; i++)
                    {
                        InteractiveSprite sprite = new InteractiveSprite(super.room.idCounter++, x_3c[i], y_3c[i], new FrameAnimation(0, treeImage, 0), treeImage.getWidth(), treeImage.getHeight());
                        sprite.locked2 = true;
                        super.room.addSprite(sprite);
                    }
                    // Six rocks, the largest group in this case, all with zero height and
                    // disabled.
                    int[] x_4c = {150,   250,   420,  370,  180,    100};
                    int[] y_4c = {155,        180,    160,    170,  220,  180};
                    for (int i = 0; i < x_4c.length; i++)
                    {
                        InteractiveSprite sprite = new InteractiveSprite(super.room.idCounter++, x_4c[i], y_4c[i], new FrameAnimation(0, rockImage, 0), rockImage.getWidth(), 0);
                        sprite.disabled = true;
                        super.room.addSprite(sprite);
                    }
                    Sprite3 btnHop3 = new NumberButton(super.room.idCounter++, 290, 85, new FrameAnimation(0, Resources.swapButtonImage, 0), GameSession.mode);
                    btnHop3.setText("swap_area");
                    btnHop3.bounds = new Margin(5, 0, 0, 0);
                    super.room.addSprite(btnHop3);
                    // Panel 2's single label uses bar_wap with arguments 0 and 11 and sits at x =
                    // 486.
                    BlinkLabel barwap4 = new BlinkLabel(super.room.idCounter++, 486, 125);
                    barwap4.setCaption("bar_wap", 0, 11, "BAI CHINH");
                    super.room.addSprite(barwap4);
                    super.room.addEvent(new ParticleField(new Rect(0, 0, super.panels[2].x, 71)));
                    break;
            }
            // Set for every x; an index with no case keeps the previous room but still gets this
            // index and a new camera.
            super.room.selectedIndex = x;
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
            // Six images come from one packed array, each picked by its index into
            // SeaPackOffsets.values.
            byte[] png = Message3.loadBytes("/map/sea.bin", SeaPackOffsets.last());
            bannerImage = Message3.loadImage(4, png, SeaPackOffsets.values);
            backgroundImage = Message3.loadImage(3, png, SeaPackOffsets.values);
            waveImage = Message3.loadImage(0, png, SeaPackOffsets.values);
            // The bush image is shared from Resources instead of being read from the packed array.
            bushImage = Resources.bushImage;
            treeImage = Message3.loadImage(2, png, SeaPackOffsets.values);
            rockImage = Message3.loadImage(1, png, SeaPackOffsets.values);
            skyImage = Message3.loadImage(5, png, SeaPackOffsets.values);
        }
        catch (Exception loadRes)
        {
            loadRes.printStackTrace();
        }
    }

    public final void initGame()
    {
        // Three panels are created, matching cases 0 to 2 in onEnterFrame; all use the same four
        // constructor values.
        super.panels = new Lookup[3];
        super.panels[0] = new Lookup(520, 300, 26, 26, null);
        // Panel 0 has two keyed points, 2 and 11, both at y = 125.
        super.panels[0].addEntry(2, new Point(450, 125));
        super.panels[0].addEntry(11, new Point(66, 125));
        super.panels[1] = new Lookup(520, 300, 26, 26, null);
        // Panels 1 and 2 each have one keyed point, keys 1 and 4, also at y = 125.
        super.panels[1].addEntry(1, new Point(91, 125));
        super.panels[2] = new Lookup(520, 300, 26, 26, null);
        super.panels[2].addEntry(4, new Point(450, 125));
    }
}
