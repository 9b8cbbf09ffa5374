/*
 * A centered text button whose frame is sized from its label, outlined orange when focused and
 * light grey otherwise.
 */
package unnamed;

import dalnerel.controller.ClientController;

public final class TextButton extends BaseWidget {

    private Font labelFont = ClientController.getLargeFont();
    private static Margin framePadding = new Margin(2, 3, 2, 3);
    private static Margin focusPadding = new Margin(5, 3, 5, 3);
    private String label;
    public int id;
    private int offset = 0;
    private int focusColor = -1;
    private int normalColor = -1;
    /**
     * These shadow the widget's x and y: x is the frame's left edge and y the frame height, while
     * super.y is the button's vertical position.
     */
    private int x;
    private int y;
    private int labelWidth;

    public TextButton(String label) {
        this.label = label;
    }


    public TextButton(int id, String label) {
        this.label = label;
        this.id = id;
    }

    /**
     * Uses the inherited focused flag rather than highlight; a fill is drawn only when focusColor
     * is not -1.
     */
    public final void paint(CanvasGraphics g, boolean highlight) {
        int top = super.y + focusPadding.left;
        if (focused) {
            if (focusColor != -1) {
                g.setColor(focusColor);
                ClientController.fillBox(g, x, top, labelWidth, y);
            }
            g.setColor(0xff3300);
            ClientController.drawBox(g, x, top, labelWidth, y);
        } else {
            if (focusColor != -1) {
                g.setColor(normalColor);
                ClientController.fillBox(g, x, top, labelWidth, y);
            }
            g.setColor(0xd8d8d8);
            ClientController.drawBox(g, x, top, labelWidth, y);
        }
        g.setColor(0x000000);
        labelFont.drawString(g, label, ClientController.screenWidth / 2, top + (framePadding.left << 1), 17);
    }

    /**
     * The frame is centered: a labelWidth of 100 on a 240-pixel screen gives x = 70; height adds
     * focusPadding left and right around the frame.
     */
    public final void computeHeight() {
        y = 4 * framePadding.left + labelFont.getHeight();
        height = y + focusPadding.left + focusPadding.right;
        labelWidth = 4 * framePadding.bottom + labelFont.stringWidth(label);
        x = (ClientController.screenWidth - labelWidth) / 2;
    }

    public final void paintBackground(CanvasGraphics g, boolean highlight, int index) {
        paint(g, highlight);
    }
}
