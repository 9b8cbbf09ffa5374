package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VideoControl;

public final class VideoCanvas extends Canvas {

    // hiển thị video trực tiếp trên canvas, chừa viền 2 px; nếu không được thì toàn màn hình
    public VideoCanvas(BaseScreen2 s, VideoControl video) {
        int w = getWidth();
        int h = getHeight();        
        int margin = 2;
        // MMAPI requires initDisplayMode before the display location and size are set.
        video.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, (Object) this);
        try {
            video.setDisplayLocation(margin, margin);
            video.setDisplaySize(w - 2 * margin, h - 2 * margin);
        } catch (MediaException e) {
            // Falls back to full screen if sizing fails. If that also fails, the video keeps the
            // player's own placement.
            try {
                video.setDisplayFullScreen(true);
            } catch (MediaException e2) {
            }
        }
        video.setVisible(true);        
    }

    /** Vẽ khung viền xanh quanh vùng video. */
    public final void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        g.setColor(0x00ff00);
        // Two 1 px rectangles give a 2 px green frame, matching the 2 px margin left around the
        // video.
        g.drawRect(0, 0, w - 1, h - 1);
        g.drawRect(1, 1, w - 3, h - 3);
    }

    public final void keyPressed(int keyCode) {
        getGameAction(keyCode);
    }
}
