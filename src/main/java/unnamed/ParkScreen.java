/*
 * Builds a park area out of three tile maps and runs the lottery and horoscope NPC menus placed on
 * it. initGame must run first: it fills the shared panels array with one grid per map. initUI then
 * reads panel 0 to cut the tile sheet into buttons and crops the tree, bush and sign images from
 * one packed file. onEnterFrame(mapId) uses those grids and images to build a fresh GameBoard for
 * map 0, 1 or 2, with decor, portals and an area switch, and on map 0 only three NPCs. Server
 * replies reach handleMessage and fill the NPC menus; onEvent and accept turn picks and soft keys
 * into requests to GameSession.store, switching the overlay on until a reply handled here switches
 * it off.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

/**
 * Works through the panels, buttons and room fields inherited from ChatScreen, which every method
 * here reads or replaces.
 */
public final class ParkScreen extends ChatScreen {
    
    /**
     * Grid for map 0: 13 rows of 21 tile codes, with the first four rows all zero from new
     * byte[21]. At 24 pixels per tile, 21 columns and 13 rows give the 504 by 312 size that
     * initGame passes with every grid, so each layout must keep this shape.
     */
    private static byte[][] levelLayoutNormal = new byte[][] { new byte[21],
            new byte[21],
            new byte[21],
            new byte[21],
          
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 20, 20, 1, 1, 1, 20, 1, 1, 1, 1, 20, 20, 1, 10, 10, 10, 10, 7,
                    10, 10, 10 },
            { 10, 10, 10, 10, 10, 7, 7, 10, 1, 1, 10, 10, 12, 2, 2, 2, 2, 2, 2,
                    2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 11, 12, 2, 2, 2, 2, 5, 4, 9, 4, 4, 4, 4 },
            { 4, 6, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 11, 7, 10, 10, 10,
                    10, 10 },
            { 10, 12, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 2, 2, 2, 2, 8, 8, 8, 8, 8, 8, 8, 8, 8 } };

    /**
     * Grid for map 1, in the same 13 by 21 shape, since initGame gives it the same 504 by 312
     * size.
     */
    private static byte[][] levelLayoutAlt = new byte[][] { new byte[21],
            new byte[21],
            new byte[21],
            new byte[21],
          
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 10, 10, 10, 10, 10, 10, 1, 1, 1, 1, 1, 20, 1, 1, 1, 20, 1, 1, 1,
                    20, 1 },
            { 2, 2, 2, 2, 2, 2, 11, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10,
                    10, 10, 10 },
            { 4, 4, 4, 4, 6, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 10, 10, 10, 10, 12, 2, 2, 5, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 6, 2,
                    2, },
            { 2, 2, 2, 2, 2, 2, 2, 11, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 } };

    /**
     * Grid for map 2. Rows 7 to 11, columns 0 to 9 hold the block of codes 22, 18, 14 and 16 that
     * case 2 of onEnterFrame copies into its TileMap, so a change to one should be made to the
     * other.
     */
    private static byte[][] levelLayoutRaised = new byte[][] { new byte[21],
            new byte[21],
            new byte[21],
            new byte[21],
           
            { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 },
            { 10, 10, 7, 7, 10, 10, 10, 7, 10, 10, 10, 1, 20, 1, 1, 1, 1, 20,
                    1, 1, 1 },
            { 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 11, 10, 10, 10, 10, 7, 7, 10,
                    10, 10 },
            { 22, 22, 22, 22, 22, 22, 22, 22, 22, 18, 2, 2, 2, 2, 2, 2, 2, 2,
                    2, 2, 2 },
            { 14, 14, 14, 14, 14, 14, 14, 14, 14, 16, 2, 2, 5, 4, 4, 4, 4, 4,
                    4, 4, 4 },
            { 14, 14, 14, 14, 14, 14, 14, 14, 14, 16, 2, 2, 11, 7, 10, 10, 10,
                    10, 10, 10, 7 },
            { 14, 14, 14, 14, 14, 14, 14, 14, 14, 16, 2, 2, 2, 2, 2, 2, 2, 2,
                    2, 2, 2 },
            { 14, 14, 14, 14, 14, 14, 14, 14, 14, 16, 2, 2, 2, 2, 2, 2, 2, 2,
                    2, 2, 2 },
            { 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 } };

    /**
     * Public and static, so any class can read or change them; 264 by 216 is 11 by 9 tiles of 24
     * pixels.
     */
    public static int screenWidth = 264;
    public static int screenHeight = 216;
    
    /**
     * Horoscope rows from the last type 305 reply, kept so command 10003 in accept can put the
     * list back after a detail view; null until that reply first arrives.
     */
    private InfoRow lastResults[];

    public ParkScreen()
    {
        // Builds map 0 at once. onEnterFrame catches and prints every exception, so construction
        // completes even while panels, buttons and images are not set up yet.
        onEnterFrame(0);
    }

    /**** RESOURCE ****/
    private Image tileImage;

    private Image groundImage;

    private Image treeImage;

    private Image signImage;

    private Image bushImage;

    /**** initialization ****/

    public final void initGame() {
        // One panel per map id handled by onEnterFrame: index 0, 1 and 2 pair with
        // levelLayoutNormal, levelLayoutAlt and levelLayoutRaised.
        super.panels = new Lookup[3];
        super.panels[0] = new Lookup(504, 312, 24, 24, levelLayoutNormal);

        // Keys 2 and 11 on panel 0 match the last two numbers of the "bar_wap" portals on map 1
        // (0, 2) and map 2 (0, 11).
        super.panels[0].addEntry(2, new Point(450, 177));
        super.panels[0].addEntry(11, new Point(66, 177));

        super.panels[1] = new Lookup(504, 312, 24, 24, levelLayoutAlt);

        // Key 1 on panel 1 matches the map 0 portal that passes 1, 1.
        super.panels[1].addEntry(1, new Point(120, 153));

        super.panels[2] = new Lookup(504, 312, 24, 24, levelLayoutRaised);
        // Key 4 on panel 2 matches the map 0 portals that pass 2, 4.
        super.panels[2].addEntry(4, new Point(420, 177));

    }

    public final void initUI() {
        // Must run after initGame, because the last step reads panels[0]. Any exception is
        // printed, and the images not yet assigned stay null.
        try {
            // The three images are decoded from this one buffer using the values array of
            // ParkPackOffsets: entry 0 becomes groundImage, entry 1 the sprite sheet, entry 2 the
            // tile sheet.
            byte[] imageBuffer = Message3.loadBytes("/map/park.bin",
                    ParkPackOffsets.last());
            // This local shadows the tileImage field, so the field is set only later, in case 2 of
            // onEnterFrame.
            Image tileImage = Message3.loadImage(2, imageBuffer, ParkPackOffsets.values);
            groundImage = Message3
                    .loadImage(0, imageBuffer, ParkPackOffsets.values);
            Image minigameImage = Message3.loadImage(1, imageBuffer, ParkPackOffsets.values);
            // Crops from the sprite sheet: tree 32 by 57 at (0, 0), bush 48 by 30 at (0, 75), sign
            // 24 by 75 at (31, 0). The tree height 57 and bush height 30 drive the collision
            // margins set in onEnterFrame.
            treeImage = Image.createImage(minigameImage, 0, 0, 32, 57, 0);
            bushImage = Image.createImage(minigameImage, 0, 75, 48, 30, 0);
            signImage = Image.createImage(minigameImage, 31, 0, 24, 75, 0);
            // Cuts the tile sheet into tiles of panel 0's width and height; all three maps share
            // this one set of tiles.
            super.buttons = Sprite.splitTiles(tileImage, super.panels[0].width,
                    super.panels[0].height);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**** logic ****/
    public final void onEnterFrame(final int mapId) {
        // Each call builds a new board and its whole sprite set from scratch. Each case has its
        // own try, so a failure stops that map's setup part way, yet the index and camera below
        // are still set. For a mapId outside 0 to 2 no case runs and those last steps act on
        // whatever board room already holds.
        try {
            switch (mapId) {
                case 0: {
                    try {
                        this.room = new GameBoard(0,
                                this.panels[0].x,
                                this.panels[0].y, (byte) 0);
                        // All three maps use this same margin, (103, 0, 32, 0).
                        this.room.margin = new Margin(103, 0, 32, 0);

                        this.room
                            .setMap(
                                    (this.panels[0]).grid,
                                    this.buttons,
                                    this.panels[0].width,
                                    this.panels[0].height);
                        this.room.setBgColor(0x000000);
                        final GameBoard board = ((GameBoard) this.room);
                        board.background = this.groundImage;
                        // Trees
                        int[] xTree = new int[] { this.panels[0].width + 52,
                                this.panels[0].width* 6 + 52,
                                this.panels[0].width* 11 + 52,
                                this.panels[0].width* 16 + 52, 5, 335, 455 };
                        // The x list above places the first four trees five panel widths apart, at
                        // width times 1, 6, 11 and 16 plus 52, all at the same y; the last three
                        // use fixed x values and take y from panel 2's height.
                        int[] yTree = new int[] { this.panels[0].height/2 + 58,
                                this.panels[0].height/2 + 58,
                                this.panels[0].height/2 + 58,
                                this.panels[0].height/2 + 58,
                                this.panels[2].height*2 + 128,
                                this.panels[2].height*2 + 104,
                                this.panels[2].height*2 + 108 };

                        // Every sprite takes the next value of room.idCounter, which goes up by
                        // one each time, so ids on a board are distinct and follow creation order.
                        for (int i = 0; i < xTree.length; i++) {
                            final InteractiveSprite sprite = new InteractiveSprite(
                                    this.room.idCounter++, xTree[i], yTree[i],
                                    new FrameAnimation(0,
                                            this.treeImage, 0),
                                    this.treeImage.getWidth(),
                                    this.treeImage.getHeight());
                            // With the 57 pixel tree crop this is Margin(47, 15, 43, 12).
                            sprite.bounds = new Margin(
                                    this.treeImage.getHeight() - 10, 15,
                                    this.treeImage.getHeight() - 14, 12);
                            this.room.addSprite(sprite);
                        }
                        // A single large tree from Resources at (110, 120), with the same margin
                        // formula applied to its own height.
                        final InteractiveSprite sprite = new InteractiveSprite(
                                this.room.idCounter++, 110, 120,
                                new FrameAnimation(0, Resources.largeTree, 0),
                                Resources.largeTree.getWidth(),
                                Resources.largeTree.getHeight());
                        sprite.bounds = new Margin(
                                Resources.largeTree.getHeight() - 10, 15,
                                Resources.largeTree.getHeight() - 14, 12);
                        this.room.addSprite(sprite);

                        // Bushes
                        xTree = new int[] { this.treeImage.getWidth() + this.panels[0].width,
                                this.treeImage.getWidth()+ 13 * this.panels[0].width,
                                this.treeImage.getWidth()+ 16 * this.panels[0].width};
                        // xTree and yTree are reused for bushes: x is the tree width plus 1, 13
                        // and 16 panel widths.
                        yTree = new int[] { this.panels[0].height*2 + 58,
                                this.panels[0].height*2 + 58,
                                this.panels[0].height*2 + 140 };
                        for (int i = 0; i < xTree.length; i++) {
                            final  InteractiveSprite sprite2 = new InteractiveSprite(
                                    this.room.idCounter++, xTree[i], yTree[i],
                                    new FrameAnimation(0,
                                            this.bushImage, 0),
                                    this.bushImage.getWidth(),
                                    this.bushImage.getHeight());
                            // With the 30 pixel bush crop this gives Margin(15, 5, 10, 5).
                            sprite2.bounds = new Margin(
                                    this.bushImage.getHeight() / 2, 5,
                                    this.bushImage.getHeight() - 20, 5);
                            this.room.addSprite(sprite2);
                        }

                        // Signboards
                        int[] xSign = new int[] { this.panels[0] .width, this.panels[0].width * 6,
                                this.panels[0].width * 13, this.panels[0].width * 18 };
                        // All four signs share one y, eight panel heights plus 66.
                        int[] ySign = new int[] { this.panels[0].height*8 + 66,
                                this.panels[0].height*8 + 66,
                                this.panels[0].height*8 + 66,
                                this.panels[0].height*8 + 66 };
                        // bounded by the bush count, so only the first three signs are placed
                        for (int i = 0; i < xTree.length; i++) {
                            final  InteractiveSprite sprite2 = new InteractiveSprite(
                                    this.room.idCounter++, xSign[i], ySign[i],
                                    new FrameAnimation(0,
                                            this.signImage, 0),
                                    this.signImage.getWidth(),
                                    this.signImage.getHeight());
                            // Signs are disabled and get no bounds, unlike trees and bushes.
                            sprite2.disabled = true;
                            this.room.addSprite(sprite2);
                        }

                        // Area switch
                        final  Sprite3 sprite3 = new NumberButton(
                                this.room.idCounter++, 335, 176,
                                new FrameAnimation(0, Resources.swapAreaImage, 0),
                                GameSession.mode);
                        sprite3.setText("swap_area");
                        sprite3.bounds = new Margin(5, 0, 0, 0);
                        this.room.addSprite(sprite3);

                        // Portals
                        final BlinkLabel button = new BlinkLabel(
                                this.room.idCounter++, 462, 153);

                        button.setPortal("bar_wap", 1, 1,
                                "CONG VIEN 1");
                        this.room.addSprite(button);

                        final BlinkLabel button2 = new BlinkLabel(
                                this.room.idCounter++, 41, 177);

                        button2.setPortal("bar_wap", 2, 4,
                                "CONG VIEN 2");
                        this.room.addSprite(button2);

                        final BlinkLabel button3 = new BlinkLabel(
                                this.room.idCounter++, 270, 180);

                        // This portal and the THOAT one pass the same 2, 4 pair as the portal to
                        // map 2; only the kind string and label differ.
                        button3.setPortal("jumping_wap", 2, 4,
                                "NHAY COC");
                        this.room.addSprite(button3);

                        final BlinkLabel button4 = new BlinkLabel(
                                this.room.idCounter++, 235,
                                this.panels[0].y - 32);

                        button4.setPortal("exit_wap", 2, 4,
                                "THOAT");
                        this.room.addSprite(button4);
                        // The names given to PlayerAvatar are the keys findNpc uses later: "VE SO"
                        // in onEnter and the lottery replies, "THAY BOI" in the horoscope and
                        // fortune code. Renaming either here breaks those lookups, and since only
                        // map 0 adds these NPCs, those handlers expect map 0 to be the current
                        // board.
                        final PlayerAvatar avatar = new PlayerAvatar("PG",false);
                        final MiniGame mini = new MiniGame(this.room.idCounter++,
                                220, 180, avatar, 2);
                        this.room.addSprite(mini);
                        final PlayerAvatar avatar2 = new PlayerAvatar("VE SO",true);
                        final MiniGame mini2 = new MiniGame(this.room.idCounter++,
                                100, 180, avatar2, 10);
                        this.room.addSprite(mini2);

                        final PlayerAvatar avatar3 = new PlayerAvatar("THAY BOI",false);
                        final MiniGame mini3 = new MiniGame(this.room.idCounter++,
                                428, 268, avatar3, 11);
                        mini3.facingRight = false;
                        this.room.addSprite(mini3);

                        // Every map adds the same ParticleField, a Rect from (0, 0) with the
                        // panel's x and 71.
                        this.room.addEvent(new ParticleField(new Rect(0, 0,
                                this.panels[0].x, 71)));
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;

                case 1: {
                    try {
                        // Same steps as map 0 with panel 1 and its grid; the decor positions, the
                        // single portal and the switch position differ.
                        this.room = new GameBoard(0,
                                this.panels[1].x, this.panels[1].y,
                                (byte) 0);
                        this.room.margin = new Margin(103, 0, 32, 0);

                        this.room
                                .setMap(
                                        (this.panels[1]).grid,
                                        this.buttons,
                                        this.panels[1].width,
                                        this.panels[1].height);
                        this.room.setBgColor(0x000000);
                        final GameBoard board = ((GameBoard) this.room);
                        board.background = this.groundImage;
                        // Trees
                        int[] xTree = new int[] { this.panels[1].width + 28,
                                this.panels[1].width * 6 +28,
                                this.panels[1].width * 11 + 28,
                                this.panels[1].width * 16 + 28, 72 };
                        // The first four trees sit at half a panel height plus 58, written as 10
                        // plus 48; the fifth at two heights plus 94.
                        int yTree[] = new int[] { this.panels[1].height/2 + 10 + 48,
                                this.panels[1].height/2  + 10 + 48,
                                this.panels[1].height/2  + 10 + 48,
                                this.panels[1].height/2  + 10 + 48,
                                this.panels[1].height*2 + 46 + 48 };
                        for (int i = 0; i < xTree.length; i++) {
                            final InteractiveSprite sprite = new InteractiveSprite(
                                    this.room.idCounter++, xTree[i], yTree[i],
                                    new FrameAnimation(0,
                                            this.treeImage, 0),
                                    this.treeImage.getWidth(),
                                    this.treeImage.getHeight());
                            sprite.bounds = new Margin(
                                    this.treeImage.getHeight() - 10, 15,
                                    this.treeImage.getHeight() - 14, 12);
                            this.room.addSprite(sprite);
                        }
                        // A sprite with no animation and no bounds, a 240 by 48 box at (194, 195);
                        // it goes onto the board like the rest but carries no image.
                        final InteractiveSprite sprite = new InteractiveSprite(
                                this.room.idCounter++, 194, 175 + 20,
                                null,
                                240, 48);

                        this.room.addSprite(sprite);
                        // Bushes
                        xTree = new int[] { this.panels[1].width -12, 200, 300, 400 };
                        // Bushes at panel width minus 12, then fixed x values 200, 300 and 400.
                        yTree = new int[] { this.panels[1].height*2 + 82 + 48,
                                this.panels[1].height*2 + 34 + 48,
                                this.panels[1].height*2 + 34 + 48,
                                this.panels[1].height*2 + 34 + 48 };

                        for (int i = 0; i < xTree.length; i++) {
                            final  InteractiveSprite sprite2 = new InteractiveSprite(
                                    this.room.idCounter++, xTree[i], yTree[i],
                                    new FrameAnimation(0,
                                            this.bushImage, 0),
                                    this.bushImage.getWidth(),
                                    this.bushImage.getHeight());
                            sprite2.bounds = new Margin(
                                    this.bushImage.getHeight() / 2, 5,
                                    this.bushImage.getHeight() - 20, 5);
                            this.room.addSprite(sprite2);
                        }

                        final BlinkLabel button = new BlinkLabel(
                                this.room.idCounter++, 35, 153);

                        // The pair 0, 2 matches key 2 on panel 0.
                        button.setPortal("bar_wap", 0, 2,
                                "SAN CHINH");
                        this.room.addSprite(button);

                        this.room.addEvent(new ParticleField(new Rect(0, 0,
                                this.panels[1].x, 71)));
                        // Area switch
                        final  Sprite3 sprite3 = new NumberButton(
                                this.room.idCounter++, 150, 120,
                                new FrameAnimation(0, Resources.swapAreaImage, 0),
                                GameSession.mode);
                        sprite3.setText("swap_area");
                        sprite3.bounds = new Margin(5, 0, 0, 0);
                        this.room.addSprite(sprite3);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
                break;

                case 2: {
                    try {
                        // Same steps again for panel 2 and levelLayoutRaised.
                        this.room = new GameBoard(0,
                                this.panels[2].x, this.panels[2].y,
                                (byte) 0);
                        this.room.margin = new Margin(103, 0, 32, 0);

                        this.room.setMap((this.panels[2]).grid,
                                this.buttons, this.panels[2].width,
                                this.panels[2].height);
                        this.room.setBgColor(0x000000);
                        final GameBoard board = ((GameBoard) this.room);
                        board.background = this.groundImage;
                        // Tree
                        int[] xTree = new int[] { this.panels[2].width - 20,
                                this.panels[2].width*5 - 20,
                                this.panels[2].width*10 - 20,
                                this.panels[2].width*15 - 20,
                                this.panels[2].width*20 - 20,
                                332, 432 };
                        int[] yTree = new int[] { this.panels[2].height/2 + 10 + 48,
                                this.panels[2].height/2 + 10 + 48,
                                this.panels[2].height/2+ 10 + 48,
                                this.panels[2].height/2 + 10 + 48,
                                this.panels[2].height/2 + 10 + 48,
                                this.panels[2].height*2 + 70 + 48,
                                this.panels[2].height*2 + 70 + 48 };

                        for (int i = 0; i < xTree.length; i++) {
                            final InteractiveSprite sprite = new InteractiveSprite(
                                    this.room.idCounter++, xTree[i], yTree[i],
                                    new FrameAnimation(0,
                                            this.treeImage, 0),
                                    this.treeImage.getWidth(),
                                    this.treeImage.getHeight());
                            // The second margin value is 10 here, against 15 for trees on the
                            // other maps.
                            sprite.bounds = new Margin(
                                    this.treeImage.getHeight() - 10, 10,
                                    this.treeImage.getHeight() - 14, 12);
                            this.room.addSprite(sprite);
                        }

                        // Bushes
                        xTree = new int[] { 212, 332, 382 };
                        // Bushes on this map take their y from panel 0's height, not panel 2's.
                        yTree = new int[] { this.panels[0].height*2 + 10 + 48,
                                this.panels[0].height*2 + 34 + 48,
                                this.panels[0].height*2 + 106 + 48 };

                        for (int i = 0; i < xTree.length; i++) {
                            final  InteractiveSprite sprite2 = new InteractiveSprite(
                                    this.room.idCounter++, xTree[i], yTree[i],
                                    new FrameAnimation(0,
                                            this.bushImage, 0),
                                    this.bushImage.getWidth(),
                                    this.bushImage.getHeight());
                            sprite2.bounds = new Margin(
                                    this.bushImage.getHeight() / 2, 5,
                                    this.bushImage.getHeight() - 20, 5);
                            this.room.addSprite(sprite2);
                        }

                        // At (0, 168) and 240 by 120 this covers column 0, row 7 of the 24 pixel
                        // grid, spanning 10 columns and 5 rows, which is the size of the 10 by 5
                        // grid built into it below from rows 7 to 11 of levelLayoutRaised.
                        final  TileMap particleField = new TileMap(
                                this.room.idCounter++, 0,
                                168, 240,
                                120);
                        // Sets the tileImage field to the image of tile 12, so buttons must hold
                        // at least 13 tiles; that image is used for all five decor points added
                        // next.
                        this.tileImage = this.buttons[12].image;
                        particleField.addDecor(new Point(10, 20), 1000,
                                this.tileImage);
                        particleField.addDecor(new Point(40, 30), 800,
                                this.tileImage);
                        particleField.addDecor(new Point(75, 45), 1200,
                                this.tileImage);
                        particleField.addDecor(new Point(130, 20 + 5), 1300,
                                this.tileImage);
                        particleField.addDecor(new Point(145, 60), 1300,
                                this.tileImage);
                        particleField.buildMapImage(new byte[][] {
                                { 22, 22, 22, 22, 22, 22, 22, 22, 22, 18 },
                                { 14, 14, 14, 14, 14, 14, 14, 14, 14, 16 },
                                { 14, 14, 14, 14, 14, 14, 14, 14, 14, 16 },
                                { 14, 14, 14, 14, 14, 14, 14, 14, 14, 16 },
                                { 14, 14, 14, 14, 14, 14, 14, 14, 14, 16 } },
                                this.buttons, 24, 24);
                        this.room.addSprite(particleField);

                        // Portal
                        final BlinkLabel button = new BlinkLabel(
                                this.room.idCounter++, 470, 178);

                        // The pair 0, 11 matches key 11 on panel 0.
                        button.setPortal("bar_wap", 0, 11,
                                "SAN CHINH");
                        this.room.addSprite(button);

                        this.room.addEvent(new ParticleField(new Rect(0, 0,
                                (this.panels[2]).x, 71)));
                        // Area switch
                        final  Sprite3 sprite3 = new NumberButton(
                                this.room.idCounter++, 290, 120,
                                new FrameAnimation(0, Resources.swapAreaImage, 0),
                                GameSession.mode);
                        sprite3.setText("swap_area");
                        sprite3.bounds = new Margin(5, 0, 0, 0);
                        this.room.addSprite(sprite3);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;

            }

            // Records the map id on the board and gives it a new ViewTracker sized to
            // ClientController's width and height on every call.
            this.room.selectedIndex = mapId;
            final  ViewTracker tracker = new ViewTracker(
                    ClientController.width,
                    ClientController.height, true);
            this.room.camera = tracker;
        } catch (Exception exception2) {
            exception2.printStackTrace();
        }

    }

    public void onEnter() {
        // The parent's onEnter runs first; then, only when the lottery NPC is on the board,
        // results are requested with 0, and that reply arrives as type 300.
        super.onEnter();
        if (this.room.findNpc("VE SO") != null) {
            GameSession.store.requestLotteryResults(0);
        }
    }

    /**
     * Returns true when a reply is consumed here; types without a case, and type 301 with null
     * data, go to ChatScreen. Each handled type switches the overlay off first, ending the wait
     * begun when the request was sent.
     */
    public final boolean handleMessage(final Message3 message) {

        switch (message.getType()) {
        case 300:
            this.setOverlayActive(false);
            final Object[] contents = message.getData();
            // The payload's first element is cast to InfoRow[]; any other type there throws
            // ClassCastException, which nothing in this method catches.
            final InfoRow kqxs[] = (InfoRow[]) contents[0];
            // Expects the board to hold the VE SO NPC, which only map 0 adds.
            MiniGame dealer = this.room.findNpc("VE SO");
            BaseScreen dealerMenu = dealer.content;
            dealerMenu.getTab("KQXS").clear();
            dealerMenu.setItems("KQXS", kqxs);
            return true;
        case 301:
            if (message.getData() == null) {
                return super.handleMessage(message);
            }
            this.setOverlayActive(false);
            final Object[] contents2 = message.getData();
            final InfoRow kqxs_sub[] = (InfoRow[]) contents2[0];
            dealer = this.room.findNpc("VE SO");
            dealerMenu = dealer.content;
            dealerMenu.getTab("KQXS").clear();
            // The action name matches the kqxs_sub_select branch of onEvent, so a pick in this
            // list asks for lottery detail by the row's priority.
            dealerMenu.getTab("KQXS").setAction("kqxs_sub_select");
            dealerMenu.setItems("KQXS", kqxs_sub);
            return true;
        case 302:
            this.setOverlayActive(false);
            final Object[] dcontents = message.getData();
            // The detail text is the string form of the payload's first element.
            final String detail = dcontents[0].toString();
            dealer = this.room.findNpc("VE SO");
            BaseScreen menus = this.room.findNpc("VE SO").content;
            menus.getTab("KQXS").clear();
            // The right key becomes command 10009, which accept handles by leaving the lottery and
            // resetting the player's menu.
            menus.softKeys.setRightCommand(new Command2(10009, "Tr\u1edf l\u1ea1i"));
            // The detail goes through addMessageItem on the NPC itself, not through its menu.
            dealer.addMessageItem("KQXS", detail);
            return true;
            /* Tu vi */
        case 305:
            this.setOverlayActive(false);
            final Object[] contents3 = message.getData();
            final InfoRow tuvi[] = (InfoRow[]) contents3[0];
            menus = this.room.findNpc("THAY BOI").content;
            // Saved so command 10003 can restore this list after a detail view.
            lastResults = tuvi;
            // The menu is removed and the keys become 9999 on the right and id 0 on the left.
            menus.softKeys.setMenu((Menu) null); 
            menus.softKeys.setRightCommand(new Command2(9999, "\u0110\u00f3ng"));
            menus.softKeys.setLeftCommand(new Command2(0, "Xem"));
            menus.getTab("T\u1eed vi").clear();
            // The action name matches the tuvi_top_select branch of onEvent, which requests the
            // horoscope for the picked row's priority.
            menus.getTab("T\u1eed vi").setAction("tuvi_top_select");
            menus.setItems("T\u1eed vi", tuvi);
            return true;
        case 306:
            this.setOverlayActive(false);
            final Object[] dcontents2 = message.getData();
            final String tdetail = dcontents2[0].toString();
            dealer = this.room.findNpc("THAY BOI");
            final BaseScreen tmenus = this.room.findNpc("THAY BOI").content;
            tmenus.softKeys.setMenu((Menu) null); 
            // The right key becomes 10003, which brings back the saved list; the left key is
            // cleared below while the detail shows.
            tmenus.softKeys.setRightCommand(new Command2(10003, "Tr\u1edf l\u1ea1i"));
            tmenus.getTab("T\u1eed vi").clear();
            dealer.addMessageItem("T\u1eed vi", tdetail);
            tmenus.softKeys.setLeftCommand((Command2) null);
            return true;

        default:
            return super.handleMessage(message);
        }
    }

    /**
     * Routes named events from the NPC menus; each request sends the picked row's priority field
     * and switches the overlay on, and unmatched names go to ChatScreen.
     */
    public final void onEvent(String eventName, Object[] args) {
        /* KQXS */
        if (eventName.equals("kqxs_top_select")) {
            final InfoRow todo = (InfoRow) args[0];
            GameSession.store.requestLotteryResults(todo.priority);
            this.setOverlayActive(true);
        } else if (eventName.equals("kqxs_sub_select")) {
            final InfoRow todo = (InfoRow) args[0];
            GameSession.store.requestLotteryDetail(todo.priority);
            this.setOverlayActive(true);
            /* Tu vi */
        } else if (eventName.equals("tuvi_top_select")) {
            final InfoRow todo = (InfoRow) args[0];
            GameSession.store.requestHoroscope(todo.priority);
            this.setOverlayActive(true);
        }else if ("list_select".equals(eventName) && (args[0] instanceof TextButton)) {
            // Acts only when the player's open menu is a FortuneScreen; the form actually read is
            // the one on the THAY BOI NPC.
            if (super.room.getMyPlayer().menu instanceof FortuneScreen) {
                FortuneScreen fs = (FortuneScreen) this.room.findNpc("THAY BOI").content;
                try {

                    // Text that is not a number throws NumberFormatException, caught below and
                    // shown with the same error message as a value out of range.
                    final int day = Integer.parseInt(fs.dayField.getText());
                    final int month = Integer.parseInt(fs.monthField.getText());
                    final int year = Integer.parseInt(fs.yearField.getText());
                    // Gender is 1 only when the field text is exactly "Nam"; any other text gives
                    // 0.
                    int gender = 0;
                    if (fs.genderField.getText().equals("Nam")) {
                        gender = 1;
                    }
                    // Accepted ranges are day 0 to 31, month 0 to 12, year 1000 to 9999; the day
                    // is not checked against the month.
                    if ((day < 0 || day > 31) || (month < 0 || month > 12)
                            || (year < 1000 || year > 9999)) {
                        this
                                .showError("B\u1ea1n nh\u1eadp sai ng\u00e0y th\u00e1ng. Y\u00eau c\u1ea7u nh\u1eadp l\u1ea1i");
                        return;
                    }
                    // Builds year-month-day with the month padded to two digits and the day left
                    // as is: year 1990, month 5, day 7 gives "1990-05-7"; month 11, day 23 gives
                    // "1990-11-23".
                    String time = new StringBuffer(String.valueOf(year)).append("-").append(month).append("-").append(day).toString();
                    if (month<10){
                         time = new StringBuffer(String.valueOf(year)).append("-0").append(month).append("-").append(day).toString();
                    }
                    this.setOverlayActive(true);
                    GameSession.store.requestFortune(gender, time);
                } catch (final Exception e) {
                    this
                            .showError("B\u1ea1n nh\u1eadp sai ng\u00e0y th\u00e1ng. Y\u00eau c\u1ea7u nh\u1eadp l\u1ea1i");
                }
            }
        }else{
            super.onEvent(eventName, args);
        }

    }

    /**
     * Handles soft key commands and menu items for the NPC menus; each id handled here returns
     * without reaching ChatScreen, and every other value is passed on.
     */
    public final void accept(final ValueHolder command) {
        if (command.getValue() instanceof Command2) {
            // Command 10006 deletes one character from the focused text field of the fortune form
            // unless that field is the gender field; it returns in both cases, so 10006 never
            // reaches ChatScreen.
            if (((Command2) command.getValue()).getId() == 10006) {//Del
                MiniGame vong = super.room.findNpc("THAY BOI");
                TextEntryField text_input;
                FortuneScreen fs = (FortuneScreen) vong.content;
                if ((fs.getFocusedPanel().content.current instanceof TextEntryField)) {
                    // Assigns the focused field to text_input and compares it with genderField by
                    // reference.
                    if ( fs.genderField != (text_input = (TextEntryField) fs.getFocusedPanel().content.current)) {
                        text_input.backspace();
                        return;
                    }
                }
                return;
            }else if (((Command2) command.getValue()).getId() == 10003) {
                // Command 10003 restores the horoscope list from lastResults and puts back the
                // keys and action set by the type 305 reply.
                MiniGame dealer = this.room.findNpc("THAY BOI");
                BaseScreen dealerMenu = dealer.content;

                dealerMenu.softKeys.setLeftCommand(new Command2(0, "Xem"));
                dealerMenu.softKeys.setRightCommand(new Command2(9999, "\u0110\u00f3ng"));
                dealerMenu.getTab("T\u1eed vi").clear();
                dealerMenu.getTab("T\u1eed vi").setAction("tuvi_top_select");

                dealerMenu.setItems("T\u1eed vi", lastResults);
                return;
            }else if (((Command2) command.getValue()).getId() == 10009) {
                // Command 10009 tells the store to leave the lottery, then resets the player's
                // menu.
                GameSession.store.leaveLottery();
                super.room.getMyPlayer().resetMenu();
                return;
            }
            super.accept(command);
        } else if (command.getValue() instanceof MenuItem2) {
            // Menu item 10002 repeats the fortune submission of onEvent's list_select branch, with
            // the same ranges and date format, but without checking which menu the player has
            // open.
            if (((MenuItem2) command.getValue()).getId() == 10002) {
                MiniGame vong = super.room.findNpc("THAY BOI");
                FortuneScreen fs = (FortuneScreen) vong.content;
                try {
                    final int day = Integer.parseInt(fs.dayField.getText());
                    final int month = Integer.parseInt(fs.monthField.getText());
                    final int year = Integer.parseInt(fs.yearField.getText());
                    int gender = 0;
                    if (fs.genderField.getText().equals("Nam")) {
                        gender = 1;
                    }
                    if ((day < 0 || day > 31) || (month < 0 || month > 12)
                            || (year < 1000 || year > 9999)) {
                        this
                                .showError("B\u1ea1n nh\u1eadp sai ng\u00e0y th\u00e1ng. Y\u00eau c\u1ea7u nh\u1eadp l\u1ea1i");
                        return;
                    }
                    String time = new StringBuffer(String.valueOf(year)).append("-").append(month).append("-").append(day).toString();
                    if (month<10){
                         time = new StringBuffer(String.valueOf(year)).append("-0").append(month).append("-").append(day).toString();
                    }
                    this.setOverlayActive(true);
                    GameSession.store.requestFortune(gender, time);
                } catch (final Exception e) {
                    this
                            .showError("B\u1ea1n nh\u1eadp sai ng\u00e0y th\u00e1ng. Y\u00eau c\u1ea7u nh\u1eadp l\u1ea1i");
                }

                return;
            }else if (((MenuItem2) command.getValue()).getId() == 9999) {
               // Menu item 9999 closes the NPC menu by resetting the player's menu.
               super.room.getMyPlayer().resetMenu();
               return;
            }
            super.accept(command);
        } else {
            super.accept(command);
        }
    }

}
