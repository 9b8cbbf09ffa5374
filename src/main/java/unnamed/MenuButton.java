package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

/** Nút trên bánh xe quay. */
public final class MenuButton {

    private String label;
    private Image icon;
    int value;    
    private Font font = ClientController.getBoldFont();
    private int textWidth;    

    public MenuButton(int value, String label, Image icon) {
        this.value = value;
        this.icon = icon;
        this.label = label;
        this.textWidth = font.stringWidth(label);
    }

    /** Vẽ nút với tâm tại (x, y); nút đang chọn có khung và nhãn phía trên. */
    public final void draw(CanvasGraphics g, int x, int y, boolean current) {
        // Anchor 3 is HCENTER | VCENTER, so frame, icon and label are all centred on (x, y). The
        // label is drawn 20 px above the centre on a black box as wide as the text.
        if (current) {
            g.drawImage(Resources.focusImage, x, y, 3);
            g.setColor(0x000000);
            g.fillRect(x - textWidth / 2, y - 20 - font.getHeight() / 2, textWidth, font.getHeight());
            font.drawString(g, label, x, y - 20, 3);
        } else {
            g.drawImage(Resources.normalImage, x, y, 3);
        }
        g.drawImage(icon, x, y, 3);
    }
}
