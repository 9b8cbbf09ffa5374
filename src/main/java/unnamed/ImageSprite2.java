/*
 * Draws one image centred on a position that AnimatedSprite2 moves through onMove, and does
 * nothing when the animation arrives.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageSprite2 extends AnimatedSprite2 {
    public Image image;
    private int posX;
    private int posY;

    public ImageSprite2(int x, int y, int startX, int startY, int duration, Image image) {
        super(x, y, startX, startY, duration);
        this.posX = x;
        this.posY = y;
        this.image = image;
    }

    protected final void onArrive() {
    }

    public final void paint(CanvasGraphics g) {
        // A null image makes every paint method draw nothing.
        if (this.image != null) {
            g.drawImage(this.image, this.posX, this.posY, 3);
        }
    }

    /**
     * Draws the image shifted right by value pixels.
     */
    public final void paintHint(CanvasGraphics g, int value) {
        if (this.image != null) {
            g.drawImage(this.image, this.posX + value, this.posY, 3);
        }
    }

    /**
     * Subtracts the given offset from the current position, so the image is drawn relative to that
     * origin.
     */
    public final void paintAt(CanvasGraphics g, int x, int y) {
        if (this.image != null) {
            g.drawImage(this.image, this.posX - x, this.posY - y, 3);
        }
    }

    protected final void onMove(int x, int y) {
        this.posX = x;
        this.posY = y;
    }
}
