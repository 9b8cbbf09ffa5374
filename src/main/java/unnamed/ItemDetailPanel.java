/*
 * Shows a vertical list of ItemGrid rows plus a popup describing the selected slot: its title, its
 * quantity and price, and its detail line. Up and down move between rows and keep the column. Left
 * and right go first to the current row, which changes rows only when the row declines the key and
 * the panel is not visible. Select forwards the row to a listener or to the current screen. Every
 * key press restarts the detail marquee. update eases the list scroll, ticks the current row and
 * advances the marquee when paintOverlay found the detail too wide.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class ItemDetailPanel extends ScrollList
{
	private static Font smallFont = ClientController.getFont();
	private static Font font = ClientController.getTitleFont();
	public boolean visible;

	private int paddingX = 5;
	private int paddingY = 5;

	private static int panelWidth = 120;
	
	private boolean scrollable2 = false;
	private int textWidth;
	private int scrollOffset2 = 0;
	private boolean scrollForward = false;
	private int scrollSpeed2 = -1;
	private int scrollTimer;
	
	private boolean busy = false;
	
	public ItemDetailPanel (int y, int height, BaseScreen2 screen)
	{
		super(y, height, null);
	}

	public final void paintOverlay(CanvasGraphics g)
	{
		// With no current row there is nothing selected, so no panel is drawn.
		if (current == null)
			return;
			
		// determine where to draw panel based on the position of the cursor
		ItemMenu parent = (ItemGrid) current;
		// this is the selected item in the parent list
		InventorySlot item = (InventorySlot) parent.getSelectedItem();
		
		// iterate list until you find the one that's selected
		int listIndex = 0;
		BaseWidget base = (BaseWidget) items.first();
		// Walks the rows from the first to find current's position, which sets the panel's
		// vertical placement.
		while ( listIndex < items.getSize() && (!base.equals(current)))
		{
			base = (BaseWidget) base.next();
			listIndex++;
		}

		// measure text to see if the width will fit in the panel
		textWidth = smallFont.stringWidth(item.detail);
		if (textWidth > (panelWidth))
		{
			scrollable2 = true;
		}
		else
		{
			scrollable2 = false;
		}
		
		// try to draw detail panel on the right
		int rightX = (parent.selectedIndex * 30) + 28;
		
		// if panel goes off the right edge, draw on the left
		if (rightX + panelWidth + 6 > ClientController.screenWidth - 26)
		{
			// Moves the panel 90 pixels (panelWidth - 30) to the left; on a 240-wide screen, 148 +
			// 126 exceeds 214, so the panel moves to 58.
			rightX = rightX - (panelWidth - 30);
		}
		// Puts the panel just below the current row; row 0 gives 32.
		int topY = ((listIndex + 1) * 30) + 2;
		// if panel goes off the bottom, draw above the row
		if (topY + 55 + top > ClientController.screenHeight - Resources.bottomBar)
		{
			// When the panel would cross the bottom bar, it moves up by the row height, 6 pixels
			// and its own 55-pixel height, so it sits above the row.
			topY = topY - 30 - 6 - 55;
		}
		
		// draw background
		g.setColor(0x9A1413);
		ClientController.fillBox(g, rightX, topY, panelWidth + 6, 55);
		g.setColor(0x000000);
		ClientController.drawBox(g, rightX, topY, panelWidth + 6, 55);
		
		// set clip
		g.setClip(rightX + 1, topY, panelWidth + 6 - 2, 55);
		// draw text inside
		font.drawString(g, item.title, rightX + paddingX, topY + paddingY, Graphics.LEFT | Graphics.TOP);
		// A positive quantity is shown as "qty x price"; zero or less shows the price alone.
		if (item.quantity > 0)
		{
			font.drawString(g, item.quantity + " x " + Formatter.format(item.price, true), rightX + paddingX, topY + paddingY + font.getHeight(), Graphics.LEFT | Graphics.TOP);
		}
		else
		{
			font.drawString(g, Formatter.format(item.price, true), rightX + paddingX, topY + paddingY + font.getHeight(), Graphics.LEFT | Graphics.TOP);
		}
		// The detail is shifted by scrollOffset2, which update advances while scrollable2 is set.
		smallFont.drawString(g, "" + item.detail, scrollOffset2 + rightX + paddingX, topY + paddingY + 2 * font.getHeight(), Graphics.LEFT | Graphics.TOP);
		// The clip returns to the full screen so later drawing is not clipped to the panel.
		g.setClip(0, 0, ClientController.screenWidth, ClientController.screenHeight);
	}

	public final boolean handleKey (int key)
	{
		// Any key press sends the detail marquee back to its start, paused.
		scrollForward = false;
		scrollTimer = 0;
		busy = false;
		scrollOffset2 = 0;
		scrollSpeed2 = -1;

		if (current == null)
		{
			return false;
		}

		// The height is captured before moving, and the scroll kick below uses it.
		int realHeight = current.getHeight();
		// down
		if (key == -2)
		{
			current.onBlur();
			// The row changes only when the current row is fully visible; otherwise the press only
			// scrolls toward it.
			if (current.getY() + current.getHeight() <= scrollOffset + viewHeight)
			{
				if (current.next() != null)
				{
					// Keeps the same column; if the new row has no such index, that row keeps its
					// own selection.
					int oldIndex = ((ItemGrid) current).getSelectedIndex();
					current = (BaseWidget) current.next();
					if (((ItemGrid) current).isValidIndex(oldIndex))
					{
						((ItemGrid) current).selectIndex(oldIndex);
					}
				}
				else
				{
					// wrap around to the first item
					int oldIndex = ((ItemGrid) current).getSelectedIndex();
					current = (BaseWidget) items.first();
					if (((ItemGrid) current).isValidIndex(oldIndex))
					{
						((ItemGrid) current).selectIndex(oldIndex);
					}
				}
			}

			if (current.getY() + current.getHeight() > scrollOffset + viewHeight)
			{
				int dist = (current.getY() + current.getHeight()) - (scrollOffset + viewHeight);
				// The step is capped by scrollSpeed.
				if (dist > scrollSpeed)
				{
					scrollVelocity += scrollSpeed;
				}
				else
				{
					scrollVelocity += dist;
				}
			}
			
			if (scrollVelocity != 0)
			{
				// Any nonzero velocity becomes the old row's height. update adds it and halves it
				// each frame, so a height of 30 moves the list 30+15+7+3+1 = 56, clamped to
				// maxScroll.
				scrollVelocity = realHeight;
			}

			// check if wrapped
			if (current.getY() < scrollOffset)
			{
				scrollOffset = 0;
				scrollVelocity = 0;
			}

			// The timer restarts at 500 and update counts it down.
			timer = 500;

			return true;
		}
		// up
		if (key == -1)
		{
			// Up changes rows only when the current row's top is visible.
			if (current.getY() >= scrollOffset)
			{
				current.onBlur();
				// check for first widget in this screen
				if (current.prev() != null)
				{
					int oldIndex = ((ItemGrid) current).getSelectedIndex();
					current = (BaseWidget) current.prev();
					if (((ItemGrid) current).isValidIndex(oldIndex))
					{
						((ItemGrid) current).selectIndex(oldIndex);
					}
				}
				else
				{
					int oldIndex = ((ItemGrid) current).getSelectedIndex();
					current = (BaseWidget) items.getLast();
					if (((ItemGrid) current).isValidIndex(oldIndex))
					{
						((ItemGrid) current).selectIndex(oldIndex);
					}
				}
			}

			if (current.getY() < scrollOffset)
			{
				int dist = scrollOffset - (current.getY());
				if (dist > scrollSpeed)
				{
					scrollVelocity -= scrollSpeed;
				}
				else
				{
					scrollVelocity -= dist;
				}
			}

			if (scrollVelocity != 0)
			{
				scrollVelocity = -realHeight;
			}

			// check if wrapped around last
			if (current.getY() + current.getHeight() > scrollOffset + viewHeight)
			{
				scrollVelocity = 0;
				scrollOffset = maxScroll;
			}

			timer = 500;

			return true;
		}
		// right
		if (key == -8)
		{
			// The row handles the key itself while it can move its selection within the row.
			if (current.handleKey(key) == true)
			{
				return true;
			}
			// At the row's end, with the panel visible, the key is reported unhandled and the row
			// stays put.
			if (visible == true)
			{
				return false;
			}

			// Otherwise the key moves down a row, the same way as the down key.
			if (current.getY() + current.getHeight() <= scrollOffset + viewHeight)
			{
				if (current.next() != null)
				{
					int oldIndex = ((ItemGrid) current).getSelectedIndex();
					current = (BaseWidget) current.next();
					if (((ItemGrid) current).isValidIndex(oldIndex))
					{
						((ItemGrid) current).selectIndex(oldIndex);
					}
				}
				else
				{
					// wrap around to the first item
					int oldIndex = ((ItemGrid) current).getSelectedIndex();
					current = (BaseWidget) items.first();
					if (((ItemGrid) current).isValidIndex(oldIndex))
					{
						((ItemGrid) current).selectIndex(oldIndex);
					}
				}
			}

			if (current.getY() + current.getHeight() > scrollOffset + viewHeight)
			{
				int dist = (current.getY() + current.getHeight()) - (scrollOffset + viewHeight);
				if (dist > scrollSpeed)
				{
					scrollVelocity += scrollSpeed;
				}
				else
				{
					scrollVelocity += dist;
				}
			}
			
			if (scrollVelocity != 0)
			{
				scrollVelocity = realHeight;
			}

			// check if wrapped
			if (current.getY() < scrollOffset)
			{
				scrollOffset = 0;
				scrollVelocity = 0;
			}

			timer = 500;

			return true;
		}
		// left
		if (key == -4)
		{
			if (current.handleKey(key) == true)
			{
				return true;
			}
			if (visible == true)
			{
				return false;
			}

			// move to the previous row, or wrap to the last one, selecting its last cell
			if (current.prev() != null)
			{
				int oldIndex = ((ItemGrid) current).getSelectedIndex();
				current = (BaseWidget) current.prev();
				// The check uses the old column, but the selection goes to the new row's last
				// cell.
				if (((ItemGrid) current).isValidIndex(oldIndex))
				{
					((ItemGrid) current).selectIndex(((ItemGrid) current).getItemCount() - 1);
				}
			}
			else
			{
				int oldIndex = ((ItemGrid) current).getSelectedIndex();
				current = (BaseWidget) items.getLast();
				if (((ItemGrid) current).isValidIndex(oldIndex))
				{
					((ItemGrid) current).selectIndex(((ItemGrid) current).getItemCount() - 1);
				}
			}

			if (current.getY() < scrollOffset)
			{
				int dist = scrollOffset - (current.getY());
				if (dist > scrollSpeed)
				{
					scrollVelocity -= scrollSpeed;
				}
				else
				{
					scrollVelocity -= dist;
				}
			}

			if (scrollVelocity != 0)
			{
				scrollVelocity = -realHeight;
			}

			// check if wrapped around last
			if (current.getY() + current.getHeight() > scrollOffset + viewHeight)
			{
				scrollVelocity = 0;
				scrollOffset = maxScroll;
			}

			timer = 500;

			return true;
		}
		// select
		if (key == -16)
		{
		    // The event carries the current row, not the slot; the row's own selectedIndex
		    // identifies the slot.
		    if(listener != null)
		    {
			    listener.onEvent(selectEvent, new Object[]{current});
		    }
		    else
		    {
		        GameThread.currentScreen().onEvent(selectEvent, new Object[]{current});
        	}
		    return true;	
		}
		
		// Any other key is reported unhandled.
		return false;
	}
	
    public final void update ( int delta )
    {
    	// With no rows, nothing animates, including the detail marquee.
    	if (current == null)
    		return;
    	
        if ( timer > 0 )
        {
            timer -= delta;
        }
    
        if ( scrollVelocity != 0 )
        {
            scrollOffset += scrollVelocity;
            // Integer halving brings the velocity to 0 within a few frames.
            scrollVelocity /= 2;

            if ( scrollOffset < 0 )
            {
                scrollOffset = 0;
            }
            else if ( scrollOffset > maxScroll )
            {
                scrollOffset = maxScroll;
            }

            // updateScroll runs only on frames where the offset moved.
            updateScroll();
        }

        // The current row ticks every frame, even when the list is still.
        current.tick( delta );

		// The marquee runs only when the last paintOverlay found the detail wider than the panel.
		if (!scrollable2)
		{
			return;
		}
		
		if (scrollForward)
		{
			scrollOffset2 += scrollSpeed2 << 1;
			// With zero insets and a 200-pixel detail, the offset runs left until offset+200 <
			// 120, reversing at -82; it reverses again once it passes 0.
			if ((scrollOffset2 + textWidth + Resources.insets.left < panelWidth + Resources.insets.right) || (scrollOffset2 > Resources.insets.right))
			{
				scrollSpeed2 = -scrollSpeed2;
				scrollForward = false;
				scrollTimer = 0;
			}
		}
		else
		{
			scrollTimer += delta;
			// After the reversal, motion pauses until more than 500 has built up.
			if (scrollTimer > 500)
				scrollForward = true;
		}

	}
}
