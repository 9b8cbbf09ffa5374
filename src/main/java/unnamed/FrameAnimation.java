/*
 * Keeps a sequence of frame images and steps through them by wall-clock time. advance must be
 * called regularly to move frameIndex, and draw paints the current frame at (x, y), mirrored
 * horizontally when mirrored is set.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class FrameAnimation {

    public Image[] frames;
    private int frameCount;
    public int frameIndex = 0;
    private long lastFrameTime = 0L;
    private int frameDelay; //thời gian tính bằng ms để chuyển đổi khung hình hiện tại (chỉ có lý nếu frameCount > 1)      
    public boolean mirrored = false;

    public FrameAnimation(int frameWidth, Image[] allFrames, int delay) {
        frames = allFrames;
        frameCount = frames.length;
        frameDelay = delay;
    }

    /**
     * With a single frame, frameCount is 1, so advance never changes frameIndex.
     */
    public FrameAnimation(int frameWidth, Image image, int delay) {
        frames = new Image[1];
        frames[0] = image;
        frameCount = 1;
        frameDelay = delay;
    }

    public final void draw(CanvasGraphics g, int x, int y, boolean anchorCenter) {
        if (mirrored) {
            // Transform 2 is the MIDP horizontal mirror (Sprite.TRANS_MIRROR).
            g.drawRegion(frames[frameIndex], 0, 0, frames[frameIndex].getWidth(),
                    frames[frameIndex].getHeight(), 2, x - 0, y, 0);
            return;
        }
        g.drawImage(frames[frameIndex], x - 0, y, 0);
    }
    /** Moves to the next frame once enough time has passed. */

    public final void advance() {
        if (frameCount > 1 && frameDelay > 0) {
            long now = System.currentTimeMillis();
            long diff = now - lastFrameTime;
            // Each frame lasts frameDelay / frameCount ms; with a delay of 400 and 4 frames it
            // changes after more than 100 ms. lastFrameTime starts at 0, so the first call always
            // advances.
            if (diff > frameDelay / frameCount) {
                frameIndex++;
                lastFrameTime = System.currentTimeMillis();
            } else {
                return;
            }
            // Wraps back to the first frame after the last one.
            if (frameIndex >= frameCount) {
                frameIndex = 0;
            }
        }
    }
}
