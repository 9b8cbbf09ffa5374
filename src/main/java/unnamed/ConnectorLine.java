/*
 * Draws a thick red line between two grid cells given in cell coordinates, with 16 pixels per
 * cell. The constructor turns both cells into pixel end points once, choosing cell middles,
 * corners or far edges by the line's direction so the line spans both cells fully. render only
 * subtracts the view offset and thickens the line to three pixels.
 */
package unnamed;

public final class ConnectorLine extends Sprite3
{
    private int startX = 0;
    private int startY = 0;
    private int endX = 0;
    private int endY = 0;
    private int screenEndX = 0;
    private int screenEndY = 0;

    public ConnectorLine(int id, int startX, int startY, int endX, int endY)
    {
        super(id, startX, startY, (FrameAnimation)null, 80, 9999);
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        // Cells are 16 pixels wide; move the end points to the cell middles or far edges.
        this.x = this.startX << 4;
        this.y = this.startY << 4;
        this.screenEndX = this.endX << 4;
        this.screenEndY = this.endY << 4;
        // A vertical line runs down the column middle from the top of the start cell to the bottom
        // of the end cell. For example, (3, 2) to (3, 5) gives (56, 32) to (56, 96). Equal start
        // and end cells also land here.
        if (this.startX == this.endX)
        {
            this.x += 8;
            this.screenEndX += 8;
            this.screenEndY += 16;
        }
        else if (this.startY == this.endY)
        {
            this.y += 8;
            this.screenEndY += 8;
            this.screenEndX += 16;
        }
        else if (this.endX > this.startX)
        {
            if (this.endY > this.startY)
            {
                this.screenEndX += 16;
                this.screenEndY += 16;
            }
            else
            {
                this.y += 16;
                this.screenEndX += 16;
            }
        }
        else if (this.endY > this.startY)
        {
            this.x += 16;
            this.screenEndY += 16;
        }
        else
        {
            this.y += 16;
            this.x += 16;
        }

    }

    public final void render(CanvasGraphics g, int offsetX, int offsetY)
    {
        // 16711680 is 0xFF0000, pure red.
        g.setColor(16711680);
        g.drawLine(this.x - offsetX, this.y - offsetY, this.screenEndX - offsetX, this.screenEndY - offsetY);
        // A horizontal line is thickened with copies one pixel above and below; vertical and
        // diagonal lines get copies one pixel left and right.
        if (this.startY == this.endY)
        {
            g.drawLine(this.x - offsetX, this.y - offsetY + 1, this.screenEndX - offsetX, this.screenEndY - offsetY + 1);
            g.drawLine(this.x - offsetX, this.y - offsetY - 1, this.screenEndX - offsetX, this.screenEndY - offsetY - 1);
        }
        else
        {
            g.drawLine(this.x - offsetX + 1, this.y - offsetY, this.screenEndX - offsetX + 1, this.screenEndY - offsetY);
            g.drawLine(this.x - offsetX - 1, this.y - offsetY, this.screenEndX - offsetX - 1, this.screenEndY - offsetY);
        }

    }
}
