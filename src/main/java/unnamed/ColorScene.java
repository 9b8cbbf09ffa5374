/*
 * A tile-map scene whose only addition is a setter for the inherited background colour.
 */
package unnamed;

public final class ColorScene extends TileMapScene
{

    public ColorScene(int kind, int width, int height)
    {
        super(0, width, height);
    }

    public final void setBgColor(int bgColor)
    {
        this.bgColor = bgColor;
    }
}
