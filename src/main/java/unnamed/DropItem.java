/*
 * Records where an item was dropped and its type. The icon is fetched from the type once in the
 * constructor, so changing type afterwards leaves image unchanged.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class DropItem
{

    public DropItem(int x, int y, int type)
    {
        this.x = x;
        this.y = y;
        this.type = type;
        this.image = CoinShopScreen.getIconImage(type);
    }

    public int x;
    public int y;
    public int type;
    public Image image;
}
