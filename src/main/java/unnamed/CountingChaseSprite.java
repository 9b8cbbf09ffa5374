/*
 * Reuses the chase flight from a point near avatar a to a point near avatar b, using offsets built
 * from PlayerAvatar's item size. While resting it lowers the idle frame by one pixel for every 200
 * ms counted, and it unfreezes b once the base class finishes.
 */
package unnamed;

public final class CountingChaseSprite extends ChaseSprite {

    private Avatar anchor;
    private int bobCount;
    private int tick;

    public CountingChaseSprite(Avatar a, Avatar b, FrameAnimation mv, FrameAnimation idle, int unused) {
        super(a.x - PlayerAvatar.itemWidth / 2 + 10, a.y - PlayerAvatar.itemHeight / 2 - 9, 25, 10, b.x - PlayerAvatar.itemWidth / 2 + 10, b.y - PlayerAvatar.itemHeight / 2 - 6, mv, idle, 3000);
        this.bobCount = 0;
        this.tick = 0;
        this.maxSpeed = MathUtil.div(MathUtil.toFixed(80), MathUtil.toFixed(1000));
        this.accel = MathUtil.div(MathUtil.toFixed(80), MathUtil.toFixed(1000));
        this.anchor = b;
    }

    public final void update(int deltaTime) {
        // Counting starts as soon as either coordinate matches. Each 200 adds one pixel to the
        // draw offset, so 50 per call gives a pixel every fourth call, and bobCount is never
        // reset.
        if (this.x == this.destX || this.y == this.anchorX) {
            this.tick += deltaTime;
            if (this.tick >= 200) {
                ++this.bobCount;
                this.tick = 0;
            }
        }
        super.update(deltaTime);
        if (this.done) {
            this.anchor.setFrozen(false);
        }
    }

    public final void draw(CanvasGraphics g, int cx, int cy) {
        if (this.done) return;

        if (this.x == this.destX && this.y == this.anchorX) {
            // Draws at the fixed target rather than x and y, pushed down by bobCount.
            this.idleAnim.draw(g, this.destX - cx, this.anchorX - cy + this.bobCount, true);
            return;
        }
        this.movingAnim.draw(g, this.x - cx, this.y - cy, true);
    }
}
