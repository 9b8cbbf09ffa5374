/*
 * Holds an image and caption for one grid cell and marquees captions too wide for the cell.
 * measureLabel must run before paint or scroll, because it sets textWidth and switches scrolling
 * on. scroll then moves the shared scrollOffset each tick, and paint reads that offset. onShow and
 * onHide put the marquee back at its start.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import dalnerel.controller.ClientController;

public class IconLabel
{
	public Image image;
	public String label;
	public int itemId;

	protected boolean scrolling = false;
	protected int textWidth;
	protected int scrollOffset=0;
	protected boolean scrollingForward = false;
	protected int scrollSpeed = -1;
	int pauseTimer;
	
	private static Font font = ClientController.getFont();
	public static int itemWidth = 40;
	public static int labelOffset = 4;
	public static int fontHeight = font.getHeight();
	
	public boolean selected = false;
	boolean active = false;
	
	public IconLabel ()
	{
	}
	
	public IconLabel (Image img, String lbl, int id)
	{
		label = lbl;
		image = img;
		itemId = id;
	}

	public void measureLabel ()
	{
		textWidth = font.stringWidth(label);
		// The threshold is itemWidth plus twice the left inset plus the right inset, minus 4.
		// Nothing here switches scrolling back off once it is set.
		if (textWidth > (itemWidth + Resources.insets.left + Resources.insets.right - 4 + Resources.insets.left))
		{
			scrolling = true;
		}
	}
	
	public void paint (CanvasGraphics g, int x, int y, boolean mask)
	{
		int cx, cy, cw, ch;
		int rect = 5;
		
		if (mask)
		{
			g.setColor(0xC90500);
			g.fillRect(x - rect, y - rect, 48, 48);
		}
		// draw thumbnail image
		if (image != null)
			g.drawImage (image, x, y, 0);

		// cache current clipping region
		cx = g.getClipX();
		cy = g.getClipY();
		cw = g.getClipWidth();
		ch = g.getClipHeight();
		
		// set clipping around label region, draw label
		g.clipRect (x - Resources.insets.left, y + itemWidth, itemWidth + Resources.insets.left + Resources.insets.right, font.getHeight() + Resources.insets.top + Resources.insets.bottom);
		if (scrolling)
			font.drawString(g, label, x + scrollOffset - Resources.insets.left, y + itemWidth + labelOffset, Graphics.LEFT | Graphics.TOP);
		else
			font.drawString(g, label, x + (itemWidth - textWidth) / 2, y + itemWidth + labelOffset, Graphics.LEFT | Graphics.TOP);
		// Restores the saved clip so later drawing is not confined to the caption strip.
		g.setClip(cx,cy,cw,ch);
	}

	public void scroll(int time)
	{
		if (!scrolling)
		{
			return;
		}

		if (scrollingForward)
		{
			// The forward phase moves 2 pixels per tick in the direction of scrollSpeed's sign,
			// which starts at -1, so the caption first moves left.
			scrollOffset += scrollSpeed << 1;
			// With zero insets, itemWidth 40 and textWidth 80, the offset runs -2, -4, and so on,
			// until offset+80 < 40 at -42. The speed then flips to +1 and the caption pauses; the
			// next forward phase runs right until the offset passes 0.
			if ((scrollOffset + textWidth + Resources.insets.left < itemWidth + Resources.insets.right) || (scrollOffset > Resources.insets.right))
			{
				scrollSpeed = -scrollSpeed;
				scrollingForward = false;
				pauseTimer = 0;
			}
		}
		else
		{
			// The pause phase adds up elapsed time and resumes motion once it exceeds 500.
			pauseTimer += time;

			if (pauseTimer > 500)
				scrollingForward = true;
		}
	}

	/**
	 * scrolling and textWidth are left alone, so the measurement survives show and hide.
	 */
	private void resetScroll()
	{
		scrollingForward = false;
		pauseTimer = 0;
		active = false;
		scrollOffset = 0;
		scrollSpeed = -1;
	}

	public static void onBack() {}

	public final void onShow ()
	{
		resetScroll();
	}
	
	public final void onHide ()
	{
		resetScroll();
	}
	
	public final int getId ()
	{
		return itemId;
	}

}
