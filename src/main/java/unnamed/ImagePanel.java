/*
 * Shows one image centred across the screen, with no background and no key handling; its height
 * comes from the image height plus fixed spacing.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImagePanel extends BaseWidget {

    public Image image;
    private int padding = 51;
    private int imageWidth;
    private int imageHeight;

    /**
     * The image must be non-null, since its width and height are read and cached here for paint
     * and computeHeight.
     */
    public final void setImage(Image image, int addHeight, int alignment) {
        this.image = image;
        imageWidth = image.getWidth();
        imageHeight = image.getHeight();
    }

    public final void computeHeight() {
        if (image != null) {
            height = imageHeight;
            // For example, a margin of 4 and a 30-pixel image give 30 + 8 + 12 + 8 = 58.
            height += (Resources.margin << 1) + 12 + 8;
        }
    }

    public final boolean handleKey(int key) {
        return false;
    }

    public final void paintBackground(CanvasGraphics g, boolean extra, int unused) {
    }

    public final void paint(CanvasGraphics g, boolean selection) {
        boolean adj = focused;
        g.setColor(0);
        if (image == null) {
            return;
        }
        int imageY = y + Resources.margin;
        // Centres on the full screen width, not the widget's own width; 0x14 is Graphics.TOP |
        // Graphics.LEFT.
        int imageX = (dalnerel.controller.ClientController.screenWidth - imageWidth) / 2;
        g.drawImage(image, imageX, imageY, 0x14);
    }
}
