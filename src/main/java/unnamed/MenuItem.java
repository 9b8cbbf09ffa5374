/*
 * A text sprite linked to four neighbouring items for navigation. It draws one line of text, 4
 * pixels right of x and 15 pixels lower while selected3 is set. update toggles a blink flag on
 * every sixth call.
 */
package unnamed;

import dalnerel.controller.ClientController;

public final class MenuItem extends Sprite3
{

    public MenuItem(int sid, int x, int y)
    {
        super(sid, x, y, null, 0, 0);
        blinkOn = false;
        text3 = "";
        f = ClientController.getFont();
        selected3 = false;
        f.getHeight();
        t = 0L;
    }

    public final void setText2(String t)
    {
        text3 = t;
        f.stringWidth(t);
    }

    public final void render(CanvasGraphics g, int xo, int yo)
    {
        int yoo = y - yo;
        if (selected3)
            yoo = y - yo + 15;
        f.drawString(g, text3, x - xo + 4, yoo, 17);
        boolean flag = blinkOn;
    }

    public final void setLinks(MenuItem up, MenuItem dn, MenuItem rt, MenuItem lt)
    {
        this.up = up;
        // The parameter order is up, down, right, left, so callers must pass the right-hand
        // neighbour before the left-hand one.
        down = dn;
        left = lt;
        right = rt;
    }

    public final boolean onKey(int keycode)
    {
        boolean r = super.onKey(keycode);
        return r;
    }

    public final void update(int delta)
    {
        super.update(delta);
        // Grows by 10 per call regardless of delta, so the flag flips once it passes 50, on the
        // sixth call.
        t += 10L;
        if (t > 50L)
        {
            t = 0L;
            blinkOn = !blinkOn;
        }
    }

    private boolean blinkOn;
    private String text3;
    private Font f;
    public boolean selected3;
    public MenuItem up;
    public MenuItem down;
    public MenuItem left;
    public MenuItem right;
    private long t;
}
