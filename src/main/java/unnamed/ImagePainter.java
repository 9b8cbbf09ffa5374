/*
 * Draws a stack of sprite layers at one point: back, then middle with two optional extra layers,
 * then front, so later layers cover earlier ones. showMiddle off hides the middle and both extras,
 * while hideExtras hides only the extras.
 */
package unnamed;

public class ImagePainter
{

    /**
     * Extras start null and are drawn only once assigned; by default the middle is shown and the
     * extras are not hidden.
     */
    public ImagePainter(Sprite sprite, Sprite sprite1, Sprite sprite2)
    {
        showMiddle = true;
        hideExtras = false;
        back = sprite;
        middle = sprite1;
        front = sprite2;
    }

    public final void draw(CanvasGraphics canvasgraphics, int i, int j, boolean flag)
    {
        // flag draws the layers mirrored
        if(flag)
        {
            // In the mirrored path each x offset is subtracted instead of added: at x 100 a layer
            // with offsetX 5 lands at 95, not 105, while y offsets are added either way.
            canvasgraphics.drawRegion(back.image, 0, 0, back.image.getWidth(), back.image.getHeight(), 2, i - back.offsetX, j + back.offsetY, 24);
            if(showMiddle)
            {
                canvasgraphics.drawRegion(middle.image, 0, 0, middle.image.getWidth(), middle.image.getHeight(), 2, i - middle.offsetX, j + middle.offsetY, 24);
                // Each extra is checked for null on its own, so either one may be set alone.
                if(!hideExtras)
                {
                    if(extraTop != null)
                        canvasgraphics.drawRegion(extraTop.image, 0, 0, extraTop.image.getWidth(), extraTop.image.getHeight(), 2, i - extraTop.offsetX, j + extraTop.offsetY, 24);
                    if(extraBottom != null)
                        canvasgraphics.drawRegion(extraBottom.image, 0, 0, extraBottom.image.getWidth(), extraBottom.image.getHeight(), 2, i - extraBottom.offsetX, j + extraBottom.offsetY, 24);
                }
            }
            canvasgraphics.drawRegion(front.image, 0, 0, front.image.getWidth(), front.image.getHeight(), 2, i - front.offsetX, j + front.offsetY, 24);
        } else
        {
            // Unmirrored layers are drawn with plain drawImage at the point plus each sprite's
            // offsets.
            canvasgraphics.drawImage(back.image, i + back.offsetX, j + back.offsetY, 0);
            if(showMiddle)
            {
                canvasgraphics.drawImage(middle.image, i + middle.offsetX, j + middle.offsetY, 0);
                if(!hideExtras)
                {
                    if(extraTop != null)
                        canvasgraphics.drawImage(extraTop.image, i + extraTop.offsetX, j + extraTop.offsetY, 0);
                    if(extraBottom != null)
                        canvasgraphics.drawImage(extraBottom.image, i + extraBottom.offsetX, j + extraBottom.offsetY, 0);
                }
            }
            canvasgraphics.drawImage(front.image, i + front.offsetX, j + front.offsetY, 0);
        }
    }

    public Sprite back;
    public Sprite middle;
    public Sprite front;
    public Sprite extraTop;
    public Sprite extraBottom;
    public boolean showMiddle;
    public boolean hideExtras;
}
