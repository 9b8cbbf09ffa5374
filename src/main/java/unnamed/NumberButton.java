/*
 * A button sprite that draws its frame animation through the superclass, then writes its integer
 * value centred over the first frame.
 */
package unnamed;

import dalnerel.controller.ClientController;

public final class NumberButton extends InteractiveSprite
{

	
    public NumberButton(int x, int y, int rl, FrameAnimation button, int value_)
    {
        // The button's size is taken from the first animation frame.
        super(x, y, rl, button, button.frames[0].getWidth(), button.frames[0].getHeight());
        value = value_;
    }

    public final void render(CanvasGraphics g, int xo, int yo)
    {
        super.render(g, xo, yo);
        // Centring subtracts half the text width from the frame's midpoint. With a 40-pixel frame
        // and 12-pixel text, the value starts at x + 20 - 6 = x + 14, and the text sits 2 pixels
        // above the vertical middle.
        ClientController.getFont().drawString(g, (new StringBuffer()).append(value).toString(), (x - xo + sprite.frames[0].getWidth() / 2) - ClientController.getFont().stringWidth((new StringBuffer()).append(value).toString()) / 2, (y - yo + sprite.frames[0].getHeight() / 2) - 2);
    }

    public int value;
}
