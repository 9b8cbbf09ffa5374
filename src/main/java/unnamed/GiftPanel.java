/*
 * An Avatar that stands in for a special character instead of drawing itself normally. When its
 * title is "THAN TAI", the constructor dresses owner2 with shoe and sock sprites and lets it
 * ignore bounds. render then draws owner2's body at this panel's position with a fortune icon
 * beside it. setMenuType builds the radial menu for menu kinds 100 to 103. Kind 100 carries
 * buttons with ids 101 and 102, the same values as two other menu kinds. update advances the base
 * avatar and cycles any frames on a 500 timer.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class GiftPanel extends Avatar {

    private String title;
    private Image[] frames;
    private int frameIndex;
    private int frameTimer2;

    public GiftPanel(int x, int y, int facingRight, PlayerAvatar owner2, String title) {
        super(x, y, facingRight, owner2);
        this.frames = new Image[0];
        this.frameTimer2 = 0;
        this.title = title;
        if (this.title.equals("THAN TAI")) {
            this.owner2.setFront(SpriteBank.shoeSprite);
            this.owner2.setBodyOverlay(SpriteBank.sockSprite);
            this.ignoreBounds = true;
        }
        // owner2 is marked inactive here and again on every render of a "THAN TAI" panel.
        this.owner2.active = false;
    }

    public final int getWidth2() {
        return 99999;
    }

    public final void render(final CanvasGraphics g, int cx, final int cy) {
        // A hidden panel draws nothing, not even its overlays.
        if (this.hidden) return;

        if (this.selected) {
            if (this.visible) {
                // Anchor 33 is Graphics.HCENTER | Graphics.BOTTOM, so the bubble's bottom centre
                // sits above the head. It is placed one pixel higher while visible is true.
                g.drawImage(Resources.headBubble, this.x - cx, this.y - cy - this.height - 1, 33);
            } else {
                g.drawImage(Resources.headBubble, this.x - cx, this.y - cy - this.height, 33);
            }
        }
        if (this.title.equals("THAN TAI")) {
            this.owner2.active = false;
            this.owner2.draw(g, this.x - cx, this.y - cy, false, this.facingRight);
            if (!this.facingRight) {
                // Lowering cx by 10 moves the icon 10 pixels right for a left-facing panel. The
                // overlays below receive the same shifted cx.
                cx -= 10;
            }
            // Anchor 0 places the icon by its top-left corner, 20 pixels left of and 4 pixels
            // above the panel's x, y.
            g.drawImage(Resources.fortuneIcon, this.x - cx - 20, this.y - cy - 4, 0);
        }
        this.drawOverlays(g, cx, cy);
    }

    public final void setMenuType(final int kind) {
        MenuButton[] buttons = null;
        switch (kind) {
            case 100: {
                // Top-level menu. The buttons with ids 101 and 102 match the kinds of the submenus
                // built below.
                buttons = new MenuButton[7];
                buttons[0] = new MenuButton(101, "Ha\u0300nh \u0111\u00f4\u0323ng", Resources.actionIcon);
                buttons[1] = new MenuButton(102, "Ca\u0309m xu\u0301c", Resources.emotionIcon);
                buttons[2] = new MenuButton(17, "T\u1eb7ng Koin", Resources.koinIcon);
                buttons[3] = new MenuButton(18, "T\u1eb7ng d\u00e9p", Resources.slipperIcon);
                buttons[4] = new MenuButton(20, "T\u1eb7ng tr\u1ee9ng", Resources.eggIcon);
                buttons[5] = new MenuButton(19, "T\u1eb7ng tim", Resources.heartIcon);
                buttons[6] = new MenuButton(25, "T\u1eb7ng tuy\u1ebft", Resources.heartIcon);
                break;
            }
            case 101: {
                buttons = new MenuButton[6];
                // The slots are filled out of order, but the array index alone fixes each button's
                // place in the wheel.
                buttons[2] = new MenuButton(105, "Chat ri\u00eang", Resources.chatIcon);
                buttons[1] = new MenuButton(3, "K\u1ebft b\u1ea1n", Resources.addFriendIcon);
                buttons[0] = new MenuButton(0, "N\u00e9m d\u00e9p", Resources.slipperIcon);
                buttons[4] = new MenuButton(1, "Tr\u00e1i tim", Resources.heartIcon);
                buttons[3] = new MenuButton(16, "N\u00e9m tr\u1ee9ng", Resources.eggIcon);
                buttons[5] = new MenuButton(24, "N\u00e9m tuy\u1ebft", Resources.snowIcon);
                break;
            }
            case 102: {
                buttons = new MenuButton[6];
                buttons[0] = new MenuButton(6, "Choa\u0301ng", SpriteBank.badgeSprite.icon);
                buttons[1] = new MenuButton(10, "Vui ve\u0309", SpriteBank.jawSprite.icon);
                buttons[2] = new MenuButton(7, "\u0110ang y\u00eau", SpriteBank.chin.icon);
                buttons[3] = new MenuButton(9, "T\u01b0\u0301c gi\u00e2\u0323n", SpriteBank.lipSprite.icon);
                buttons[4] = new MenuButton(11, "\u0110au kh\u00f4\u0309", SpriteBank.cheekSprite.icon);
                buttons[5] = new MenuButton(8, "H\u00f4n", SpriteBank.browSprite.icon);
                break;
            }
            case 103: {
                buttons = new MenuButton[5];
                buttons[0] = new MenuButton(104, "T\u00e1n g\u1eabu", Resources.chitchatIcon);
                buttons[1] = new MenuButton(30, "T\u00fai \u0111\u1ed3", Resources.bagIcon);
                buttons[2] = new MenuButton(2, "Nh\u00e0 ri\u00eang", Resources.homeIcon);
                buttons[3] = new MenuButton(31, "H\u00f2m th\u01b0", Resources.mailIcon);
                buttons[4] = new MenuButton(33, "B\u1ea1n b\u00e8", Resources.chatIcon);
                break;
            }
        }
        // An unknown kind leaves buttons null, so the menu already held is kept and only
        // refreshed.
        if (buttons != null) {
            this.menu = new SpinWheel(36, buttons);
        }
        // refresh runs whenever any menu exists, whether it was just built or kept from an earlier
        // call.
        if (this.menu != null) {
            this.menu.refresh();
        }
    }

    public final void update(final int deltaTime) {
        super.update(deltaTime);
        // Frames advance only when the array is non-empty, which also guards the modulo-like wrap
        // below against a zero length.
        if (this.frames.length > 0) {
            this.frameTimer2 += deltaTime;
            if (this.frameTimer2 > 500) {
                this.frameTimer2 = 0;
                ++this.frameIndex;
                // Wraps to the first frame, e.g. with three frames the index goes 0, 1, 2, 0.
                if (this.frameIndex >= this.frames.length) {
                    this.frameIndex = 0;
                }
            }
        }
    }
}
