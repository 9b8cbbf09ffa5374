/*
 * Pairs a tile id with its image; ids made by Sprite.splitTiles start at 1.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class Tile {
    public int id;
    public Image image;

    public Tile(int id, Image image) {
        this.id = id;
        this.image = image;
    }
}
