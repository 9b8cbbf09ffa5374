/*
 * Draws one animation frame built from parallel sprite arrays: an optional overlay, the base
 * frame, then a shadow and a top frame that can each be turned off. frameIndex picks the same
 * entry from every array. The static helpers build a new image by repeating a source image across
 * a given width or height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteSet
{

    /**
     * Leaves every field at its default: null arrays, frameIndex 0, and shadow and top switched
     * off.
     */
    public SpriteSet()
    {
    }

    public SpriteSet(Sprite asprite[], Sprite asprite1[], Sprite asprite2[])
    {
        frameIndex = 0;
        showShadow = true;
        showTop = true;
        baseFrames = asprite;
        topFrames = asprite1;
        shadowFrames = asprite2;
    }

    public final void draw(CanvasGraphics canvasgraphics, int i, int j, boolean flag, boolean flag1)
    {
        // flag1 moves the overlay down one pixel: with j 40 the overlay is drawn at y 41, while
        // the shadow and top frames stay at 40.
        int k = j;
        if(flag1)
            k++;
        // flag draws the frames mirrored
        if(flag)
        {
            if(overlay != null)
                canvasgraphics.drawRegion(overlay.image, 0, 0, overlay.image.getWidth(), overlay.image.getHeight(), 2, i - overlay.offsetX, k + overlay.offsetY, 24);
            canvasgraphics.drawRegion(baseFrames[frameIndex].image, 0, 0, baseFrames[frameIndex].image.getWidth(), baseFrames[frameIndex].image.getHeight(), 2, i - baseFrames[frameIndex].offsetX, k + baseFrames[frameIndex].offsetY, 24);
            if(showShadow)
                canvasgraphics.drawRegion(shadowFrames[frameIndex].image, 0, 0, shadowFrames[frameIndex].image.getWidth(), shadowFrames[frameIndex].image.getHeight(), 2, i - shadowFrames[frameIndex].offsetX, j + shadowFrames[frameIndex].offsetY, 24);
            if(showTop)
                canvasgraphics.drawRegion(topFrames[frameIndex].image, 0, 0, topFrames[frameIndex].image.getWidth(), topFrames[frameIndex].image.getHeight(), 2, i - topFrames[frameIndex].offsetX, j + topFrames[frameIndex].offsetY, 24);
        } else
        {
            if(overlay != null)
                canvasgraphics.drawImage(overlay.image, i + overlay.offsetX, k + overlay.offsetY, 0);
            canvasgraphics.drawImage(baseFrames[frameIndex].image, i + baseFrames[frameIndex].offsetX, j + baseFrames[frameIndex].offsetY, 0);
            if(showShadow)
                canvasgraphics.drawImage(shadowFrames[frameIndex].image, i + shadowFrames[frameIndex].offsetX, j + shadowFrames[frameIndex].offsetY, 0);
            if(showTop)
                canvasgraphics.drawImage(topFrames[frameIndex].image, i + topFrames[frameIndex].offsetX, j + topFrames[frameIndex].offsetY, 0);
        }
    }

    public static Image tileHorizontally(Image image, int i)
    {
        // Copies are placed every source width from x 0 until the target width is reached; with a
        // width of 100 and a 30-pixel source they start at 0, 30, 60 and 90, and the image edge
        // cuts the last one to 10 pixels.
        Image image1 = Image.createImage(i, image.getHeight());
        Graphics graphics = image1.getGraphics();
        for(int j = 0; j < i; j += image.getWidth())
            graphics.drawImage(image, j, 0, 0);

        return image1;
    }

    public static Image tileVertically(Image image, int i)
    {
        // Works like tileHorizontally, stepping down by the source height instead of across by its
        // width.
        Image image1 = Image.createImage(image.getWidth(), i);
        Graphics graphics = image1.getGraphics();
        for(int j = 0; j < i; j += image.getHeight())
            graphics.drawImage(image, 0, j, 0);

        return image1;
    }

    public Sprite overlay;
    private Sprite baseFrames[];
    public Sprite topFrames[];
    private Sprite shadowFrames[];
    /**
     * Each array that is drawn must hold an entry at frameIndex; the shadow and top arrays are
     * read only when their switches are on.
     */
    public int frameIndex;
    public boolean showShadow;
    public boolean showTop;
}
