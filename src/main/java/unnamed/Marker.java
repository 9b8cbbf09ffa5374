/*
 * Draws a map marker image of one of three kinds standing on a grid cell. The constructor picks
 * the image from kind and places it from the cell's pixel point. While selected, update blinks the
 * marker; otherwise it toggles a one-pixel bob that render applies through the camera offset.
 */
package unnamed;

public final class Marker extends Sprite3 {
    private int hideTimer;
    private int phase = 0;
    public int col;
    public int row;
    public int kind;
    private boolean toggled;

    /**
     * Subtracting phase from the camera y moves the drawn image phase pixels down the screen, so
     * phase 1 draws it one pixel lower.
     */
    public final void render(CanvasGraphics g, int camX, int camY) {
        super.render(g, camX, camY - phase);
    }

    public Marker(int idx, int kind, int col, int row) {
        super(idx, 0, 0, null, 0, 0);
        this.col = col;
        this.row = row;
        this.kind = kind;
        switch (kind) {
            case 2: {
                this.sprite = new FrameAnimation(0, Resources.markerKind2Image, 0);
                break;
            }
            case 3: {
                this.sprite = new FrameAnimation(0, Resources.markerKind3Image, 0);
                break;
            }
            case 4: {
                this.sprite = new FrameAnimation(0, Resources.markerKind4Image, 0);
                break;
            }
            default: {
                this.sprite = new FrameAnimation(0, Resources.markerKind2Image, 0);
                break;
            }
        }
        // Centres the image horizontally on the cell point and puts its bottom edge on it; a 16x20
        // frame at cell point (100, 60) gets x 92 and y 40.
        this.x = GridCursor.cellToPixel(col, row).x - this.sprite.frames[0].getWidth() / 2;
        this.y = GridCursor.cellToPixel(col, row).y - this.sprite.frames[0].getHeight();
    }

    public final void update(int delta) {
        super.update(delta);
        // hideTimer keeps growing while selected, so the first unselected update afterwards bobs
        // at once.
        this.hideTimer += delta;
        if (this.selected) {
            this.frameTimer += delta;
            if (this.frameTimer > 400) {
                this.frameTimer = 0;
                this.visible = !this.visible;
            }
        } else if (this.hideTimer > 400) {
            // bob up and down by one pixel
            if (this.toggled) {
                this.phase = 1;
            } else {
                this.phase = 0;
            }
            this.toggled = !this.toggled;
            this.hideTimer = 0;
        }
    }
}
