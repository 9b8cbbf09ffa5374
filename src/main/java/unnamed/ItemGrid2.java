package unnamed;

import dalnerel.controller.ClientController;

/**
 * A grid of items, usually displayed in a horizontal fashion.
 */
public final class ItemGrid2  extends BaseWidget {
	private CardItem[] items;
	private int selected = 0;
	private int columns = 1;
	/**
	 * Paint the item.
	 * @param g the graphic to draw on
	 *
	 */
	public void paint(CanvasGraphics g, boolean focused){
		int cardX;
		for(int i = 0; i < items.length; i++){
			// Cards are laid out in one row with a 14 pixel gap, whatever columns is. With 56
			// pixel cards the step is 70 pixels.
			cardX = this.x + i * (CardItem.getWidth() + 14); 
			// Only the selected card gets the focus ring, and only while the grid is focused.
			items[i].paint(g, cardX, this.y, focused && i == selected);
		}
		return;
	}
	/**
	 * Paint the item's background.
	 * @param g The graphics to draw on
	 * @param focused true if the item has focus.
	 */
	public void paintBackground(CanvasGraphics g, boolean focused, int screenWidth){return;}	
	/**
	 * Compute the height of the item.
	 */
	public void computeHeight(){
		height = CardItem.getHeight() + 6; 
	}
	/**
	 * Set the items in the ItemGrid2.
	 * @param newItems The new items to set.
	 */
	public final void setItems(CardItem[] newItems){
		// selected is not reset here, so a shorter array must still hold the current selected
		// index.
		this.items = newItems;
	}
	/**
	 * Number of items in the grid.
	 */
	public final int size(){ return this.items.length;}
	
	/**
	 * Deselect the selected item when the grid is hidden.
	 */
	public final void onBlur(){
		items[selected].onDeselect();
	}
	/**
	 * Move the selection to another item.
	 * @param newIndex index of the item to select
	 */
	public final void select(int newIndex){
		items[selected].onDeselect();
		this.selected = newIndex;
		items[selected].onSelect();
	}
	public final int itemCount(){ return this.items.length;}
	public final int getColumns(){ return this.columns;}
	public final void setColumns(int colCount){ 
		this.columns = colCount;
		// Centres columns cards and their gaps. 3 columns of 56 pixels take 3*56 + 2*14 = 196, so
		// a 240 pixel screen gives x = 22.
		this.x  = (ClientController.screenWidth - (columns * CardItem.getWidth() + (columns -1) * 14) ) /2;
	}
	/**
	 * Get the selected item's value (Card value).
	 */
	public final int getSelectedItemValue(){
		return items[selected].getId();
	}
	/**
	 * Is the selected item checked?
	 */
	public final boolean isSelectedChecked(){ return items[selected].flagged;}
	/**
	 * On keypress, move cursor left or right.
	 * @param keyCode key pressed
	 */
	public final boolean handleKey(int keyCode){
		switch(keyCode){
		case -4: // left
				if(this.isValidIndex(selected -1)){
					select(selected -1);
					return true;
				} 
				// allow the grid to lose focus
				selected = items.length - 1;
				return false;
		case -8: // right
				if(this.isValidIndex(selected + 1)){
					select(selected+1);
					return true;
				}
				// Wraps to the first card the same way and gives up focus.
				selected = 0;
				return false;
		case -16:
			CardItem.reset();
			return true;
		}
		return false;
	}
	public final boolean isValidIndex(int index){
		// Valid indexes are 0 to items.length - 1. An empty array accepts none.
		if(index > (items.length - 1) || index < 0){
			return false;
		}
		return true;
	}
	public final int getSelected(){ return this.selected;}
	
	/**
	 * Called when the user triggers the default action.
	 * @param keyCode integer value of keypress.
	 */
	public final void onAction(int keyCode){
		
	}
}
