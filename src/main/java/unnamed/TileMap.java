/*
 * Renders a tile map as one pre-built image plus small decorations that bob by one pixel.
 * buildMapImage must run before render, because render draws mapImage; it paints each non-zero
 * tile of data into an image sized from the map's stored dimensions. update toggles each
 * decoration's flip flag on its own timer, and render draws flipped ones one pixel lower.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileMap extends InteractiveSprite {
    private Vector decors = new Vector();
    private Image mapImage;

    public TileMap(int idx, int x, int y, int widthPixels, int heightPixels) {
        super(idx, x, y, null, widthPixels, heightPixels);
        this.bounds = new Margin(2, 2, 4, 2);
    }

    public final void buildMapImage(byte[][] data, Tile[] tiles, int rows, int cols) {
        // One tile per 24 pixels: a height of 240 gives 10 tile columns and a width of 120 gives 5
        // tile rows.
        int tileCols = this.height / 24;
        int tileRows = this.width / 24;
        this.mapImage = Image.createImage(this.height, this.width);
        Graphics canvas = this.mapImage.getGraphics();
        int row = 0;
        while (row < tileRows) {
            int col = 0;
            while (col < tileCols) {
                if (data[row][col] != 0 && data[row][col] != 0) {
                    int tileIndex = data[row][col];
                    Image tileImage;
                    // tile numbers are unsigned bytes, counted from 1
                    if ((tileIndex < 0)) {
                        // Adds 256 in total, so -1 becomes 255 and then draws tiles[254] if that
                        // tile exists.
                        tileIndex = tileIndex + 128;
                        tileIndex += 128;
                    }
                    // Tiles outside the array or without an image are skipped; each tile is placed
                    // at its grid position times its own image size.
                    if ((((tileIndex - 1) >= 0) && ((tileIndex - 1) < tiles.length)) && ((tileImage = tiles[tileIndex - 1].image) != null)) {
                        canvas.drawImage(tileImage, col * tileImage.getWidth(), row * tileImage.getHeight(), 0);
                    }
                }
                col++;
            }
            row++;
        }
    }

    public final int getY() {
        return 0;
    }

    public final void addDecor(Point p, int randomOffset, Image image) {
        // randomOffset becomes the decoration's frameLimit, the time it waits between flips.
        decors.addElement(new Decor(this, randomOffset, p, image));
    }

    public final void clearDecors() {
        decors = new Vector();
    }

    public final void render(CanvasGraphics g, int offsetX, int offsetY) {
        int i = 0;

        g.drawImage(mapImage, x - offsetX, y - offsetY, 0);


        for (i = 0; i < decors.size(); i++) {
            Decor d = (Decor) decors.elementAt(i);
            if (d.flip) {
                g.drawImage(d.image, d.parent.x - offsetX + d.anchor.x, d.parent.y - offsetY + d.anchor.y + 1, 0);
            } else {
                g.drawImage(d.image, d.parent.x - offsetX + d.anchor.x, d.parent.y - offsetY + d.anchor.y, 0);
            }
        }
    }

    public final void update(int delta) {
        super.update(delta);
        for (int i = 0; i < decors.size(); i++) {
            Decor d = (Decor) decors.elementAt(i);
            d.frameTime += delta;
            if (d.frameTime > d.frameLimit) {
                d.frameTime = 0;
                d.flip = !d.flip;
            }
        }
    }
}
