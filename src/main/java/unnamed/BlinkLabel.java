/*
 * A marker sprite that renders through its superclass when it has a sprite. Without one, it draws
 * a caption above a base image and an arrow that drops by one pixel on alternate blink states.
 * update toggles that state on every sixth call, and setPortal simply forwards to setCaption.
 */
package unnamed;

import dalnerel.controller.ClientController;

public final class BlinkLabel extends InteractiveSprite
{

    public BlinkLabel(int x, int y, int rl)
    {
        super(x, y, rl, null, 15, 10);
        t = 0L;
        bounds.left = -5;
    }

    public final void setCaption(String on, int hx, int hy, String offOrCaption)
    {
        super.setText(on);
        offsetX = hx;
        offsetY = hy;
        caption = offOrCaption;
    }

    public final void setPortal(String on, int hx, int hy, String caption)
    {
        setCaption(on, hx, hy, caption);
    }

    public final void render(CanvasGraphics g, int xo, int yo)
    {
        if (sprite != null)
        {
            super.render(g, xo, yo);
            return;
        }
        ClientController.getFont().drawString(g, caption, x - xo, y - yo - width - 25, 5);
        g.drawImage(Resources.markerBaseImage, x - xo, y - yo, 17);
        // Lowering yo moves the arrow one pixel down, because the arrow is drawn at y - yo.
        if (blinkOn)
            yo--;
        g.drawImage(Resources.markerArrowImage, x - xo, (y - yo) - width - 15, 17);
    }

    public final void update(int delta)
    {
        super.update(delta);
        // t grows by 10 per call regardless of delta, so it passes 50 on the sixth call and the
        // arrow toggles at that rate.
        t += 10L;
        if (t > 50L)
        {
            t = 0L;
            blinkOn = !blinkOn;
        }
    }

    public int offsetY;
    public int offsetX;
    private String caption;
    private long t;
    private boolean blinkOn;
}
