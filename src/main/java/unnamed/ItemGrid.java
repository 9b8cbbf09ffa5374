package unnamed;

import dalnerel.controller.ClientController;

/** 
 * <code>ItemGrid</code> is a list that displays its items as a single row of cells,
 * which can be centered horizontally for a given number of cells.  Left and right keys move the
 * selection; unless <code>wrap2</code> is set, running off one end resets the selection to the other end.
 */
public final class ItemGrid extends ItemMenu
{

	public static int spacing = 6;
	public static int visibleCount = 3;
	/**
	 * Computed once from the initial visibleCount (giving 2); later changes to visibleCount do not
	 * update it.
	 */
	private static int cursorLimit = visibleCount-1;
	public boolean wrap2 = false;

	public final void setSlots(InventorySlot[] slots)
	{
		// The array is kept by reference, and every entry must be non-null.
		this.items = slots;
		
		for (int i = 0; i < slots.length; i++)
		{
			slots[i].measureLabel();
		}
	}

	public final void centerItems(int listWidth)
	{
		// For a 240 px screen and 3 cells, 3·24 + 2·6 = 84 px, so x = 78.
		x = (ClientController.screenWidth - (listWidth * InventorySlot.cellSize + (listWidth - 1) * spacing)) / 2;
	}
	
	public final void computeHeight ()
	{
		// 6 px of padding plus the cell, less 1, gives 29 px.
		height = ( 2 * 3 ) + InventorySlot.cellSize - 1;
	}
	
	// paint items horizontally the width of the list
	public final void paint (CanvasGraphics g, boolean highlight)
	{
		// get starting top height
		int itemTop = y;
		// no contents, don't want to paint
		if (items == null)
			return;
		// paint all items horizontally
		for (int i = 0; i < items.length; i++)
		{
			// set left x based on width and spacing
			int left = x + i * (InventorySlot.cellSize + spacing);
			
			// Only the selected cell is highlighted, and only when the row itself is highlighted.
			items[i].paint (g, left, itemTop + 2, (highlight && (i == selectedIndex)));
		}
	}

	// horizontal selection
	public final boolean handleKey (int keyCode)
	{
		switch (keyCode)
		{
			case -8:
				if (isValidIndex(selectedIndex + 1))
				{
					selectIndex(selectedIndex + 1);
					return true;
				}
				// Returning false lets the parent move focus; unless wrap2 is set, the selection
				// first goes to the opposite end.
				if (!wrap2)
				{
					selectedIndex = 0;
				}
				return false;
				
			// Mirrors the right-key branch in the other direction.
			case -4:
				if (isValidIndex(selectedIndex-1))
				{
					selectIndex(selectedIndex - 1);
					return true;
				}
				if (!wrap2)
				{
					selectedIndex = items.length-1;
				}
				return false;
				
			case -16:
			{
				IconLabel[] slots = items;
				int index = selectedIndex;
				// Select is always consumed here.
				IconLabel.onBack();
				return true;
			}
			default:
				return false;
		}
	}
}
