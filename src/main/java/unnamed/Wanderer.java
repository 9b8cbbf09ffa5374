/*
 * Moves a sprite at random inside a rectangle. It waits a random pause of 1 to 10 seconds, picks a
 * random target inside margins kept from the area's edges, steps toward it on each update and
 * pauses again on arrival. While moving it draws the animation; otherwise it draws a still
 * picture, mirrored when the last target lay to the left. Selection freezes wandering and blinks
 * visibility, and a countdown from remaining, or for timed objects an alternating close icon, is
 * drawn above it.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

/**
 * Đối tượng có khả năng tự di chuyển (hoặc hiển thị trạng thái nhấp nháy) trong vùng chỉ định.
 */
public class Wanderer extends InteractiveSprite {
    public boolean moving = false;
    public boolean hidden = false;
    /**
     * Range for random targets and for the start position, inset from area by half the horizontal
     * extent plus 2 pixels on each side.
     */
    int minX;
    int maxX;
    int minY;
    int maxY;
    private int idleTimer = 0;
    public Image picture; // hình tĩnh
    /**
     * Wait before the next target, picked again at random whenever a target is chosen or reached.
     */
    int pauseTime;
    Rect area; // vùng giới hạn

    public boolean hasTarget = false; // đang có đích đến hay chưa
    public boolean timed;
    protected boolean blink;

    public int speed = 1; // tốc độ di chuyển
    public int lifeLimit;
    private int blinkTimer;
    public int remaining; // thời gian còn lại

    public Wanderer(int index, int lifeLimit, FrameAnimation firstFrame, Image picture, Rect area) {
        super(index, 0, 0, firstFrame, picture.getWidth(), picture.getHeight());
        this.picture = picture;
        this.area = area;
        this.lifeLimit = lifeLimit;
        this.pauseTime = Formatter.random(1, 10) * 1000;
        this.locked2 = true;
        // For an area at x 0 that is 100 wide, with height 20, minX is 12 and maxX is 88.
        this.minX = area.getX() + (this.height / 2 + 2);
        this.maxX = area.getX() + area.getWidth() - (this.height / 2 + 2);
        this.minY = area.getY() + (this.width / 2 + 2);
        this.maxY = area.getY() + area.getHeight() - (this.width / 2 + 2);
        this.x = Formatter.random(this.minX, this.maxX);
        this.y = Formatter.random(this.minY, this.maxY);
    }

    public Wanderer(int index, int lifeLimit, FrameAnimation f, Image img, Rect area, boolean timed, int remaining) {
        this(index, lifeLimit, f, img, area);
        this.timed = timed;
        this.remaining = remaining;
    }

    public void render(CanvasGraphics g, int xOffset, int yOffset) {
        if (!hidden) {
            // Subtracting half the horizontal extent makes x the horizontal centre of the drawn
            // image.
            int anchorX = xOffset + height / 2;
            if (moving) {
                if (sprite != null) {
                    sprite.draw(g, x - anchorX, y - yOffset, true);
                }
            } else {
                if (sprite.mirrored) {
                    // 2 = mirrored horizontally
                    g.drawRegion(picture, 0, 0, picture.getWidth(), picture.getHeight(),
                            2, x - anchorX, y - yOffset, 0);
                } else {
                    g.drawImage(picture, x - anchorX, y - yOffset, 0);
                }
            }

            // blink flips about once a second, so a timed object alternates between the close icon
            // and its countdown.
            if (timed && blink) {
                g.drawImage(ImageAssets.closeImage, x - xOffset, y - yOffset - 7, 3);
            } else if (remaining > 0) {
                // Formats remaining as minutes and two-digit seconds: 125 gives "2:05" and 600
                // gives "10:00".
                int minutes = remaining / 60;
                int seconds = remaining % 60;
                String timer;
                if (seconds > 9) {
                    timer = minutes + ":" + seconds;
                } else {
                    timer = minutes + ":0" + seconds;
                }
                ClientController.getFont().drawString(g, timer, x - xOffset, y - yOffset - 7 - ClientController.getFont().getHeight(), 17);
            }
        }
    }

    public final void update(int delta) {
        if (this.sprite != null) {
            this.sprite.advance();
        }
        this.frameTimer += delta;
        this.blinkTimer += delta;
        if (this.blinkTimer > 1000) {
            this.blinkTimer = 0;
            this.blink = !this.blink;
        }
        // The timer restarts every 400 units even when the object is not selected, but visibility
        // only toggles while it is selected.
        if (this.frameTimer > 400) {
            this.frameTimer = 0;
            if (this.selected) {
                this.visible = !this.visible;
            }
        }
        if (!this.hasTarget && !this.selected) {
            this.idleTimer += delta;
        }
        if (this.idleTimer > this.pauseTime) {
            this.idleTimer = 0;
            int nextX = Formatter.random(this.minX, this.maxX);
            int nextY = Formatter.random(this.minY, this.maxY);
            // Targets to the left of or above the area's origin are pulled back to it.
            if (nextX < this.area.getX()) {
                nextX = this.area.getX();
            }
            if (nextY < this.area.getY()) {
                nextY = this.area.getY();
            }
            this.targetX = nextX;
            this.targetY = nextY;
            this.deltaX = this.targetX - this.x;
            this.deltaY = this.targetY - this.y;
            // A target equal to the current position leaves hasTarget false, so the object stays
            // put and only a new pause is drawn.
            this.hasTarget = this.deltaX != 0 || this.deltaY != 0;
            if (this.deltaX < 0) {
                this.sprite.mirrored = true;
            } else {
                this.sprite.mirrored = false;
            }
            this.pauseTime = Formatter.random(1, 10) * 1000;
        }
        // Each axis moves by speed when that fits before the target and by one pixel otherwise;
        // with speed 3, x 10 and target 14 the steps are 13, then 14. deltaX and deltaY only fix
        // the direction chosen with the target.
        if (this.hasTarget && !this.selected && (this.deltaX != 0 || this.deltaY != 0)) {
            this.moving = true;
            if (this.x != this.targetX) {
                if (this.deltaX > 0) {
                    if ((this.x + this.speed <= this.targetX)) {
                        this.x += this.speed;
                    } else {
                        this.x++;
                    }
                } else if ((this.x - this.speed >= this.targetX)) {
                    this.x -= this.speed;
                } else {
                    this.x--;
                }
            }
            if (this.y != this.targetY) {
                if (this.deltaY > 0) {
                    if ((this.y + this.speed <= this.targetY)) {
                        this.y += this.speed;
                    } else {
                        this.y++;
                    }
                } else if ((this.y - this.speed >= this.targetY)) {
                    this.y -= this.speed;
                } else {
                    this.y--;
                }
            }
            // Arrival needs both axes to match; the object then stops animating and idleTimer
            // starts counting toward a fresh pause.
            if (this.x == this.targetX && this.y == this.targetY) {
                this.moving = false;
                this.hasTarget = false;
                this.deltaX = 0;
                this.deltaY = 0;
                this.pauseTime = Formatter.random(1, 10) * 1000;
            }
        }
    }
}
