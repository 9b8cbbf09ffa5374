/*
 * Loads and holds the farm screen's images in static fields. loadAll reads one packed file once
 * and pulls six whole images out of it by index using FarmPackOffsets.values. It then cuts most
 * small images from sheet 2 and the plant, badge and bubble pictures from sheet 0, using
 * Image.createImage with a source rectangle and a transform. releaseAll sets every field to null,
 * and the getters then throw NullPointerException until loadAll runs again. Any exception during
 * loading is printed and swallowed, so fields not yet reached keep whatever they held before.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageAssets
{
    /**
     * Twelve sets of three images indexed as [set][slot]. Several sets share one Image object for
     * slot 1.
     */
    private static Image[][] tiles;
    /**
     * Indexed as [kind][frame row][slot] and sized 4 by 2 by 3. loadAll fills kinds 0 to 2, with
     * slots 0 and 1 in row 0 and slots 0 to 2 in row 1.
     */
    static Image[][][] plantImages;
    /**
     * Four images; slot 1 is the same object as plantImages[1][0][0].
     */
    private static Image[] bubbleImages;
    /**
     * These private arrays are reached only through the getters below, which fall back to index 0.
     */
    private static Image[] toolImages;
    private static Image[] iconImages;
    /**
     * Each of these arrays holds two images cut from the same x at two heights of the sheet.
     */
    public static Image[] pressedButtons;
    public static Image[] arrowImages;
    public static Image[] bannerImages;
    public static Image[] tabImages;
    public static Image[] selectImages;
    public static Image[] badgeImages;
    public static Image logoImage;
    public static Image coinIcon;
    public static Image gemIcon;
    public static Image arrowSmall;
    public static Image backgroundImage;
    public static Image arrowSmallDown;
    public static Image checkImage;
    public static Image dotImage;
    public static Image ticketImage;
    public static Image plateImage;
    public static Image ribbonImage;
    public static Image timerImage;
    public static Image starImage;
    public static Image panelImage;
    public static Image flagImage;
    public static Image bagImage;
    public static Image doorImage;
    public static Image closeImage;
    public static Image smallCloseImage;
    public static Image minimizeImage;
    public static Image heartImage;
    public static Image sackImage;
    public static Image sackImageAlt;
    public static Image sellButton;
    public static Image infoButton;
    public static Image rockImage;
    public static Image farmMapImage;
    public static Image farmBackground;
    public static Image farmOverlay;

    /**
     * Clears every image field so the images can be garbage-collected once nothing else refers to
     * them.
     */
    public static void releaseAll()
    {
        tiles = null;
        plantImages = null;
        bubbleImages = null;
        toolImages = null;
        iconImages = null;
        pressedButtons = null;
        arrowImages = null;
        bannerImages = null;
        tabImages = null;
        selectImages = null;
        badgeImages = null;
        logoImage = null;
        coinIcon = null;
        gemIcon = null;
        arrowSmall = null;
        backgroundImage = null;
        arrowSmallDown = null;
        checkImage = null;
        dotImage = null;
        ticketImage = null;
        plateImage = null;
        ribbonImage = null;
        timerImage = null;
        starImage = null;
        panelImage = null;
        flagImage = null;
        bagImage = null;
        doorImage = null;
        closeImage = null;
        smallCloseImage = null;
        minimizeImage = null;
        heartImage = null;
        sackImage = null;
        sackImageAlt = null;
        sellButton = null;
        infoButton = null;
        rockImage = null;
        farmMapImage = null;
        farmBackground = null;
        farmOverlay = null;
    }

    public static void loadAll()
    {
        try
        {
            Image sheet;
            // The pack is read once, and each extractImage call below takes one image out of the
            // same bytes by index.
            byte[] data = Message3.loadBytes("/map/farm.bin", FarmPackOffsets.last());
            farmMapImage = Message3.extractImage(4, data, FarmPackOffsets.values);
            farmBackground = Message3.extractImage(1, data, FarmPackOffsets.values);
            farmOverlay = Message3.extractImage(3, data, FarmPackOffsets.values);
            backgroundImage = Message3.extractImage(5, data, FarmPackOffsets.values);
            // The inline assignment captures sheet 2, which every cut down to the plant section
            // uses. Arguments after the sheet are source x, y, width, height and a transform,
            // where 0 means unchanged.
            sellButton = Image.createImage(sheet = Message3.extractImage(2, data, FarmPackOffsets.values), 24, 120, 38, 21, 0);
            infoButton = Image.createImage(sheet, 63, 120, 21, 20, 0);
            pressedButtons = new Image[2];
            arrowImages = new Image[2];
            bannerImages = new Image[2];
            tabImages = new Image[2];
            selectImages = new Image[2];
            pressedButtons[0] = Image.createImage(sheet, 144, 85, 24, 16, 0);
            pressedButtons[1] = Image.createImage(sheet, 144, 102, 24, 16, 0);
            arrowImages[0] = Image.createImage(sheet, 192, 1, 13, 17, 0);
            arrowImages[1] = Image.createImage(sheet, 192, 19, 13, 17, 0);
            bannerImages[0] = Image.createImage(sheet, 169, 85, 42, 17, 0);
            bannerImages[1] = Image.createImage(sheet, 169, 103, 42, 17, 0);
            tabImages[0] = Image.createImage(sheet, 179, 52, 26, 13, 0);
            tabImages[1] = Image.createImage(sheet, 179, 66, 26, 13, 0);
            selectImages[0] = Image.createImage(sheet, 168, 121, 18, 16, 0);
            selectImages[1] = Image.createImage(sheet, 187, 121, 18, 16, 0);
            rockImage = Image.createImage(sheet, 206, 0, 8, 18, 0);
            heartImage = Image.createImage(sheet, 169, 139, 16, 14, 0);
            sackImage = Image.createImage(sheet, 179, 37, 11, 14, 0);
            sackImageAlt = Image.createImage(sheet, 191, 37, 11, 14, 0);
            closeImage = Image.createImage(sheet, 169, 16, 11, 11, 0);
            smallCloseImage = Image.createImage(sheet, 181, 16, 10, 10, 0);
            minimizeImage = Image.createImage(sheet, 181, 27, 10, 10, 0);
            logoImage = Image.createImage(sheet, 0, 0, 24, 24, 0);
            coinIcon = Image.createImage(sheet, 24, 0, 24, 24, 0);
            gemIcon = Image.createImage(sheet, 48, 0, 24, 24, 0);
            arrowSmall = Image.createImage(sheet, 123, 18, 11, 7, 0);
            // Uses the same region as arrowSmall, but transform 2 mirrors it left to right.
            arrowSmallDown = Image.createImage(sheet, 123, 18, 11, 7, 2);
            checkImage = Image.createImage(sheet, 133, 15, 11, 10, 0);
            dotImage = Image.createImage(sheet, 73, 1, 5, 7, 0);
            ticketImage = Image.createImage(sheet, 72, 11, 11, 13, 0);
            plateImage = Image.createImage(sheet, 83, 11, 24, 13, 0);
            ribbonImage = Image.createImage(sheet, 124, 2, 17, 12, 0);
            timerImage = Image.createImage(sheet, 107, 4, 17, 18, 0);
            starImage = Image.createImage(sheet, 145, 1, 16, 15, 0);
            panelImage = Image.createImage(sheet, 145, 17, 24, 16, 0);
            flagImage = Image.createImage(sheet, 139, 156, 14, 11, 0);
            bagImage = Image.createImage(sheet, 120, 146, 18, 21, 0);
            (toolImages = new Image[3])[0] = Image.createImage(sheet, 145, 34, 16, 16, 0);
            toolImages[1] = Image.createImage(sheet, 145, 51, 16, 16, 0);
            toolImages[2] = Image.createImage(sheet, 162, 34, 16, 16, 0);
            (iconImages = new Image[5])[2] = Image.createImage(sheet, 162, 51, 12, 12, 0);
            iconImages[0] = Image.createImage(sheet, 145, 68, 16, 16, 0);
            iconImages[1] = Image.createImage(sheet, 162, 68, 16, 16, 0);
            iconImages[3] = Image.createImage(sheet, 161, 1, 10, 14, 0);
            iconImages[4] = Image.createImage(sheet, 172, 1, 10, 14, 0);
            (tiles = new Image[12][3])[0][0] = Image.createImage(sheet, 0, 24, 24, 24, 0);
            tiles[0][1] = Image.createImage(sheet, 0, 48, 24, 24, 0);
            tiles[0][2] = Image.createImage(sheet, 0, 72, 24, 24, 0);
            tiles[1][0] = Image.createImage(sheet, 24, 24, 24, 24, 0);
            tiles[1][1] = Image.createImage(sheet, 24, 48, 24, 24, 0);
            tiles[1][2] = Image.createImage(sheet, 24, 72, 24, 24, 0);
            tiles[2][0] = Image.createImage(sheet, 48, 24, 24, 24, 0);
            tiles[2][1] = Image.createImage(sheet, 48, 48, 24, 24, 0);
            tiles[2][2] = Image.createImage(sheet, 48, 72, 24, 24, 0);
            tiles[3][0] = Image.createImage(sheet, 72, 24, 24, 24, 0);
            tiles[3][1] = Image.createImage(sheet, 72, 48, 24, 24, 0);
            tiles[3][2] = Image.createImage(sheet, 72, 72, 24, 24, 0);
            tiles[4][0] = Image.createImage(sheet, 96, 24, 24, 24, 0);
            // Set 4 shares slot 1 with set 3, and sets 7 to 10 below share slot 1 with set 6;
            // these are the same Image objects, not copies.
            tiles[4][1] = tiles[3][1];
            tiles[4][2] = Image.createImage(sheet, 96, 72, 24, 24, 0);
            tiles[5][0] = Image.createImage(sheet, 120, 25, 24, 23, 0);
            tiles[5][1] = Image.createImage(sheet, 120, 48, 24, 24, 0);
            tiles[5][2] = Image.createImage(sheet, 120, 72, 24, 24, 0);
            tiles[6][0] = Image.createImage(sheet, 0, 96, 24, 24, 0);
            tiles[6][1] = Image.createImage(sheet, 0, 120, 24, 24, 0);
            tiles[6][2] = Image.createImage(sheet, 0, 143, 24, 25, 0);
            tiles[7][0] = Image.createImage(sheet, 24, 96, 24, 24, 0);
            tiles[7][1] = tiles[6][1];
            tiles[7][2] = Image.createImage(sheet, 24, 143, 24, 25, 0);
            tiles[8][0] = Image.createImage(sheet, 48, 96, 24, 24, 0);
            tiles[8][1] = tiles[6][1];
            tiles[8][2] = Image.createImage(sheet, 48, 142, 24, 26, 0);
            tiles[9][0] = Image.createImage(sheet, 72, 96, 24, 24, 0);
            tiles[9][1] = tiles[6][1];
            tiles[9][2] = Image.createImage(sheet, 72, 143, 24, 25, 0);
            tiles[10][0] = Image.createImage(sheet, 96, 96, 24, 24, 0);
            tiles[10][1] = tiles[6][1];
            tiles[10][2] = Image.createImage(sheet, 96, 140, 24, 28, 0);
            tiles[11][0] = Image.createImage(sheet, 120, 96, 24, 23, 0);
            tiles[11][1] = Image.createImage(sheet, 120, 119, 24, 26, 0);
            tiles[11][2] = Image.createImage(sheet, 144, 120, 24, 35, 0);
            // The plant sheet is pack index 0 and is used from here to the end.
            Image plantSheet = Message3.extractImage(0, data, FarmPackOffsets.values);
            (plantImages = new Image[4][2][3])[0][0][0] = Image.createImage(plantSheet, 1, 1, 19, 13, 0);
            plantImages[0][0][1] = Image.createImage(plantSheet, 21, 1, 19, 13, 0);
            plantImages[0][1][0] = Image.createImage(plantSheet, 41, 1, 37, 23, 0);
            plantImages[0][1][1] = Image.createImage(plantSheet, 79, 0, 37, 23, 0);
            plantImages[0][1][2] = Image.createImage(plantSheet, 117, 0, 37, 23, 0);
            plantImages[1][0][0] = Image.createImage(plantSheet, 1, 15, 13, 10, 0);
            plantImages[1][0][1] = Image.createImage(plantSheet, 15, 15, 13, 11, 0);
            plantImages[1][1][0] = Image.createImage(plantSheet, 1, 26, 21, 19, 0);
            plantImages[1][1][1] = Image.createImage(plantSheet, 23, 26, 21, 19, 0);
            plantImages[1][1][2] = Image.createImage(plantSheet, 45, 26, 21, 19, 0);
            plantImages[2][0][0] = Image.createImage(plantSheet, 1, 46, 27, 19, 0);
            plantImages[2][0][1] = Image.createImage(plantSheet, 1, 66, 27, 19, 0);
            plantImages[2][1][0] = Image.createImage(plantSheet, 29, 53, 54, 36, 0);
            plantImages[2][1][1] = Image.createImage(plantSheet, 83, 53, 53, 36, 0);
            plantImages[2][1][2] = Image.createImage(plantSheet, 137, 53, 54, 36, 0);
            // The door, badge and bubble images also come from the plant sheet.
            doorImage = Image.createImage(plantSheet, 155, 1, 36, 25, 0);
            (badgeImages = new Image[2])[0] = Image.createImage(plantSheet, 116, 26, 38, 25, 0);
            badgeImages[1] = Image.createImage(plantSheet, 155, 26, 37, 25, 0);
            (bubbleImages = new Image[4])[0] = Image.createImage(plantSheet, 67, 26, 14, 13, 0);
            bubbleImages[1] = plantImages[1][0][0];
            bubbleImages[2] = Image.createImage(plantSheet, 82, 26, 16, 14, 0);
            bubbleImages[3] = Image.createImage(plantSheet, 99, 26, 13, 13, 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Any index at or beyond the array length returns set 0, so 15 gives tiles[0]. Only the upper
     * bound is checked, so a negative index throws ArrayIndexOutOfBoundsException.
     */
    public static Image[] getTileSet(int index)
    {
        return tiles.length > index ? tiles[index] : tiles[0];
    }

    public static Image getBubbleImage(int index)
    {
        return bubbleImages.length > index ? bubbleImages[index] : bubbleImages[0];
    }

    public static Image getIconImage(int index)
    {
        return iconImages.length > index ? iconImages[index] : iconImages[0];
    }

    /**
     * ToolItem uses this to choose its icon; indexes 3 and up give tool image 0.
     */
    public static Image getToolImage(int index)
    {
        return toolImages.length > index ? toolImages[index] : toolImages[0];
    }
}
