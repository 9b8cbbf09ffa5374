package unnamed;

import dalnerel.controller.ClientController;

/**
 * A simple item showing a number followed by a text.
 */
public final class NumberedLabelItem extends BaseWidget {
	public static int COLOR_BORDER = 0x373737;
	public static int STATE_ON = 1;
	public static int STATE_FOCUS = 2;
	public static int COLOR_ON = 0x0000ff;
	public static int COLOR_FOCUS = 0xff5500;
	private static int sequence = 0;
	private String label;
	public int number;
	private int state = 0;
	private Font font = ClientController.mainFont();
	/**
	 *  Create a new NumberedLabelItem.
	 */
	public NumberedLabelItem(String label, int number) {
		ClientController.smallFont();
		this.label = label;
		this.number = number;
	}
	/**
	 * Paint the item.
	 * @param g the graphic to draw on
	 */
	public void paint(CanvasGraphics g, boolean focused){
		if(focused){
			g.setColor(0x990000);
			g.fillRect(0, y ,ClientController.screenWidth, height);
			g.setColor(0x330001);
			g.fillRect(1, y + 1, ClientController.screenWidth - 2, height - 2);
		}
		// Only STATE_ON and STATE_FOCUS draw a 17 by 17 box behind the number. 0 or any other
		// value draws none.
		if(state == STATE_ON){
			g.setColor(NumberedLabelItem.COLOR_ON);
			g.fillRoundRect(2, y + 2, 17, 17, 3, 3);
			g.setColor(COLOR_BORDER);
			g.drawRoundRect(2, y + 2, 17, 17, 3, 3);
		} else if(state == STATE_FOCUS){
			g.setColor(NumberedLabelItem.COLOR_FOCUS);
			g.fillRoundRect(2, y + 2, 17, 17, 3, 3);
			g.setColor(COLOR_BORDER);
			g.drawRoundRect(2, y + 2, 17, 17, 3, 3);
		}		
		// The number sits inside the box, which ends at x = 19. The label starts just past it at x
		// = 25.
		font.drawString(g, "" + number, 7, y+3);
		font.drawString(g, this.label, 25, y+3);
		g.setColor(0x5a3816);
		// The separator is drawn at y + height, below the item's content.
		g.drawLine(2, y + height, ClientController.screenWidth - 4, y + height);
		return;
	}
	/**
	 * Compute the height of the item.
	 */
	public void computeHeight(){
		// One font line plus rowPadding above and below.
		height = font.getHeight() + Resources.rowPadding * 2;
	}
	/**
	 *  Called when the user triggers the default action.
	 *  @param keyCode integer value of keypress.
	 */  
	public void onAction(int keyCode){ return;}
	/**
	 * Set the element's state.
	 * @param newState the new state for the item to take.
	 */
	public void setState(int newState){
		// Any int is accepted, but only 1 and 2 change what paint draws.
		this.state = newState;
	}
	/**
	 * Called when the item becomes visible on the screen.
	 */
	public void onShow(){return;}
	/**
	 * Called when the item becomes hidden.
	 */
	public void onHide(){ return;}
	/**
	 * Paint the item's background.
	 * @param g The graphics to draw on
	 * @param focused true if the item has focus.
	 */
	public void paintBackground(CanvasGraphics g, boolean focused, int screenWidth){ return;}	
}
