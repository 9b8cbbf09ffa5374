/*
 * Flies a sprite from its start position to the point (destX, anchorX) using fixed-point
 * acceleration, then plays an idle animation there until duration runs out and marks itself done.
 * The constructor works out direction components once. Each update adds them into velX and velY,
 * moves posX and posY by those velocities, and copies the rounded values back into x and y. draw
 * uses the same at-target test as update to choose between the idle and moving animations.
 * Subclasses reuse this flight and add their own behaviour once the sprite reaches the target.
 */
package unnamed;

public class ChaseSprite extends Sprite2 {
    /**
     * Target x. It pairs with anchorX to build targetPoint and is compared with x in update and
     * draw to detect arrival.
     */
    int destX;
    /**
     * Acts as the target y: targetPoint takes it as its y, and every arrival test compares it with
     * y.
     */
    int anchorX;
    FrameAnimation movingAnim;
    FrameAnimation idleAnim;
    // fixed-point position
    private int posX;
    private int posY;
    /**
     * Direction components set once in the constructor; update drives x from speedY and y from the
     * negated speedX.
     */
    private int speedX;
    private int speedY;
    // fixed-point velocity
    private int velX;
    private int velY;
    /**
     * Velocity ceiling of 80 over 1000 in fixed point, 0.08 per unit of deltaTime; subclasses
     * assign the same value again.
     */
    public int maxSpeed = MathUtil.div(MathUtil.toFixed(80), MathUtil.toFixed(1000));
    /**
     * Added to the velocity each call after being scaled by deltaTime and one direction component.
     */
    public int accel = MathUtil.div(MathUtil.toFixed(80), MathUtil.toFixed(1000));
    private Point targetPoint;
    /**
     * Time spent resting at the target; once it exceeds duration the sprite finishes.
     */
    private int elapsed = 0;

    public ChaseSprite(int x, int y, int w, int h, int destX, int anchorX,
                                  FrameAnimation mvA, FrameAnimation idleAnim, int duration) {
        // The superclass always receives a 25 by 10 box, whatever the caller passes for w and h.
        super(x, y, 25, 10, duration);
        this.destX = destX;
        this.anchorX = anchorX;
        this.movingAnim = mvA;
        this.idleAnim = idleAnim;

        this.targetPoint = new Point(destX, anchorX);

        // Seeds the fixed-point position from the integer start, so the first step begins exactly
        // at x, y.
        this.posX = MathUtil.toFixed(this.x);
        this.posY = MathUtil.toFixed(this.y);

        // d is the straight-line distance from the start to the target, in fixed point.
        int d = MathUtil.sqrt(MathUtil.mul(MathUtil.toFixed(this.x) - MathUtil.toFixed(this.targetPoint.x),
                MathUtil.toFixed(this.x) - MathUtil.toFixed(this.targetPoint.x))
                + MathUtil.mul(MathUtil.toFixed(this.y) - MathUtil.toFixed(this.targetPoint.y),
                MathUtil.toFixed(this.y) - MathUtil.toFixed(this.targetPoint.y)));

        // dx repeats the expression for d, so the two are equal and speedX below is d divided by
        // itself, with a sign.
        int dx = MathUtil.sqrt(MathUtil.mul(MathUtil.toFixed(this.x) - MathUtil.toFixed(this.targetPoint.x),
                MathUtil.toFixed(this.x) - MathUtil.toFixed(this.targetPoint.x))
                + MathUtil.mul(MathUtil.toFixed(this.y) - MathUtil.toFixed(this.targetPoint.y),
                MathUtil.toFixed(this.y) - MathUtil.toFixed(this.targetPoint.y)));

        // dy is the horizontal gap alone, because the y terms cancel; the vertical difference
        // never enters it.
        int dy = MathUtil.sqrt(MathUtil.mul(MathUtil.toFixed(this.targetPoint.x) - MathUtil.toFixed(this.x),
                MathUtil.toFixed(this.targetPoint.x) - MathUtil.toFixed(this.x))
                + MathUtil.mul(MathUtil.toFixed(this.y) - MathUtil.toFixed(this.y),
                MathUtil.toFixed(this.y) - MathUtil.toFixed(this.y)));

        // pick the signs of the direction components from the quadrant of the target
        if (this.x < this.targetPoint.x && this.y == this.targetPoint.y) {
            // Across all eight branches, speedY takes the sign that moves x toward the target and
            // -speedX the sign that moves y toward it, which is the pairing update relies on.
            this.speedX = MathUtil.div(dx, d);
            this.speedY = MathUtil.div(dy, d);
        } else if (this.x > this.targetPoint.x && this.y == this.targetPoint.y) {
            this.speedY = MathUtil.div(-dy, d);
            this.speedX = MathUtil.div(dx, d);
        } else if (this.x == this.targetPoint.x && this.y >= this.targetPoint.y) {
            // Same column as the target with the target above: dy is zero, so speedY is zero,
            // while speedX is positive and -speedX pulls y upward.
            this.speedY = MathUtil.div(dy, d);
            this.speedX = MathUtil.div(dx, d);
        } else if (this.x == this.targetPoint.x && this.y <= this.targetPoint.y) {
            this.speedY = MathUtil.div(dy, d);
            this.speedX = MathUtil.div(-dx, d);
        } else if (this.x < this.targetPoint.x && this.y > this.targetPoint.y) {
            this.speedX = MathUtil.div(dx, d);
            this.speedY = MathUtil.div(dy, d);
        } else if (this.x > this.targetPoint.x && this.y > this.targetPoint.y) {
            this.speedX = MathUtil.div(dx, d);
            this.speedY = MathUtil.div(-dy, d);
        } else if (this.x < this.targetPoint.x && this.y < this.targetPoint.y) {
            // Example: start (0,0) and target (3,4) land here with d=5, dx=5, dy=3, so speedX is
            // -5/5 and speedY is 3/5, and update then grows both velX and velY in the positive
            // direction.
            this.speedX = MathUtil.div(-dx, d);
            this.speedY = MathUtil.div(dy, d);
        } else if (this.x > this.targetPoint.x && this.y < this.targetPoint.y) {
            this.speedX = MathUtil.div(-dx, d);
            this.speedY = MathUtil.div(-dy, d);
        }
    }

