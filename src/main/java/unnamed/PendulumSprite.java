/*
 * Flies like its base class from near avatar a to near avatar b, freezing b for the whole effect
 * and unfreezing it when the base class reports done. At the target, each update steps swingX back
 * and forth between plus and minus amplitude, derives swingY from an ellipse, and keeps b in pose
 * 11. draw then shows the idle frame at the swing point plus a second copy mirrored through the
 * rest point. The idle timer and completion still come from the base update.
 */
package unnamed;

public final class PendulumSprite extends ChaseSprite {

    private Avatar anchor;
    private int swingX;
    private int swingY;
    private int amplitude;
    private int length;
    private int angleDeg;
    private int height;

    private int shadowX;
    private int shadowY;
    private int speed;
    private boolean forward;

    public PendulumSprite(Avatar a, Avatar b, FrameAnimation mv, FrameAnimation idle, int unused) {
        super(a.x - PlayerAvatar.itemWidth / 2 + 10, a.y - PlayerAvatar.itemHeight / 2 - 9, 25, 10, b.x - PlayerAvatar.itemWidth / 2 + 10, b.y - PlayerAvatar.itemHeight / 2 - 9, mv, idle, 3000);
        this.speed = 5000;
        this.forward = true;
        this.anchor = b;
        // The swing's half-width and half-height come from the box the base class set up.
        this.amplitude = this.w / 2;
        this.length = this.h / 2;
        this.swingX = 0;
        this.angleDeg = MathUtil.toInt(this.amplitude);
        this.anchor.setFrozen(true);
        this.maxSpeed = MathUtil.div(MathUtil.toFixed(80), MathUtil.toFixed(1000));
        this.accel = MathUtil.div(MathUtil.toFixed(80), MathUtil.toFixed(1000));
    }

    public final void update(int deltaTime) {
        if (this.x == this.destX && this.y == this.anchorX) {
            // At either end speed reverses and forward flips, so swingY changes sign and the path
            // returns along the other half of the ellipse.
            if (this.swingX >= this.amplitude) {
                this.speed = -5000;
                this.forward = !this.forward;
            }
            if (this.swingX <= -this.amplitude) {
                this.speed = 5000;
                this.forward = !this.forward;
            }

            this.angleDeg += this.speed;
            this.swingX = MathUtil.toInt(this.angleDeg);
            // point on an ellipse with half-axes amplitude and length
            this.height = (this.amplitude * this.amplitude * this.length * this.length
                    - this.length * this.length * this.swingX * this.swingX)
                    / (this.amplitude * this.amplitude);
            this.swingY = MathUtil.toInt(MathUtil.sqrt(MathUtil.toFixed(this.height)));
            if (!this.forward) {
                this.swingY = -this.swingY;
            }

            // The second copy sits diametrically opposite the first, mirrored through the rest
            // point.
            this.shadowX = -this.swingX;
            this.shadowY = -this.swingY;

            this.anchor.setPose(11);
        }

        // Runs after the swing step so the base class still advances the idle animation and ends
        // the effect after duration.
        super.update(deltaTime);
        if (this.done) {
            this.anchor.setFrozen(false);
        }
    }

    public final void draw(CanvasGraphics g, int cx, int cy) {
        if (this.done) return;

        if (this.x == this.destX && this.y == this.anchorX) {
            this.idleAnim.draw(g, this.destX - cx + this.swingX, this.anchorX - cy + this.swingY, true);
            this.idleAnim.draw(g, this.destX - cx + this.shadowX, this.anchorX - cy + this.shadowY, true);
            return;
        }
        this.movingAnim.draw(g, this.x - cx, this.y - cy, true);
    }
}
