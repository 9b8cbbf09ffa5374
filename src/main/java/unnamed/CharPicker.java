package unnamed;

import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

/**
 * A picker for picking symbol characters.
 */
public final class CharPicker {
	private int originX, originY, width, height;
	private int columns, rows;
	private int cursorCol = 0, cursorRow = 0;
	/**
	 * Each grid cell is one main font line plus 2 pixels.
	 */
	private static int cellSize = ClientController.mainFont().getHeight() + 2;
	/**
	 * An array of the characters available.
	 */
	public final static char[] SYMBOLS = new char[] {
			'!', '@', '#', '$', '%', '^', '&', '*',
			'(', ')', '_', '-', '=', '+', '|', '\\',
			'{', '}', '[', ']', ':', ';', '"', '\'',
			'<', '>', ',', '.', '/', '?', '~', '`'
	};
	private boolean visible;
	/**
	 * Create a new character picker.
	 * @param startYPos The screen y coordinate at which the picker should start.
	 */
	public CharPicker(int startYPos){
		// This needs screenWidth - 10 to be at least cellSize. Otherwise columns is 0 and the next
		// line throws ArithmeticException.
		columns = (ClientController.screenWidth - 10)  / cellSize;
		// Rounds rows up. With 32 symbols and 10 columns this gives 3, bumped to 4, and the last
		// row holds 2 symbols.
		rows = SYMBOLS.length / columns;
		if(rows * columns < SYMBOLS.length){
			rows++;
		}
		width = cellSize * columns + 10;
		height = rows * cellSize  + 10;
		originX = (ClientController.screenWidth - width)/2;
		originY = startYPos;
		visible = false;
	}
	/**
	 * Paint the picker.
	 * @param g The graphics to paint on.
	 */
	public final void paint(CanvasGraphics g){
		g.setColor(0xffffff);
		g.fillRect(originX, originY, width, height);
		g.setColor(0x000000);
		g.drawRect(originX, originY, width, height);
		// This is the cursor cell. The -1 offsets make the highlight frame the glyph drawn at
		// originX + 3.
		GameThread.instance.getCanvas().fillGradientRect(g, 0x5a9afa, 0x9ec4fc, originX + 3 + cursorCol*cellSize - 1, originY +3 + cursorRow * cellSize - 1, 
				cellSize, cellSize, false);
		g.setColor(0xb60000);
		g.drawRect(originX + 3 + cursorCol*cellSize - 1, originY +3 + cursorRow * cellSize - 1, 
				cellSize, cellSize);
		// now fill the grid.
		int rowY = originY + 3;
		int colX;
		int itemNo;
		for(int i = 0; i < rows; i++){
			colX = originX + 3 + cellSize/2; // align center
			// This stops at the last symbol, so the final row may be partial.
			for(int j = 0; j < columns && (itemNo = i * columns + j) < SYMBOLS.length; j++){
				g.setColor(0x000000);
				ClientController.charFont().drawChar(g, SYMBOLS[itemNo], 
						colX - ClientController.mainFont().charWidth(SYMBOLS[itemNo])/2, // adjust so that it's aligned center 
						rowY);
				colX += cellSize;
			}
			rowY += cellSize;
		}
		ClientController.drawSoftKeys(g, "Chọn", "Đóng", "", true);
		return;
	}
	/**
	 * On keypress, close, or select char.
	 * @param keyCode The key pressed.
	 */
	public final int onKey(int keyCode){
		switch(keyCode){
		// Moving left wraps to the end of the previous row. At the first cell the cursor stays
		// put.
		case -4: // left
			cursorCol --;
			if(cursorCol < 0){
				if(cursorRow > 0){
					cursorRow--;
					cursorCol = columns -1;
				} else {
					cursorCol = 0;
				}
			}
			return -1;
		case -8: // right
			// Moving right never goes past the last symbol, even inside a partial last row.
			if(this.selectedIndex() == (SYMBOLS.length - 1)){
				return -1;
			}
			cursorCol ++;
			if(cursorCol > columns - 1){
				if(cursorRow < rows - 1){
					cursorRow++;
					cursorCol = 0;
				} else {
					cursorCol = columns - 1;
				}
			}
			return -1;
		case -1: // up
			cursorRow --;
			if(cursorRow < 0){
				cursorRow = 0;
			}
			return -1;
		case -2: // down
			cursorRow ++;
			if(cursorRow > rows-1){
				cursorRow = rows - 1;
			}
			// Moving down into a partial last row clamps the column to the last symbol. With 10
			// columns, row 3, column 7 becomes 32 - 1 - 30 = 1.
			if(this.selectedIndex() > SYMBOLS.length - 1){
				cursorCol = SYMBOLS.length - 1 - cursorRow * columns;
			}
			return -1;
		// Returns a symbol index of 0 or more. Every other key returns -1, meaning nothing was
		// chosen.
		case -32:
		case -16:
			return this.selectedIndex();
		case -64:
			this.setVisible(false);
			return -1;
		}
		return -1;
	}
	/**
	 * Get the selected element's value in SYMBOLS[].
	 */
	private int selectedIndex(){
		return cursorRow * columns + cursorCol;
	}
	public final boolean isVisible(){ return this.visible;}
	
	public final void setVisible(boolean newShow){
		if(newShow){
			// Reopening always puts the cursor back on the first symbol.
			cursorRow = 0;
			cursorCol = 0;
		}
		this.visible = newShow;
	}
}
