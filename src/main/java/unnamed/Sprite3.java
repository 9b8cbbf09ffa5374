/*
 * Base sprite holding position, size, an optional FrameAnimation and movement fields used by
 * subclasses. By default update advances the animation, render draws it at the position minus the
 * camera offset, and the key handlers do nothing beyond onKey returning true.
 */
package unnamed;

public class Sprite3 {
    public int index;
    public int x;
    public int y;
    public int width;
    public int height;
    public FrameAnimation sprite;
    public int prevX;
    public int prevY;
    public int targetX;
    public int deltaX;
    public int targetY;
    public int deltaY;
    public TileMapScene owner;
    public boolean selected = false;
    public boolean visible = true;
    public int frameTimer = 1;
    String text = "";
    public boolean textSet = false;
    public boolean locked = false;

    public Margin bounds = new Margin(0, 0, 0, 0);

    /**
     * The fifth argument is stored in height and the sixth in width; getCenterX adds half of
     * height to x and getCenterY adds half of width to y, so height acts as the horizontal size.
     */
    public Sprite3(int index, int x, int y, FrameAnimation sprite, int height, int width) {
        this.index = index;
        this.x = x;
        this.y = y;
        this.sprite = sprite;
        this.width = width;
        this.height = height;
        this.owner = null;
    }

    public final void setText(String text) {
        // textSet records that setText has been called, even with an empty string.
        textSet = true;
        this.text = text;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }


    public void update(int delta) {
        if (sprite != null) {
            sprite.advance();
        }
    }

    public boolean onKey(int key) {
        return true;
    }

    public boolean isPressed(int key) {
        return false;
    }

    public boolean isReleased(int key) {
        return false;
    }

    public void render(CanvasGraphics g, int offsetX, int offsetY) {
        if (sprite != null) {
            sprite.draw(g, x - offsetX, y - offsetY, true);
        }
    }


    public int getWidth2() {
        return width;
    }

    public int getCenterX() {
        return x + height / 2;
    }

    public int getCenterY() {
        return y + width / 2;
    }
}
