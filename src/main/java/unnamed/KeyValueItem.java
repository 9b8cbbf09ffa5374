package unnamed;

import javax.microedition.lcdui.Graphics;
import dalnerel.controller.ClientController;

/**
 * An item with a combination setting-value pair. The setting is on the left, the value on
 * the right.
 */
public final class KeyValueItem extends BaseWidget {
	private String title;
	private String value;
	private Font labelFont = ClientController.mainFont();
	private Font valueFont = ClientController.smallFont();
	private boolean checked = false;
	/**
	 * Create a new KeyValueItem. If checked parameter is true, a check mark will show at
	 * the left of the item.
	 * @param title the item's title
	 * @param value The item's default value
	 * @param checked Display a check mark?
	 */
	public KeyValueItem(String title, String value, boolean checked){
		this.title = title;
		this.value = value;
		this.checked = checked; 
	}
	/**
	 * Called when the item becomes visible on the screen.
	 */
	public void onShow(){
		return;
	}
	/**
	 * Called when the item becomes hidden.
	 */
	public void onHide(){
		return;
	}
	/**
	 * Paint the item.
	 * @param g the graphic to draw on
	 * @param focused true if the element is focused
	 *
	 */
	public void paint(CanvasGraphics g, boolean focused){
		if(focused){
			g.setColor(0x990000);
			// A 1 pixel frame drawn in 0x990000 around a dark fill.
			g.fillRect(0, y ,ClientController.screenWidth, height);
			g.setColor(0x330001);
			g.fillRect(1, y + 1, ClientController.screenWidth - 2, height - 2);
		}
		if(this.checked){
			// The check icon is centred in an iconSize-wide column that starts 4 pixels from the
			// left edge.
			g.drawImage(Resources.checkedIcon, 4 + Resources.iconSize/2, Resources.rowPadding + y, Graphics.HCENTER|Graphics.TOP);
		}
		// x = 25 leaves room for the check icon column.
		labelFont.drawString(g, this.title, 25, this.y+2);
		// The value is right-aligned 5 pixels from the right edge.
		valueFont.drawString(g, this.value, ClientController.screenWidth - 5, this.y+2, Graphics.RIGHT|Graphics.TOP);
		g.setColor(0x5a3816);
		// The separator sits at y + height, the first row below this item.
		g.drawLine(2, y + height, ClientController.screenWidth - 4, y + height);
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
		// Only labelFont is measured. The value text does not affect the height.
		height= labelFont.getHeight() + Resources.rowPadding * 2;
	}
	/**
	 * Called when the user triggers the default action.
	 */  
	public void onAction(int keyCode){return;}
}
