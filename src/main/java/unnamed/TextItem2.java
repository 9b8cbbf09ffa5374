package unnamed;

import java.util.Vector;
import dalnerel.controller.ClientController;

/**
 * A multi-line text item, optionally followed by a separator line.
 */
public final class TextItem2 extends BaseWidget {
	private Vector lines;
	private Font font = ClientController.mainFont();
	private Font wrapFont = ClientController.mainFont();
	private String text;
	private int flags = 0;
	public boolean showSeparator = true;
	/**
	 * Create a new TextItem. 
	 */
	public TextItem2(String text){
		this.text = text;
		// Wraps once here to the width between the text margins. paint reuses these lines.
		this.lines = wrapFont.wrapText(this.text, 
				ClientController.screenWidth - (Resources.textMargin.right + Resources.textMargin.left));
	}
	/**
	 * Paint the item.
	 * @param g the graphic to draw on
	 */
	public void paint(CanvasGraphics g, boolean focused){
		if(focused){
			ClientController.mainFont().drawLines(g, lines, Resources.textMargin.left, y + Resources.textMargin.top, font.getHeight());
		} else {
			font.drawLines(g, lines, Resources.textMargin.left, y + Resources.textMargin.top, font.getHeight());
		}
		if(this.showSeparator){
			g.setColor(0x700000);
			// The separator sits at y + height, below the item.
			g.drawLine(0, y + height, ClientController.screenWidth, y + height);
		}		
		return;
	}
	/**
	 * Compute the height of the item.
	 */
	public void computeHeight(){
		// Lines times the font height, plus rowPadding twice. 3 lines of 14 pixels with padding 4
		// give 50.
		height= (lines.size() * wrapFont.getHeight()) + (Resources.rowPadding << 1);
	}
	/**
	 * Set the item's contents.
	 * @param text The new text to show.
	 */
	public final void setText(String text){
		this.text = text;
		// Rewraps the text, so computeHeight must run again to match the new line count.
		this.lines = wrapFont.wrapText(this.text, 
				ClientController.screenWidth - (Resources.textMargin.right + Resources.textMargin.left));
	}
	/**
	 * Paint the item's background.
	 * @param g The graphics to draw on
	 * @param focused true if the item has focus.
	 */
	public void paintBackground(CanvasGraphics g, boolean focused, int screenWidth){return;}	
}
