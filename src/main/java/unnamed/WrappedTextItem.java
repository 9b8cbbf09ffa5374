package unnamed;

import java.util.Vector;
import dalnerel.controller.ClientController;

/**
 * An item with wrapped text lines.
 */
public final class WrappedTextItem extends BaseWidget {
	private String text;
	/**
	 * 11 means no background. Any other value fills the item with that colour.
	 */
	private int backgroundColor = 11;
	static {
		new Margin(1, 3, 1, 3);
	}
	private Vector lines = new Vector();
	private Font font = ClientController.mainFont();
	/**
	 * Each wrapped line is one font line plus 2 pixels.
	 */
	private final int lineSpacing = font.getHeight()+2;
	private boolean bordered = false;
	
	
	/**
	 * Create a new empty WrappedTextItem. 
	 */
	public WrappedTextItem(){
		super();
	}
	/**
	 * Create a new empty bordered WrappedTextItem. 
	 */
	public WrappedTextItem(boolean bordered){
		super();
		this.bordered = true;
	}
	/**
	 * Get the text contained in the item.
	 */
	public final String getText(){ return this.text;}
	/**
	 * Set new item text.
	 * @param newText Text to be displayed.
	 */
	public final void setText(String newText){
		text = newText;
		lines = font.wrapText(this.text, ClientController.screenWidth - (Resources.textMargin.right + Resources.textMargin.left));
	}
	/**
	 * Paint the item.
	 * @param g the graphic to draw on
	 *
	 */
	public void paint(CanvasGraphics g, boolean focused){
		// The text starts 4 pixels below the item top, then the top margin.
		int y1 = y + 4;
		if(this.backgroundColor != 11){
			// draw a rectangle in the background color
			g.setColor(this.backgroundColor);
			g.fillRect(0, this.y, ClientController.screenWidth, height);
		}
		if(this.bordered){
			g.setColor(0x660000);
			// The border is inset 2 pixels from each screen edge.
			g.fillRoundRect(2, y ,ClientController.screenWidth - 4, height, 6, 6);
			g.setColor(0x2d2d2d);
			g.drawRoundRect(2, y, ClientController.screenWidth- 4, height, 6, 6);
		}
		if(lines != null){
			font.drawLines(g, this.lines, Resources.textMargin.left, y1+ Resources.textMargin.top, lineSpacing);
		}
		
		return;
	}
	/**
	 * Compute the item's height.
	 */
	public void computeHeight(){ 
		// For example, 2 lines at 16 pixel spacing with margins of 3 and 3 give 9 + 32 + 6 = 47.
		height = 9 + (this.lines.size() * lineSpacing) + Resources.textMargin.top + Resources.textMargin.bottom;
		// At least one line's height is kept, so empty text still gets 9 + 16 + 6 = 31.
		int minHeight = 9 + this.lineSpacing  + Resources.textMargin.top + Resources.textMargin.bottom;
		if(height < minHeight){
			height = minHeight;
		}
	}
	
	public final boolean handleKey(int keyCode){
		// Never consumes a key.
		return false;
	}
	/**
	 * Paint the item's background.
	 * @param g The graphics to draw on
	 * @param focused true if the item has focus.
	 */
	public void paintBackground(CanvasGraphics g, boolean focused, int screenWidth){return;}	
}
