package unnamed;

import dalnerel.controller.ClientController;

/**
 * Shows a looping 8-frame spinner after a delay, and switches off its screen's overlay once the
 * timeout passes.
 */
public final class LoadingIndicator {
    private int x2;
    private int y2;
    private int x = 1;
    private BaseScreen2 screen;
    private int elapsed = 0;
    private int timeout = 8000;
    private int animated = 0;
    private int step = 0;

    /**
     * Khởi tạo với màn hình sở hữu và vị trí hiển thị
     * 
     * @param baseScreen Màn hình sở hữu
     * @param x2 Tọa độ x hiển thị
     * @param y2 Tọa độ y hiển thị
     */
    public LoadingIndicator(BaseScreen2 baseScreen, int x2, int y2) {
        this.x2 = x2;
        this.y2 = y2;
        this.screen = baseScreen;
        
        // Các màn hình này không vẽ khung nền và chữ
        if (baseScreen instanceof TableScreen2
                || baseScreen instanceof RoomScreen
                || baseScreen instanceof ListScreen) {
            this.animated = 1;
        }
    }

    /**
     * Vẽ đối tượng tải
     * 
     * @param g Đồ họa cần vẽ
     */
    public final void paint(CanvasGraphics g) {
        // Nothing is drawn until 1500 ms have gathered since the last reset, so a load that
        // finishes sooner shows nothing.
        if (this.elapsed < 1500) {
            return;
        }
        if (this.animated == 0) {
            g.setColor(0);
            ClientController.fillBox(g, 5, this.y2 - 25, ClientController.screenWidth - 10, 75);
            g.setColor(13421772);
            ClientController.drawBox(g, 5, this.y2 - 25, ClientController.screenWidth - 10, 75);
            ClientController.defaultFont().drawString(g, "\u0110ang t\u1ea3i...", ClientController.screenWidth / 2, this.y2 + 25, 3);
        }
        // show one 16x16 frame of the sprite strip
        g.setClip(this.x2, this.y2, 16, 16);
        // Shift binds looser than minus, so this is (x - 1) * 16; frame 3 starts 32 px into the
        // strip.
        int frameOffset = this.x - 1 << 4;
        g.translate(-frameOffset, 0);
        g.drawImage(Resources.loadingSprite, this.x2, this.y2, 0);
        // Undo the shift before resetting the clip, or later drawing would be offset.
        g.translate(frameOffset, 0);
        g.setClip(0, 0, ClientController.screenWidth, ClientController.screenHeight);
    }

    /**
     * Đặt lại đối tượng
     */
    public final void reset() {
        this.step = 0;
        this.elapsed = 0;
    }

    /**
     * @param delta Tick cần cập nhật
     */
    public final void tick(int delta) {
        this.elapsed += delta;
        this.step += delta;
        // A frame advances once more than 100 ms of ticks gather; the surplus is dropped, not
        // carried over.
        if (this.step > 100) {
            this.step = 0;
            ++this.x;
            if (this.x > 8) {
                this.x = 1;
            }
        }
        // After 8000 ms without a reset the overlay is turned off and the count starts again.
        if (this.elapsed > this.timeout) {
            this.elapsed = 0;
            this.screen.setOverlayActive(false);
        }
    }
}
