/*
 * Moves a 16-pixel cursor over a 20-by-20 grid of cells and sends a move for the cell under it.
 * The cell is kept as column and row, and refreshPosition copies it into pixel x and y, so every
 * change of cell must be followed by that call. A move is sent only when ownerId equals the
 * session's login name and the owner's tileData holds 1 at that cell. After sending, ownerId is
 * cleared and turn switches between 2 and 3.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.GameThread;

public final class BoardCursor extends Sprite3
{
    private int cursorCol = 0;
    private int cursorRow = 0;
    private Image icon;
    /**
     * Starts at 2 and flips between 2 and 3 each time a move is sent.
     */
    private byte turn = 2;
    /**
     * Login name of the player allowed to move. It is set to the empty string after a move, so a
     * second press gets the not-your-turn message until other code sets it again.
     */
    public String ownerId = "";
    public String statusText = "";

    public BoardCursor(int id, int x, int y, Image icon)
    {
        // The x and y arguments are ignored. The cursor starts on cell (7, 7), which
        // refreshPosition turns into pixel (112, 112).
        super(id, 0, 0, (FrameAnimation)null, 16, 16);
        this.icon = icon;
        this.cursorCol = 7;
        this.cursorRow = 7;
        this.refreshPosition();
    }

    private void refreshPosition()
    {
        // A shift by 4 multiplies by the 16-pixel cell size; for example, column 7 gives x 112.
        this.x = this.cursorCol << 4;
        this.y = this.cursorRow << 4;
    }

    public final void render(CanvasGraphics g, int offsetX, int offsetY)
    {
        // Drawn one pixel up and left of the cell's corner.
        g.drawImage(this.icon, this.x - offsetX - 1, this.y - offsetY - 1, 0);
    }

    /**
     * Sets the cell as given; only onKey keeps it within 0 to 19.
     */
    public final void moveTo(int col, int row)
    {
        this.cursorCol = col;
        this.cursorRow = row;
        this.refreshPosition();
    }

    // Moves the cursor on the 20x20 board; key -16 places a move on the current cell.
    public final boolean onKey(int keyCode)
    {
        // Each arrow key stops at the grid edge but still refreshes the position, so pressing left
        // at column 0 leaves x at 0.
        if (keyCode == -4)
        {
            if (this.cursorCol > 0)
            {
                --this.cursorCol;
            }

            this.refreshPosition();
            return true;
        }
        else if (keyCode == -8)
        {
            if (this.cursorCol < 19)
            {
                ++this.cursorCol;
            }

            this.refreshPosition();
            return true;
        }
        else if (keyCode == -1)
        {
            if (this.cursorRow > 0)
            {
                --this.cursorRow;
            }

            this.refreshPosition();
            return false;
        }
        else if (keyCode == -2)
        {
            if (this.cursorRow < 19)
            {
                ++this.cursorRow;
            }

            this.refreshPosition();
            return true;
        }
        else
        {
            if (keyCode == -16)
            {
                // Shows "It is not your turn yet." and reports the key as not handled.
                if (!this.ownerId.equals(GameSession.instance.loginName))
                {
                    GameThread.currentScreen().showMessage("Chưa tới lượt của bạn.");
                    return false;
                }

                // tileData is indexed row first; only a cell holding 1 accepts a move.
                if (this.owner.tileData[this.cursorRow][this.cursorCol] == 1)
                {
                    // Sends row before column, matching the tileData index order.
                    GameSession.instance.store.sendMove(this.cursorRow, this.cursorCol);
                    // Clearing ownerId keeps another move from being sent before the owner is set
                    // again.
                    this.ownerId = "";
                    byte nextTurn;
                    if (this.turn == 3)
                    {
                        nextTurn = 2;
                        this.turn = nextTurn;
                    }
                    else
                    {
                        nextTurn = 3;
                        this.turn = nextTurn;
                    }

                    this.refreshPosition();
                }
                else
                {
                    // Shows "You must play on a cell that has not been played," but the key still
                    // counts as handled.
                    GameThread.currentScreen().showMessage("Bạn phải đánh vào ô chưa đánh.");
                }

                return true;
            }

            // Keys that are none of the five codes return false.
            return false;
        }
    }
}
