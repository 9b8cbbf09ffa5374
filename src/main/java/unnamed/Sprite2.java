/*
 * Abstract base for effects with a position, size and duration: subclasses advance themselves in
 * update from the elapsed time and paint in draw given the camera position.
 */
package unnamed;

public abstract class Sprite2 {
    public int x;
    public int y;
    public int w;
    public int h;
    public int duration;
    /**
     * Starts false, and nothing in this class changes it.
     */
    public boolean done = false;

    public Sprite2(int x, int y, int w, int h, int duration) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.duration = duration;
    }

    public abstract void update(int deltaTime);

    public abstract void draw(CanvasGraphics g, int cameraX, int cameraY);
}