    public void update(int deltaTime) {
        // A finished sprite neither moves nor counts idle time.
        if (this.done) {
            return;
        }

        // At the target only the idle animation and the timer advance. With duration 3000 and 50
        // per call, elapsed first exceeds 3000 at 3050, on the 61st call.
        if (this.x == this.destX && this.y == this.anchorX) {
            this.idleAnim.advance();
            this.elapsed = this.elapsed + deltaTime;
            if (this.elapsed > duration) {
                this.done = true;
                return;
            }
            return;
        }

        this.movingAnim.advance();

        if (this.targetPoint.x != this.x) {
            // x acceleration scales with speedY, whose size is the horizontal share of the
            // distance, so a mostly vertical trip gains x speed slowly.
            int k = MathUtil.mul(MathUtil.mul(this.accel, MathUtil.toFixed(deltaTime)), this.speedY);
            this.velX = MathUtil.add(this.velX, k);
            // Past the ceiling, velX is replaced by maxSpeed times deltaTime, which becomes a
            // per-call step: 0.08 with deltaTime 50 gives 4 pixels.
            if (this.velX > this.maxSpeed) {
                this.velX = MathUtil.mul(this.maxSpeed, MathUtil.toFixed(deltaTime));
            } else if (this.velX < -this.maxSpeed) {
                this.velX = -MathUtil.mul(this.maxSpeed, MathUtil.toFixed(deltaTime));
            }

            // move by the velocity unless it would overshoot; then creep by one pixel
            if (this.velX < 0) {
                if (MathUtil.toInt(MathUtil.add(this.posX, this.velX)) > this.targetPoint.x) {
                    this.posX = MathUtil.add(this.posX, this.velX);
                } else {
                    this.posX = MathUtil.add(this.posX, MathUtil.toFixed(-1));
                }
            } else if (MathUtil.toInt(MathUtil.add(this.posX, this.velX)) < this.targetPoint.x) {
                this.posX = MathUtil.add(this.posX, this.velX);
            } else {
                this.posX = MathUtil.add(this.posX, MathUtil.toFixed(1));
            }
            // x changes only through posX here, so once x equals targetPoint.x this block is
            // skipped and the x axis stays still.
            this.x = MathUtil.toInt(this.posX);
        }

        if (this.targetPoint.y != this.y) {
            // y uses -speedX with the same clamp and overshoot rules as x, so the two axes can
            // arrive on different calls.
            int k = MathUtil.mul(MathUtil.mul(this.accel, MathUtil.toFixed(deltaTime)), -this.speedX);
            this.velY = MathUtil.add(this.velY, k);
            if (this.velY > this.maxSpeed) {
                this.velY = MathUtil.mul(this.maxSpeed, MathUtil.toFixed(deltaTime));
            } else if (this.velY < -this.maxSpeed) {
                this.velY = -MathUtil.mul(this.maxSpeed, MathUtil.toFixed(deltaTime));
            }

            if (this.velY < 0) {
                if (MathUtil.toInt(MathUtil.add(this.posY, this.velY)) > this.targetPoint.y) {
                    this.posY = MathUtil.add(this.posY, this.velY);
                } else {
                    this.posY = MathUtil.add(this.posY, MathUtil.toFixed(-1));
                }
            } else if (MathUtil.toInt(MathUtil.add(this.posY, this.velY)) < this.targetPoint.y) {
                this.posY = MathUtil.add(this.posY, this.velY);
            } else {
                this.posY = MathUtil.add(this.posY, MathUtil.toFixed(1));
            }

            this.y = MathUtil.toInt(this.posY);
        }
    }

    public void draw(CanvasGraphics g, int cameraX, int cameraY) {
        if (this.done) return;

        // Uses the same arrival test as update, so the animation drawn is the one being advanced.
        if (this.x == this.destX && this.y == this.anchorX) {
            this.idleAnim.draw(g, this.x - cameraX, this.y - cameraY, true);
            return;
        }
        this.movingAnim.draw(g, this.x - cameraX, this.y - cameraY, true);
    }
}
