/*
 * Draws a plot as a base image with an optional badge image above it, or hands drawing to
 * InteractiveSprite once an animation is set.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class BadgePlot extends InteractiveSprite
{
    private boolean showBadge = true;
    private Image baseImage;
    private Image overlayImage;

    public BadgePlot(int id, int x, int y, FrameAnimation animation, int width, int height, boolean hasBadge, Image baseImage, Image overlayImage)
    {
        // The animation argument is passed up as null, so sprite starts empty and render takes the
        // two-image branch unless sprite is assigned later.
        super(id, x, y, (FrameAnimation)null, width, height);
        // Replaces the inherited bounds with a margin that containsPoint uses to shrink the hit
        // box.
        this.bounds = new Margin(15, 0, 13, 0);
        this.overlayImage = overlayImage;
        this.baseImage = baseImage;
        this.showBadge = hasBadge;
    }

    public final void render(CanvasGraphics g, int offsetX, int offsetY)
    {
        if (this.sprite != null)
        {
            super.render(g, offsetX, offsetY);
        }
        else
        {
            g.drawImage(this.baseImage, this.x - offsetX, this.y - offsetY, 0);
            if (this.showBadge)
            {
                // The badge sits 3 pixels right of the base image's corner and 10 pixels above it;
                // anchor 0 places the image by its top-left corner.
                g.drawImage(this.overlayImage, this.x - offsetX + 3, this.y - offsetY - 10, 0);
            }
        }

    }
}
