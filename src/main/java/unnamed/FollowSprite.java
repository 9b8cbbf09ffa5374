/*
 * Keeps an animated sprite attached to another sprite. update copies the target's position before
 * running the inherited update, and render subtracts offsetX and offsetY from the view, which
 * moves the drawing that many pixels right and down from the target.
 */
package unnamed;

public class FollowSprite extends InteractiveSprite
{
    Sprite3 target;
    int offsetX;
    int offsetY;

    public FollowSprite(int id, int offsetX, int offsetY, FrameAnimation animation, Sprite3 target)
    {
        super(id, target.x, target.y, animation, 0, 0);
        this.target = target;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void render(CanvasGraphics g, int viewX, int viewY)
    {
        super.render(g, viewX - this.offsetX, viewY - this.offsetY);
    }

    public void update(int elapsed)
    {
        this.x = this.target.x;
        this.y = this.target.y;
        super.update(elapsed);
    }
}
