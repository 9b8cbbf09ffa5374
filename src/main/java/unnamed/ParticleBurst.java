/*
 * Freezes the target avatar, then reveals ten particles one at a time at fixed offsets, adding one
 * each time the timer passes 120. Once all ten show, they blink, toggling each time the timer
 * passes 100. After 1500 of blinking the sprite is marked done and the target is unfrozen. Offsets
 * are measured from a corner one item size up and left of the target, minus a further 30 in each
 * axis applied in draw.
 */
package unnamed;

public final class ParticleBurst extends Sprite2 {

    private FrameAnimation anim;
    private Avatar target;
    private int[] offsetsX;
    private int[] offsetsY;
    private int step;
    private int timer;
    private boolean flag;
    private int elapsed;
    private int offsetX;
    private int offsetY;

    public ParticleBurst(Avatar target, FrameAnimation anim, int mode) {
        super(target.x - PlayerAvatar.itemWidth, target.y - PlayerAvatar.itemHeight, 0, 0, 1500);
        // Parallel tables: particle i is drawn at offsetsX[i], offsetsY[i]; both hold exactly ten
        // entries to match step's ceiling.
        this.offsetsX = new int[10];
        this.offsetsY = new int[10];
        this.step = 0;
        this.timer = 0;
        this.flag = true;
        this.elapsed = 0;
        this.offsetX = 30;
        this.offsetY = 30;
        this.offsetsX[0] = 51;
        this.offsetsX[1] = 77;
        this.offsetsX[2] = 98;
        this.offsetsX[3] = 95;
        this.offsetsX[4] = 75;
        this.offsetsX[5] = 52;
        this.offsetsX[6] = 27;
        this.offsetsX[7] = 8;
        this.offsetsX[8] = 4;
        this.offsetsX[9] = 25;
        this.offsetsY[0] = 9;
        this.offsetsY[1] = 2;
        this.offsetsY[2] = 21;
        this.offsetsY[3] = 50;
        this.offsetsY[4] = 71;
        this.offsetsY[5] = 81;
        this.offsetsY[6] = 70;
        this.offsetsY[7] = 50;
        this.offsetsY[8] = 22;
        this.offsetsY[9] = 3;
        this.target = target;
        this.anim = anim;
        this.duration = 1500;
        target.setFrozen(true);
    }

    public final void update(int deltaTime) {
        this.timer = this.timer + deltaTime;
        // With 50 per call the timer passes 120 on every third call, so all ten particles are
        // shown after about 1500.
        if (this.timer > 120 && this.step != 10) {
            this.timer = 0;
            // step stops at 10, which keeps draw's loop inside the ten-entry tables.
            if (this.step < 10) {
                ++this.step;
            }
        }
        // once all particles are shown, blink them
        if (this.timer > 100 && this.step == 10) {
            this.timer = 0;
            this.flag = !this.flag;
        }
        // duration is counted only after the reveal, so the whole effect lasts the reveal time
        // plus 1500.
        if (this.step == 10) {
            this.elapsed += deltaTime;
        }
        if (this.step == 10 && this.elapsed > this.duration) {
            this.done = true;
            this.target.setFrozen(false);
        }
    }

    public final void draw(CanvasGraphics g, int cx, int cy) {
        // Adding 30 to the camera offsets shifts every particle 30 pixels up and left on screen.
        cx += this.offsetX;
        cy += this.offsetY;
        if (this.flag && !this.done) {
            for (int i = 0; i < this.step; ++i) {
                this.anim.draw(g, this.x - cx + this.offsetsX[i], this.y - cy + this.offsetsY[i], true);
            }
        }
    }
}
