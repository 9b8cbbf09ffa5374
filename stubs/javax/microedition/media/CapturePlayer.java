// Stand-in for a phone camera: a Player for capture:// locators whose VideoControl snapshot is a blank PNG.
package javax.microedition.media;

import java.util.Vector;

import javax.microedition.media.control.VideoControl;

final class CapturePlayer implements Player {

    // 160x120 grey PNG
    private static final byte[] BLANK_PNG = {
        -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82,
        0, 0, 0, -96, 0, 0, 0, 120, 8, 0, 0, 0, 0, 80, -55, -90,
        -77, 0, 0, 0, 101, 73, 68, 65, 84, 120, -38, -19, -50, 49, 1, 0,
        0, 12, 2, 32, -93, 27, -35, 16, 123, 118, 64, 2, -46, -25, 34, 40,
        40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40,
        40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40,
        40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40,
        40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40,
        40, 40, 40, 40, 40, 40, 40, 40, 120, 55, 57, -21, -126, 44, 6, 1,
        46, 83, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126,    };

    private final String locator;
    private final Vector listeners = new Vector();
    private final CaptureControl videoControl = new CaptureControl();
    private int state = UNREALIZED;
    private int loopCount = 1;

    CapturePlayer(String locator) {
        this.locator = locator;
    }

    public void realize() throws MediaException {
        checkClosed();
        if (this.state == UNREALIZED) {
            this.state = REALIZED;
        }
    }

    public void prefetch() throws MediaException {
        realize();
        if (this.state == REALIZED) {
            this.state = PREFETCHED;
        }
    }

    public void start() throws MediaException {
        prefetch();
        if (this.state != STARTED) {
            this.state = STARTED;
            notifyListeners(PlayerListener.STARTED, new Long(0));
        }
    }

    public void stop() throws MediaException {
        checkClosed();
        if (this.state == STARTED) {
            this.state = PREFETCHED;
            notifyListeners(PlayerListener.STOPPED, new Long(0));
        }
    }

    public void deallocate() {
        if (this.state == STARTED) {
            this.state = PREFETCHED;
        }
        if (this.state == PREFETCHED) {
            this.state = REALIZED;
        }
    }

    public void close() {
        if (this.state != CLOSED) {
            this.state = CLOSED;
            notifyListeners(PlayerListener.CLOSED, null);
        }
    }

    /**
     * The requested time is ignored and 0 is always returned, unlike a JSR-135 player, which seeks
     * and returns the time it actually set.
     */
    public long setMediaTime(long now) throws MediaException {
        checkClosed();
        return 0;
    }

    public long getMediaTime() {
        return TIME_UNKNOWN;
    }

    public int getState() {
        return this.state;
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return this.locator.startsWith("capture://image") ? "image/png" : "video/x-capture";
    }

    /**
     * Any count is accepted, even 0 or while the player is started, unlike JSR-135, which throws
     * IllegalArgumentException for 0 and IllegalStateException while started.
     */
    public void setLoopCount(int count) {
        this.loopCount = count;
    }

    public void addPlayerListener(PlayerListener listener) {
        if (listener != null) {
            this.listeners.addElement(listener);
        }
    }

    public void removePlayerListener(PlayerListener listener) {
        this.listeners.removeElement(listener);
    }

    public Control[] getControls() {
        return new Control[] { this.videoControl };
    }

    public Control getControl(String type) {
        if ("VideoControl".equals(type) || "javax.microedition.media.control.VideoControl".equals(type)) {
            return this.videoControl;
        }
        return null;
    }

    private void checkClosed() {
        if (this.state == CLOSED) {
            throw new IllegalStateException("closed");
        }
    }

    private void notifyListeners(String event, Object data) {
        for (int i = 0; i < this.listeners.size(); i++) {
            ((PlayerListener) this.listeners.elementAt(i)).playerUpdate(this, event, data);
        }
    }

    private final class CaptureControl implements VideoControl {
        private int mode = -1;
        private boolean visible;
        private boolean fullScreen;
        private int x;
        private int y;
        private int width = 160;
        private int height = 120;

        /**
         * Any mode and argument are accepted and null is returned, unlike JSR-135, which rejects
         * unknown modes and returns a GUI object for USE_GUI_PRIMITIVE.
         */
        public Object initDisplayMode(int mode, Object arg) {
            if (this.mode != -1) {
                throw new IllegalStateException("display mode already set");
            }
            this.mode = mode;
            return null;
        }

        public void setDisplayLocation(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public void setDisplaySize(int width, int height) throws MediaException {
            if (width < 1 || height < 1) {
                throw new IllegalArgumentException();
            }
            this.width = width;
            this.height = height;
        }

        public void setDisplayFullScreen(boolean fullScreenMode) throws MediaException {
            this.fullScreen = fullScreenMode;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        /**
         * Every call returns the same fixed PNG bytes, unlike a real device, which captures the
         * camera's current frame.
         */
        public byte[] getSnapshot(String imageType) throws MediaException {
            if (state == CLOSED) {
                throw new IllegalStateException("closed");
            }
            if (imageType != null && !imageType.equals("encoding=png") && !imageType.equals("image/png")) {
                throw new MediaException("unsupported snapshot type " + imageType);
            }
            byte[] copy = new byte[BLANK_PNG.length];
            System.arraycopy(BLANK_PNG, 0, copy, 0, copy.length);
            return copy;
        }
    }
}
