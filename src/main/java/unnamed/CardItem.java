package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import dalnerel.controller.ClientController;

/**
 * A card like item that the user can select.
 */
public final class CardItem {
	private static int LINE_HEIGHT = 44;
	private static Font titleFont = ClientController.labelFont();//the font
	private static int CARD_WIDTH = LINE_HEIGHT + 12;
	/**
	 * One line of text under the icon area. With a 12 pixel title font this gives 44 + 8 + 2 + 12
	 * = 66 pixels.
	 */
	private static int CARD_HEIGHT = LINE_HEIGHT + 8 + 2 + titleFont.getHeight(); // icon height, margins and one line of text
	private String title, subtitle; 
	public Image icon;// the item's icon
	private int id;
	public boolean flagged = false;
	private boolean hasBadge;
	private boolean hasSecondary = false;
	/**
	 * Create a new card item.
	 * @param id forced unique id
	 * @param icon index of the icon in the card icons
	 */
	public CardItem(int id, String title, int icon, boolean hasBadge, String subtitle, boolean flagged, boolean hasSecondary){
		this.title = title;
		this.subtitle = subtitle;
		this.id = id;
		this.hasBadge = hasBadge;
		// icon is an index into Resources.cardIcons. An index outside that array throws
		// ArrayIndexOutOfBoundsException here.
		this.icon = Resources.cardIcons[icon];
		this.flagged = flagged;
		this.hasSecondary = hasSecondary;
	}
	
	/**
	 * Format and paint the CardItem.
	 * @param g The graphics object to draw CardItem on.
	 * @param x The X coordinate of the CardItem.
	 * @param y The y coordinate for the CardItem.
	 * @param selected True if the CardItem is to be displayed focused.
	 */
	public final void paint(CanvasGraphics g, int x, int y, boolean selected){
		if(selected){
			g.setColor(0xb33f05);
			g.drawRoundRect(x, y, CARD_WIDTH, CARD_HEIGHT, 8, 8);
		}
		// The icon and overlay offsets below are relative to this shifted y, 4 pixels under the
		// card top.
		y += 4;
		if(this.icon != null){
			// draw it
			g.drawImage(icon, x + 6, y, 0);
		}
		if(this.hasBadge){
			g.drawImage(Resources.badgeIcon, x + 5, y+1, 0);
		}
		if(this.hasSecondary){
			g.drawImage(Resources.secondaryIcon, x + 5, y+36, 0);
		}
		if(this.flagged){
			g.drawImage(Resources.flagIcon, x+35, y+26, 0);
		}
		// The subtitle line starts 2 pixels below the 44 pixel icon area, at the card top plus 50.
		y = y + 2 + LINE_HEIGHT;
		titleFont.drawString(g, this.subtitle, x + CARD_WIDTH /2 , y, Graphics.HCENTER|Graphics.TOP);
		// y - LINE_HEIGHT - 4 comes back to the card top plus 2. The title is right-aligned to the
		// card's right edge.
		ClientController.labelFont().drawString(g, this.title,  x + CARD_WIDTH , y - LINE_HEIGHT - 4, Graphics.RIGHT|Graphics.TOP);
	}	
	public static int getWidth(){ return CardItem.CARD_WIDTH;}
	public static int getHeight(){ return CardItem.CARD_HEIGHT;}
	
	/**
	 * Notify the item that it has become selected.
	 */
	public void onSelect(){
		return;
	}
	/**
	 * Reset all images. 
	 */
	public static void reset(){
	}
	/**
	 * Get the ID given to the item by the constructor.
	 */
	public final int getId(){ return this.id;}
	/**
	 * Notify the item that it has been deselected.
	 */
	public void onDeselect(){ return;}
	
}
