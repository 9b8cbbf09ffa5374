/*
 * An avatar that shows a player's figure with a number beside it, a star child sprite and a list
 * of short-lived image and text effects. The show and find methods queue effects, and several of
 * them also add to a private score. update advances every effect and runs a hop, which render
 * applies as a vertical offset and by switching the inherited owner2's leg frame. Finished effects
 * are dropped during render. The number is hidden while the owning ScrollScene is showing or
 * finished.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

public final class ScorePanel extends Avatar
{

    public ScorePanel(int x, int y, int rl, PlayerAvatar owner, ScrollScene owner2)
    {
        super(x, y, rl, owner);
        effects = new Vector();
        AnimatedSprite star = null;
        // The star sits 56 pixels left of and 10 pixels above the panel's origin, with an idle and
        // an active animation.
        star = new AnimatedSprite(owner2.idCounter++, -56, -10, new FrameAnimation(0, Resources.idleFrames, 0), new FrameAnimation(0, Resources.activeFrames, 1000), this);
        star.disabled = true;
        star.width = -100;
        if (!children.contains(star))
            children.addElement(star);
        owner3 = owner2;
    }

    public final void setValue(int value_)
    {
        value = value_;
    }

    public final void render(CanvasGraphics g, int xo, int yo)
    {
        sortChildren();
        renderChildren(g, xo, yo);
        // The leg frame switches to 1 for the length of a hop and back to 0 afterwards.
        if (flashing)
            owner2.legPart.frameIndex = 1;
        else
            owner2.legPart.frameIndex = 0;
        owner2.draw(g, x - xo, y - yo + offset, walking | movingToTarget, facingRight);
        drawOverlays(g, xo, yo);
        if (!owner3.showing && !owner3.finished)
            ClientController.getNumberFont().drawString(g, Formatter.format(value), (x - xo) + 60, y - yo - 20, 5);
        int xp = x - xo;
        try
        {
            // Walking backwards lets a finished effect be removed without skipping the one after
            // it.
            for (int i = effects.size() - 1; i >= 0; i--)
            {
                AnimatedSprite2 effect = (AnimatedSprite2)effects.elementAt(i);
                if (effect.finished)
                {
                    effects.removeElement(effect);
                    continue;
                }
                effect.paintHint(g, xp);
            }

        }
        catch (Exception _ex)
        {
            _ex.printStackTrace();
        }
    }

    private void addImageEffect(Image image, int duration)
    {
        // Effect x is an offset, here 0, because render passes the panel's screen x to paintHint.
        // The y values come from the panel's own y.
        ImageSprite2 center = new ImageSprite2(0, y - 20, 0, y - 60, duration, image);
        effects.addElement(center);
    }

    public final void rememberTarget()
    {
        addImageEffect(Resources.rememberImage, 5000);
    }

    public final void findTarget()
    {
        addImageEffect(Resources.findImage, 5000);
    }

    public final void findNearestTarget()
    {
        addImageEffect(Resources.bonusImage, 2000);
        // Adds 2 to the score.
        score += 2;
    }

    public final void showNumber(int value_)
    {
        addImageEffect(Resources.bonusImage, 2000);
        int yy = y - 20;
        // Places the multiplier just right of the bonus image. With a bonus 20 wide and a
        // multiplier 10 wide, txt = 10 + 5 + 5 = 20.
        int txt = 0 + Resources.bonusImage.getWidth() / 2 + 5 + Resources.multiplierImage.getWidth() / 2;
        ImageSprite2 center = new ImageSprite2(txt, yy, txt, yy - 40, 2000, Resources.multiplierImage);
        effects.addElement(center);
        int txt2 = 0;
        // A value of 10 has two digits, so its label sits 18 pixels past the multiplier's
        // half-width instead of 8.
        if (value_ == 10)
            txt2 = txt + (Resources.multiplierImage.getWidth() / 2 + 18);
        else
            txt2 = txt + (Resources.multiplierImage.getWidth() / 2 + 8);
        TextLabel2 label = new TextLabel2(txt2, yy, txt2, yy - 40, 2000, ClientController.smallFont, (new StringBuffer()).append(value_).toString());
        effects.addElement(label);
        // Adds value_ + 1, so showNumber(3) adds 4. Unlike findNearestTarget, there is no separate
        // +2.
        score = score + (value_ + 2) - 1;
    }

    public final void showCoin()
    {
        addImageEffect(Resources.coinImage, 2000);
        // Adds 1 to the score.
        score++;
    }

    public final void showStar()
    {
        addImageEffect(Resources.starImage, 2000);
    }

    public final void startFlash()
    {
        // Calling this during a hop does not reset the offset. The current hop simply continues.
        flashing = true;
    }

    public final void update(int delta)
    {
        super.update(delta);
        if (flashing)
        {
            // The hop rises one pixel per update until offset reaches -16, then falls two per
            // update back to 0, for 24 updates in all. Both exits test exact equality, and -16 is
            // even, so steps of 2 land on 0.
            if (!reverse)
            {
                offset--;
                if (offset == -16)
                    reverse = true;
            } else
            {
                offset += 2;
                if (offset == 0)
                {
                    flashing = false;
                    reverse = false;
                }
            }
        }
        for (int i = 0; i < effects.size(); i++)
        {
            AnimatedSprite2 effect = (AnimatedSprite2)effects.elementAt(i);
            effect.update(delta);
        }

    }

    private Vector effects;
    private int value;
    private ScrollScene owner3;
    private int score;
    private int offset;
    /**
     * Package-private, so other classes in the package can read or clear it directly.
     */
    boolean flashing;
    private boolean reverse;
}
