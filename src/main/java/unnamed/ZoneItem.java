/*
 * Draws one row of a zone list. The constructor turns the zone number into a 1-based label "Khu
 * n", and turns status 0, 1 or 2 into a status text, a colour and a bar divisor. paint draws a
 * selection frame, a bullet, the label, a load bar sized by the divisor, the status text and a
 * separator line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ZoneItem extends BaseWidget {

    private String label;
    private String statusText;
    private int color;
    private static Font textFont = dalnerel.controller.ClientController.getDefaultFont();
    private Font statusFont = dalnerel.controller.ClientController.getLabelFont();
    /**
     * textFont and rowHeight are static and fixed when the class loads, so every row has the same
     * height.
     */
    private static final int rowHeight = 10 + textFont.getHeight();
    public int level;
    private int divisor;
    public int zoneIndex;

    public ZoneItem(int id, int zoneNum, int status) {
        zoneIndex = zoneNum;
        level = status;
        label = new StringBuffer("Khu ").append(zoneNum + 1).toString();
        // Only statuses 0, 1 and 2 set the text, colour and divisor.
        switch (status) {
            case 0:
                statusText = "Vắng";
                color = 0xff21;
                // The divisor sets the bar length: on a 240-pixel screen the full length is 120,
                // so a divisor of 4 gives 30, 2 gives 60 and 1 gives 120.
                divisor = 4;
                break;
            case 1:
                statusText = "Vừa";
                color = 0xffd800;
                divisor = 2;
                break;
            case 2:
                statusText = "Đầy";
                divisor = 1;
                color = 0xff6a00;
                break;
        }
    }

    public final void computeHeight() {
        height = rowHeight;
    }

    public final void paintBackground(CanvasGraphics g, boolean selection, int arg2) {
    }

    public final void paint(CanvasGraphics g, boolean selection) {
        if (selection) {
            // The highlight is a 1-pixel outer frame in one colour with a darker fill inset by 1
            // on each side.
            g.setColor(0x990000);
            g.fillRect(0, y, dalnerel.controller.ClientController.screenWidth - 41, height);
            g.setColor(0x330001);
            g.fillRect(1, y + 1, dalnerel.controller.ClientController.screenWidth - 2 - 41, height - 2);
        }
        int centerY = y + rowHeight / 2;
        g.drawImage(Resources.iconBullet, 15, centerY, Graphics.VCENTER | Graphics.HCENTER);
        textFont.drawString(g, label, 29, centerY - textFont.getHeight() / 2 + 3, Graphics.VCENTER | Graphics.LEFT);
        g.setColor(color);
        g.fillRect(29, centerY + 2 + 3, (dalnerel.controller.ClientController.screenWidth - 2 - 58 - 60) / divisor, 5);
        statusFont.drawString(g, statusText, dalnerel.controller.ClientController.screenWidth - Resources.scrollBarWidth - 29 - 12, centerY, Graphics.VCENTER | Graphics.RIGHT);
        g.setColor(0x5a3816);
        // The separator sits at the row's bottom edge, y + rowHeight.
        g.drawLine(2, y + rowHeight, dalnerel.controller.ClientController.screenWidth - 4 - 29 - 15, y + rowHeight);
    }
}
