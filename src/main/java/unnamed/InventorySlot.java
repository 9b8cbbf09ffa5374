/*
 * Adds item data to a grid cell: quantity, price, title, detail and description, which the detail
 * panel reads for the selected slot. paint draws a square frame around a cellSize area, centres
 * the image, and adds an optional badge and a pointer when highlighted. scroll toggles a blink
 * flag that nudges the pointer, then runs marquee logic measured against cellSize. measureLabel
 * here never sets scrolling, so that logic runs only if something else sets it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * <code>InventorySlot</code> is an <code>IconLabel</code> subclass.  It extends the
 * <code>IconLabel</code> by adding support for attributes such as quantity, price and extra labels.
 */
public final class InventorySlot extends IconLabel
{
	public int quantity;
	public int price;
	
	public String title;
	public String detail;
	public String description;

	public static int cellSize = 24;
	public static int spare = 0;
	
	private boolean blinkOn = false;
	public boolean highlighted;
	public boolean hasBadge;
	private int blinkTimer = 0;
	
	// constructor without quantity
	public InventorySlot (int id, Image img, String attr, int value, String hint, String descr)
	{
		// quantity stays 0, and the detail panel then shows the price alone.
		super();
		image = img;
		title = attr;
		price = value;
		itemId = id;
		detail = hint;
		description = descr;
	}
	

	// constructor with quantity
	public InventorySlot (int id, Image img, String attr, int qty, int value, String hint, String descr)
	{
		super();
		image = img;
		title = attr;
		price = value;
		itemId = id;
		quantity = qty;
		detail = hint;
		description = descr;
	}

	// labels are not measured for inventory slots
	public final void measureLabel ()
	{
	}
	
	// draws the slot frame, icon, badge and pointer
	public final void paint (CanvasGraphics g, int x, int y, boolean highlight)
	{
		g.setColor(0x770000);
		// The frame reaches 3 pixels outside the cell on each side; with cellSize 24 it is a
		// 30-by-30 box starting at x-3.
		g.fillRect(x-3, y-3, cellSize+6, cellSize+6);
		g.setColor(0x988014);
		g.drawRect(x-3, y-3, cellSize+6, cellSize+6);
		if (highlight)
		{
			g.setColor(0x330001);
			// The highlight fill sits 1 pixel inside the frame's top-left edge.
			g.fillRect(x-2, y-2, cellSize+5, cellSize+5);
		}

		// draw item graphic
		if (image != null)
		{
			// Centres the image in the cell with a 1-pixel offset; a 16-pixel image in a 24-pixel
			// cell lands at x+1+4, y+1+4.
			g.drawImage (image, x + 1 + ((cellSize - image.getWidth()) / 2), y + 1 + ((cellSize - image.getHeight()) / 2), 0);

			// draw badge
			if (hasBadge)
				g.drawImage (ImageAssets.dotImage, x - 2, y - 4 + cellSize + 6, Graphics.LEFT | Graphics.BOTTOM);
		}

		g.getClipX();
		g.getClipY();
		g.getClipWidth();
		g.getClipHeight();
		
		if (blinkOn)
		{
			// The shift affects only the pointer drawn after it, moving it one pixel while blinkOn
			// is set.
			x += 1;
		}

		if (highlight)
		{
			g.drawImage(Resources.pointerImage, x - 12, y + cellSize - Resources.pointerImage.getHeight(), 0);
		}
	}
	
	public final void scroll (int time)
	{
		blinkTimer += time;
		// The flag flips once the timer exceeds 300 and the count restarts, so the pointer
		// alternates at that pace.
		if (blinkTimer > 300)
		{
			blinkOn = blinkOn ? false : true;
			blinkTimer = 0;
		}
		if (!scrolling)
		{
			return;
		}

		if (scrollingForward)
		{
			scrollOffset += scrollSpeed << 1;
			// Unlike the parent class, this reversal test leaves textWidth out and compares
			// against cellSize.
			if ((scrollOffset + Resources.insets.left < cellSize + Resources.insets.right) || (scrollOffset > Resources.insets.right))
			{
				scrollSpeed = -scrollSpeed;
				scrollingForward = false;
				pauseTimer = 0;
			}
		}
		else
		{
			pauseTimer += time;

			if (pauseTimer > 500)
				scrollingForward = true;
		}
	}
}
