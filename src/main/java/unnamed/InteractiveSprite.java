/*
 * Extends Sprite3 with a selection marker, a blink flag and a box hit test. While selected, update
 * flips visible each time more than 400 has accumulated in frameTimer. drawMarker reads that flag
 * to shift the selection arrow by one pixel. collidesWith checks whether any corner of the other
 * sprite lies inside this sprite's box shrunk by bounds, and locked2 turns collisions off
 * entirely.
 */
package unnamed;

public class InteractiveSprite extends Sprite3
{
    public boolean locked2 = false;
    public boolean disabled = false;
    
    public InteractiveSprite(int id, int x, int y, FrameAnimation animation, int width, int height)
    {
        super(id, x, y, animation, width, height);
    }

    public void render(CanvasGraphics g, int offsetX, int offsetY)
    {
        this.drawMarker(g, offsetX, offsetY);
        super.render(g, offsetX, offsetY);
    }

    public final void drawMarker(CanvasGraphics g, int offsetX, int offsetY)
    {
        if (this.textSet && this.selected)
        {
            // The marker bobs up and down by one pixel while selected.
            if (this.visible)
            {
                // Anchor 33 is bottom and horizontal centre, so the arrow's tip sits centred over
                // the sprite at its top edge.
                g.drawImage(Resources.selectionArrow, this.x - offsetX + this.height / 2, this.y - offsetY - 1, 33);
            }
            else
            {
                g.drawImage(Resources.selectionArrow, this.x - offsetX + this.height / 2, this.y - offsetY, 33);
            }
        }

    }

    public boolean collidesWith(Sprite3 other)
    {
        return this.locked2 ? false : this.overlapsBounds(other);
    }

    public boolean overlapsBounds(Sprite3 other)
    {
        // Only the other sprite's four corners are tested, so a sprite that surrounds this one
        // without a corner inside it does not count as overlapping. As in containsPoint, height
        // spans x and width spans y.
        return this.containsPoint(other.x, other.y) || this.containsPoint(other.x + other.height, other.y) || this.containsPoint(other.x, other.y + other.width) || this.containsPoint(other.x + other.height, other.y + other.width);
    }

    public void update(int elapsed)
    {
        super.update(elapsed);
        if (this.selected)
        {
            // The timer advances only while selected and resets to 0 on each flip.
            this.frameTimer += elapsed;
            if (this.frameTimer > 400)
            {
                this.frameTimer = 0;
                this.visible = !this.visible;
                return;
            }
        }

    }

    public boolean containsPoint(int px, int py)
    {
        // Both ends are inclusive. The x range starts at bounds.bottom and its length is cut by
        // bounds.top; the y range uses bounds.left and bounds.right. For example, with zero
        // bounds, x 10 and height 16, px from 10 to 26 matches.
        return px >= this.x + this.bounds.bottom && px <= this.x + this.bounds.bottom + this.height - this.bounds.top && py >= this.y + this.bounds.left && py <= this.y + this.bounds.left + this.width - this.bounds.right;
    }
}
