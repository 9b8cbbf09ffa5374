package unnamed;

import javax.microedition.lcdui.Graphics;
import dalnerel.controller.ClientController;

/**
 * A tab bar.
 */
public final class TabBar {
	private Option[] options;
	private int height, y, selected, itemWidth, itemHeight;
	private ImageProvider listener;
	private Font normalFont = ClientController.mainFont();
	private Font selectedFont = ClientController.smallFont();
	private int count = 0;
	private int firstVisible = 0; // index of first visible option
	private int visibleCount = 0; // number of visible options
	/**
	 * Create a new tab bar. 
	 */
	public TabBar(int y, Option[] opts, ImageProvider cb){
		options = opts;
		this.y = y;
		listener = cb;
		itemHeight = normalFont.getHeight()  + 8;
		height = itemHeight + 8;
		selected = 0;
		count = opts.length;
		// Splits the width left after 28 pixels of arrow space, with a 70 pixel minimum, then
		// takes 2 off for the gap. 240 pixels and 3 tabs give 70, then 68. Empty opts throws
		// ArithmeticException.
		itemWidth = (ClientController.screenWidth - 28 ) / count;
		if(itemWidth < 70){
			itemWidth = 70;
		}
		itemWidth -= 2;
		firstVisible = 0;
		// 212 / 68 = 3 tabs fit. More tabs than this need scrolling.
		visibleCount = (ClientController.screenWidth - 28 ) / itemWidth;
	}
	/**
	 * Paint the tab bar.
	 * @param g the graphics object to paint on.
	 */
	public final void paint(CanvasGraphics g){
		if(options == null){
			return;
		}
		// paint the tab bar at y pos.
		int startX = 0, startY = y + 4;
		// the first 16 pixels are for arrows.
		int textX, textY = y + itemHeight /2 + 2;
		// The clip ends at the tab bottom, so the outlines drawn itemHeight + 3 high lose their
		// lower edge and look open.
		g.setClip(0, 0, ClientController.screenWidth, startY + itemHeight);
		for(int i = 0 ; i < visibleCount; i++){
			// 16 pixels on the left are kept for the arrow, plus 2 pixels between tabs.
			startX = 16 + (i << 1) + i * itemWidth;
			g.setColor(0x988014);
			g.drawRoundRect(startX, startY, itemWidth, itemHeight + 3, 5, 5);
			int ri = i + firstVisible;
			if(ri == selected){
				// The baseline runs on both sides of the selected tab but not under it.
				g.drawLine(0, startY +itemHeight - 1, startX, startY + itemHeight - 1);
				g.drawLine(startX + itemWidth, startY + itemHeight - 1, ClientController.screenWidth, startY + itemHeight -1);
			}
			String text = this.options[ri].text;
			textX = startX + itemWidth / 2;
			if(ri == selected){
				selectedFont.drawString(g, text, textX, textY, Graphics.HCENTER|Graphics.VCENTER);
			} else {
				normalFont.drawString(g, text, textX, textY, Graphics.HCENTER|Graphics.VCENTER);
			}
		}
		// Arrows appear only when some tabs are scrolled out of view.
		if(visibleCount < count){
			// draw arrows
			if(firstVisible > 0){
				g.drawImage(Resources.arrowLeft, 2, startY + 3, 0);
			}
			if(firstVisible+ visibleCount < count){
				g.drawImage(Resources.arrowRight, ClientController.screenWidth - 13, startY + 3, 0);
			}
		}
		// Restores the full-screen clip for later painting.
		g.setClip(0, 0, ClientController.screenWidth, ClientController.screenHeight);
		
	}
	/**
	 * Notify the listener about the selected option.
	 */
	public final void notifyListener(){
		if(listener != null){
			listener.select(options[selected].value);
		}
	}
	/**
	 * Capture keypresses to check if the user selected something.
	 * @param keyCode The key pressed.
	 * @return true if the key was intercepted, false if not.
	 */
	public final boolean handleKey(int keyCode){
		if(listener == null){
			return false; // don't eat keys if our listener is null.
		}
		switch(keyCode){
		case -4: // left
			selected --;
			
			if(selected < 0){
				selected = options.length - 1;
				// Wrapping to the last tab scrolls so the final visibleCount tabs show.
				firstVisible = this.count - this.visibleCount;
				if(firstVisible < 0){
					firstVisible = 0;
				}
			} else if(selected < firstVisible){
				firstVisible--;
				if(firstVisible < 0){
					firstVisible = 0;
				}
			}
			if(listener != null){
				// The listener is told on every move, not only on confirm.
				listener.select(this.options[selected].value);
			}
			return true;
		case -8: // right
			selected ++;
			if(selected >= options.length){
				selected = 0;
				firstVisible = 0;
			} else if(selected > firstVisible + visibleCount - 1){
				firstVisible ++;
			}
			if(listener != null){
				listener.select(this.options[selected].value);
			}
			return true;
		}
		return false;
	}
	public final int getSelectedValue(){ return this.options[selected].value;}
	public final int getHeight(){ return this.height;}
	/**
	 * Returns the selected option's value, the same as getSelectedValue.
	 */
	public final int getSelectedIndex(){ return getSelectedValue();}
	public final boolean keyPressed(int keyCode){ return handleKey(keyCode);}
	public final void refresh(){ notifyListener();}
	public final void selectCurrent(){ notifyListener();}
}
