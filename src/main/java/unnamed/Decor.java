/*
 * Holds one decoration image at an offset from its parent TileMap. TileMap flips its flip flag
 * whenever accumulated update time passes frameLimit, and draws it one pixel lower while set.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Trang trí trong cảnh vẽ khung hình.
 */
/*package*/ final class Decor {
    public int frameLimit;
    public boolean flip;
    int frameTime;
    public Point anchor;
    Image image;
    final TileMap parent;

    public Decor(TileMap parent, int frameLimit, Point anchor, Image image) {
        this.parent = parent;
        this.frameLimit = frameLimit;
        this.anchor = anchor;
        this.image = image;
    }
}
