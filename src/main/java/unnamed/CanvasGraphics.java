/*
 * Forwards each drawing, clipping, color and translation call unchanged to one MIDP Graphics held
 * in a field, except that drawRegion always samples from the image origin. setGraphics must supply
 * that Graphics before any other method runs, and replacing it sends all later calls to the new
 * target.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CanvasGraphics {

    /**
     * Null until setGraphics is called; every forwarding method dereferences it, so any call
     * before then throws NullPointerException.
     */
    private Graphics graphics;

    public final void clipRect(int x, int y, int width, int height) {
        graphics.clipRect(x, y, width, height);
    }

    public final void drawImage(Image image, int x, int y, int anchor) {
        graphics.drawImage(image, x, y, anchor);
    }

    public final void drawLine(int fromX, int fromY, int toX, int toY) {
        graphics.drawLine(fromX, fromY, toX, toY);
    }

    public final void drawRect(int x, int y, int width, int height) {
        graphics.drawRect(x, y, width, height);
    }

    // the source region always starts at the image origin; x and y are ignored
    public final void drawRegion(Image image, int x, int y, int width, int height, int transform, int anchorX, int anchorY, int anchor) {
        // In MIDP drawRegion the two arguments after transform are the destination x and y, so
        // anchorX and anchorY place the region on screen.
        graphics.drawRegion(image, 0, 0, width, height, transform, anchorX, anchorY, anchor);
    }

    public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final void fillRect(int x, int y, int width, int height) {
        graphics.fillRect(x, y, width, height);
    }

    public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public final int getClipHeight() {
        return graphics.getClipHeight();
    }

    public final int getClipWidth() {
        return graphics.getClipWidth();
    }

    public final int getClipX() {
        return graphics.getClipX();
    }

    public final int getClipY() {
        return graphics.getClipY();
    }

    public final int getColor() {
        return graphics.getColor();
    }

    public final int getTranslateX() {
        return graphics.getTranslateX();
    }

    public final int getTranslateY() {
        return graphics.getTranslateY();
    }

    public final void setClip(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    public final void setColor(int color) {
        graphics.setColor(color);
    }

    /**
     * MIDP translation accumulates, so translate(5, 0) called twice shifts the origin by 10, and
     * getTranslateX reports that total.
     */
    public final void translate(int xOff, int yOff) {
        graphics.translate(xOff, yOff);
    }

    /**
     * Returns the wrapped object itself, so color or clip changed through it is also seen through
     * this wrapper.
     */
    public final Graphics getGraphics() {
        return graphics;
    }

    public final void setGraphics(Graphics g) {
        graphics = g;
    }
}
