/*
 * Sends the target avatar toward the owner, then plays a two-frame effect over the target once it
 * arrives, or at once when there is no owner. kind chooses the image pair, and the frames are
 * mirrored for a left-facing target. When the first trigger fires, the effect copies the target's
 * position a single time and freezes the target. After the 2000 duration it unfreezes the target
 * and, for kind 0, moves the owner to state 1.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class EffectSprite extends Sprite2 {

    private InteractiveSprite owner;
    private int kind;
    private Avatar target;
    private int elapsed;
    private boolean visible;
    private boolean started;

    private Image[] frames;
    private FrameAnimation anim;

    public EffectSprite(int x, int y, int unused, int kind, Avatar target, InteractiveSprite owner) {
        super(x, y, 0, 0, 2000);
        this.elapsed = 0;
        this.visible = true;
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.target.moveTo(this.owner);

        this.frames = new Image[2];

        // Only kinds 0 to 2 fill the frame pair; the animation below needs both slots set.
        switch (this.kind) {
            case 0: {
                this.frames[0] = ImageAssets.ribbonImage;
                this.frames[1] = ImageAssets.timerImage;
                break;
            }
            case 1: {
                this.frames[0] = ImageAssets.starImage;
                this.frames[1] = ImageAssets.panelImage;
                break;
            }
            case 2: {
                this.frames[0] = ImageAssets.flagImage;
                this.frames[1] = ImageAssets.bagImage;
                break;
            }
        }

        // mirror the frames when the target faces left
        if (!this.target.facingRight) {
            this.frames[0] = Image.createImage(this.frames[0], 0, 0, this.frames[0].getWidth(), this.frames[0].getHeight(), 2);
            this.frames[1] = Image.createImage(this.frames[1], 0, 0, this.frames[1].getWidth(), this.frames[1].getHeight(), 2);
        }

        // Each frame is held for 500, so a 2000 run shows each frame twice.
        this.anim = new FrameAnimation(0, this.frames, 500);
    }

    public final void update(int deltaTime) {
        if (this.target.arrived || this.owner == null) {
            // started guards the one-time snapshot, so later moves of the target do not drag the
            // effect along.
            if (!this.started) {
                this.x = this.target.x;
                this.y = this.target.y;
                this.target.setFrozen(true);
                this.started = true;
            }
        }

        if (this.started) {
            this.anim.advance();
            this.elapsed += deltaTime;
            if (this.elapsed > this.duration) {
                this.done = true;
                this.target.setFrozen(false);

                switch (this.kind) {
                    case 0: {
                        ((StatusSprite) this.owner).setState(1);
                        break;
                    }
                }
            }
        }
    }

    public final void draw(CanvasGraphics g, int cameraX, int cameraY) {
        if (this.started && this.visible && !this.done) {
            if (this.target.facingRight) {
                this.anim.draw(g, this.x - cameraX, this.y - cameraY - 14, true);
            } else {
                // The mirrored frames are shifted left by half an item width so they line up with
                // a left-facing avatar.
                this.anim.draw(g, this.x - cameraX - PlayerAvatar.itemWidth / 2, this.y - cameraY - 14, true);
            }
        }
    }
}
