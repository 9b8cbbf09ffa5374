package unnamed;

import javax.microedition.lcdui.Graphics;
import dalnerel.controller.ClientController;

/** A checkbox item. It has a label and
 * a check box.
 */
public final class CheckBoxItem extends BaseWidget {
	static {
		new Margin(1, 5, 1, 5);
	}
	private int boxWidth = 12, boxHeight=12; // size of the box
	private Font font = ClientController.mainFont();
	private String label;
	private boolean checked = false;
	/**
	 * Create a new CheckBoxItem. 
	 */
	public CheckBoxItem(String label){
		this.label = label;
	}
	/**
	 * Paint the item.
	 * @param g the graphic to draw on
	 *
	 */
	public void paint(CanvasGraphics g, boolean focused){
		int tmpY = y + 6;		
		// The box starts 10 pixels left of the screen centre. paint never reads x.
		int beginX = (ClientController.screenWidth / 2 - 10);
		
		// The focus ring shows if either the caller or the widget's own flag says focused.
		if(focused || this.focused){
			g.setColor(0xff8a00);
			ClientController.drawFocusRing(g,  beginX - 2, tmpY - 2, boxWidth + 2, boxHeight + 2); 
		} 
		g.setColor(0xffffff);
		// The box is drawn boxWidth - 2 by boxHeight - 2, which is 10 by 10.
		g.fillRoundRect(beginX, tmpY, boxWidth - 2, boxHeight - 2, 4, 4);
		g.setColor(0x009933);
		g.drawRoundRect(beginX, tmpY, boxWidth - 2, boxHeight - 2, 4, 4);
		font.drawString(g, this.label, beginX + boxWidth + 5, tmpY + boxHeight/2, Graphics.TOP|Graphics.VCENTER);
		if(this.checked){
			g.setColor(0);
			// The check mark is a 5 by 5 dot inset 3 pixels into the box.
			g.fillRoundRect(beginX +3, tmpY+3, 5, 5, 5, 5);
		}
		return;
	}
	/**
	 * When toggle pressed, check or uncheck.
	 * @param keyCode The key pressed
	 */
	public final boolean handleKey(int keyCode){
		// Only keys -16 and 10 toggle, but true is returned for every key, so all keys are
		// consumed.
		if(keyCode == -16 || keyCode == 10){
			this.checked = !this.checked;
		}
		return true;
	}
	/**
	 * Compute the size of the item.
	 */
	public void computeHeight(){
		// 12 + 12 = 24 pixels.
		this.height = 12 + boxHeight;
		this.x = (ClientController.screenWidth - boxWidth)/2;
	}
	/**
	 * Toggle  the button's state.
	 */
	public final void toggle(){ this.checked = !this.checked;}
	/**
	 * Is the box checked?
	 */
	public final boolean isChecked(){ return this.checked;}
    /**
    	 * Set the checked state true or false.
    	 * @param newState the new box state.
    	 */
    public final void setChecked(boolean newState){ this.checked = newState;}
    /**
	 * Paint the item's background.
	 * @param g The graphics to draw on
	 * @param focused true if the item has focus.
	 */
	public void paintBackground(CanvasGraphics g, boolean focused, int screenWidth){return;}	
}
