/*
 * Moves a cursor between linked MenuItem gates on key presses and draws the active screen's head
 * part over the current gate, bobbing it by one pixel. Key -16 reports the current gate to control
 * as a "gate_selected" event.
 */
package unnamed;

import net.norvovo.GameSession;

/**
 * Con trỏ đánh dấu các cổng sang khu vực khác.
 */
public final class Selector extends Sprite3 {
    private boolean showFirst = true;
    public MenuItem gate; // cổng đang được trỏ
    public BaseScreen2 control;
    private long moveTimer = 0;

    public Selector(int idx, int x, int y) {
        super(0, x, y, null, 0, 0);
    }

    public final void render(CanvasGraphics g, int xOffset, int yOffset) {
        if (showFirst) {
            yOffset++;
        }
        GameSession.getActiveScreen().headPart.draw(g, this.x - xOffset + PlayerAvatar.itemWidth / 2, this.y - yOffset - PlayerAvatar.itemOffset / 2, true);
    }

    public final boolean onKey(int key) {
        // Clears the old gate's flag first so that only the gate under the cursor stays flagged;
        // gate and the neighbour link that is followed must not be null.
        gate.selected3 = false;
        switch (key) {
            case -16:
                control.onEvent("gate_selected", new Object[]{this.gate});
                break;
            case -8:
                this.gate = this.gate.left;
                break;
            case -4:
                this.gate = this.gate.right;
                break;
            case -2:
                this.gate = this.gate.down;
                break;
            case -1:
                this.gate = this.gate.up;
                break;
        }
        this.gate.selected3 = true;
        this.x = this.gate.x;
        this.y = this.gate.y;
        return super.onKey(key);
    }

    public final void update(int delta) {
        super.update(delta);
        // Counts fixed steps of 10 regardless of delta, so showFirst flips on every sixth update
        // (10, 20, ... 60 > 50).
        this.moveTimer += 10L;
        if (this.moveTimer > 50) {
            this.moveTimer = 0;
            this.showFirst = (!this.showFirst);
        }
    }
}
