package unnamed;

import dalnerel.controller.GameConstants;

public final class TextButton extends BaseWidget {

    private Font labelFont = GameConstants.getLargeFont();
    private static Margin framePadding = new Margin(2, 3, 2, 3);
    private static Margin focusPadding = new Margin(5, 3, 5, 3);
    private String label;
    public int id;
    private int offset = 0;
    private int focusColor = -1;
    private int normalColor = -1;
    private int x;
    private int y;

    public TextButton(String label) {
        this.label = label;
    }


    public TextButton(int id, String label) {
        this.label = label;
        this.id = id;
    }

    public final void paint(CanvasGraphics g, boolean highlight) {
        int top = posY + focusPadding.left;
        if (focused) {
            if (focusColor != -1) {
                g.setColor(focusColor);
                GameConstants.fillBox(g, x, top, labelWidth, y);
            }
            g.setColor(0xff3300);
            GameConstants.drawBox(g, x, top, labelWidth, y);
        } else {
            if (focusColor != -1) {
                g.setColor(normalColor);
                GameConstants.fillBox(g, x, top, labelWidth, y);
            }
            g.setColor(0xd8d8d8);
            GameConstants.drawBox(g, x, top, labelWidth, y);
        }
        g.setColor(0x000000);
        labelFont.drawString(g, label, GameConstants.screenWidth / 2, top + (framePadding.left << 1), 17);
    }

    public final void layout() {
        y = 4 * framePadding.left + labelFont.getHeight();
        height = y + focusPadding.left + focusPadding.right;
        labelWidth = 4 * framePadding.bottom + labelFont.stringWidth(label);
        x = (GameConstants.screenWidth - labelWidth) / 2;
    }

    public final void paintWithIndex(CanvasGraphics g, boolean highlight, int index) {
        paint(g, highlight);
    }
}
