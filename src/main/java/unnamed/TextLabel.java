/*
 * Draws a text string on Resources.labelBackground, centred on the background's width, unless an
 * animation is set, in which case InteractiveSprite draws it instead. mode 1 draws with the label
 * font three pixels into the background. Any other mode draws with the title font, placed one font
 * height above the background's top edge.
 */
package unnamed;

import dalnerel.controller.ClientController;

public final class TextLabel extends InteractiveSprite
{
    private String text2 = "";
    private int mode = 0;
    public int paddingY;
    public int paddingX;

    public TextLabel(int id, int x, int y, FrameAnimation animation, int width, int height, String text, int style)
    {
        super(id, x, y, animation, width, height);
        // render draws text2, the constructor's text; setText passes its text to the inherited
        // setText and leaves text2 unchanged.
        this.text2 = text;
        this.mode = 0;
    }

    public final void setText(String text, int paddingX, int paddingY)
    {
        super.setText(text);
        this.paddingX = paddingX;
        this.paddingY = paddingY;
    }

    public final void render(CanvasGraphics g, int offsetX, int offsetY)
    {
        if (this.sprite != null)
        {
            super.render(g, offsetX, offsetY);
        }
        else
        {
            switch (this.mode)
            {
                case 1:
                    g.drawImage(Resources.labelBackground, this.x - offsetX, this.y - offsetY, 0);
                    ClientController.labelFont().drawString(g, this.text2, this.x - offsetX + Resources.labelBackground.getWidth() / 2, this.y - offsetY + 3, 5);
                    break;
                default:
                    g.drawImage(Resources.labelBackground, this.x - offsetX, this.y - offsetY, 0);
                    ClientController.titleFont().drawString(g, this.text2, this.x - offsetX + Resources.labelBackground.getWidth() / 2, this.y - offsetY - ClientController.titleFont().getHeight(), 5);
            }
        }
    }
}
