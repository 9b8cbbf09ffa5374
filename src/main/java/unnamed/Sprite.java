/*
 * Holds a drawable image with an offset, and cuts a sheet image into numbered Tile objects for
 * tile maps such as the room TourScreen builds.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Sprite {
    public Image image;
    public Image icon;
    public int offsetX;
    public int offsetY;

    public Sprite(Image image, int offsetX, int offsetY) {
        this.image = image;
        // The icon starts as the very same image object until a caller replaces it.
        this.icon = image;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * Cuts the sheet row by row, and integer division drops any partial tile at the right or
     * bottom edge. Ids start at 1: a 72x48 sheet with 24x24 tiles gives 3 columns and 2 rows, so
     * row 1, column 2 lands at index 5 with id 6.
     */
    public static Tile[] splitTiles(Image image, int tileWidth, int tileHeight) {
        int cols = image.getWidth() / tileWidth;
        int rows = image.getHeight() / tileHeight;
        Tile[] tiles = new Tile[cols * rows];
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                tiles[row * cols + col] = new Tile(row * cols + col + 1, Image.createImage(image, col * tileWidth, row * tileHeight, tileWidth, tileHeight, 0));
            }
        }
        return tiles;
    }
}
