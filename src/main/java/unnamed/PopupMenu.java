/*
 * A timed speech bubble whose placement and tail side follow a style code. Style 6 puts the
 * bubble's bottom at a fixed line with the tail below it. Style 0 fixes the top at 45 with the
 * tail above. Style 3 right-aligns the bubble and style 9 left-aligns it, both centred vertically
 * with the tail on that side. setContent must run before paint, since it fills lines and the size.
 * update sets expired once time passes 3000, and paint does not check expired.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.game.Sprite;
import dalnerel.controller.ClientController;

public final class PopupMenu
{
	private Vector lines;
	private String text;
	private int style;
	
	private static int margin = 5;
	/**
	 * The tail's width plus 5 becomes style 9's left edge, leaving room for the left-hand tail.
	 */
	private static final int tailWidth = Resources.cornerImage.getWidth() + 5;
	/**
	 * Style 6 uses this as the bubble's bottom edge.
	 */
	private static final int rightX = ClientController.screenHeight - Resources.bottomBar - Resources.cornerImage.getWidth() - margin;
	private static final int lowerY = ClientController.screenHeight / 2 - Resources.offsetY;
	private static final int centerX = ClientController.screenWidth / 2;
	private static final int rightEdgeX = ClientController.screenWidth - Resources.cornerImage.getWidth() - 10;
	private static final int middleY = ClientController.screenHeight / 2 - Resources.offsetY;
	
	private int bubbleX;
	private int bubbleY;
	private int width = 0;
	private int height = 0;
	
	/**
	 * Styles 6 and 0 cap the width at three fifths of the screen width; styles 3 and 9 use
	 * maxHeight instead.
	 */
	private static int maxWidth = 3 * ClientController.screenWidth / 5;
	private static int maxHeight = 2 * ClientController.screenHeight / 5;

	private Font font = ClientController.textFont();
	private int timer = 0;
	public boolean expired = false;

	public final void set(String s, int sty)
	{
		setContent(s, sty);
	}

	public final void setContent(String s, int sty)
	{
		text = s;
		style = sty;
		// get total text width
		width = 0;
		// Sums character widths to get the text's single-line width before wrapping.
		for (int n = 0; n < text.length(); n++)
		{
			width += font.charWidth(text.charAt(n));
		}

		if (style == 6)
		{
			if (width > maxWidth)
			{
				width = maxWidth;
			}
			bubbleX = centerX - width / 2;
			bubbleY = rightX;
			
			// The wrap width reduces to width itself.
			lines = font.wrapText(text, ClientController.screenWidth - (ClientController.screenWidth - width));
			// Line count times font height plus half a line; 3 lines of a 12-pixel font give 42.
			height = lines.size() * font.getHeight() + font.getHeight() / 2;
			// Moves the top up by the height so the bubble's bottom stays on rightX.
			bubbleY -= height;
		}
		else if (style == 0)
		{
			if (width > maxWidth)
			{
				width = maxWidth;
			}
			bubbleX = centerX - width / 2;
			bubbleY = 45;
			
			lines = font.wrapText(text, ClientController.screenWidth - (ClientController.screenWidth - width));
			height = lines.size() * font.getHeight() + font.getHeight() / 2;
		}
		else if (style == 3)
		{
			if (width > maxHeight)
			{
				width = maxHeight;
			}

			lines = font.wrapText(text, ClientController.screenWidth - (ClientController.screenWidth - width));
			height = lines.size() * font.getHeight() + font.getHeight() / 2;

			bubbleX = rightEdgeX - width;
			// Centres the bubble vertically on middleY, with its right edge at rightEdgeX.
			bubbleY = middleY - height / 2;
		}
		else if (style == 9)
		{
			if (width > maxHeight)
			{
				width = maxHeight;
			}
			
			lines = font.wrapText(text, ClientController.screenWidth - (ClientController.screenWidth - width));
			height = lines.size() * font.getHeight() + font.getHeight() / 2;

			bubbleX = tailWidth;
			bubbleY = lowerY - height / 2;
		}
	}

	public final void update(int time)
	{		
		if (expired)
		{
			return;
		}
		// update timer and hide if timed out
		timer += time;
		// setContent resets neither timer nor expired, so an expired bubble stays expired after
		// new content.
		if (timer > 3000)
		{
			timer = 0;
			expired = true;
		}
	}
	
	public final void paint(CanvasGraphics g)
	{
		// background of speech bubble
		g.setColor (0x98999B);
		// The box is 10 pixels wider than the text for padding, and the rounded fill sits 1 pixel
		// inside it.
		ClientController.drawBox(g, bubbleX, bubbleY, width + 10, height);
		g.setColor(0xFFFFFF);
		g.fillRoundRect(bubbleX + 1, bubbleY + 1, width + 9, height - 1, 5, 5);

		// draw text
		font.drawLines(g, lines, bubbleX + Resources.insets.left, bubbleY + Resources.insets.top, font.getHeight());	
		
		// draw the tail on the side given by the style
		switch (style)
		{
			case 0:
				// The tail is turned 180 degrees and placed above the top edge, overlapping it by
				// 1 pixel.
				g.drawRegion(Resources.tailImage, 0, 0, Resources.tailImage.getWidth(), Resources.tailImage.getHeight(), Sprite.TRANS_ROT180, bubbleX + width / 2, bubbleY - Resources.tailImage.getHeight() + 1, 0);
				break;
			case 6:
				g.drawImage(Resources.tailImage, bubbleX + width / 2, bubbleY + height, 0);
				break;
			case 3:
				// The tail is turned 270 degrees and placed at the right edge, halfway down.
				g.drawRegion(Resources.tailImage, 0, 0, Resources.tailImage.getWidth(), Resources.tailImage.getHeight(), Sprite.TRANS_ROT270, bubbleX + width + 10, bubbleY + height / 2, 0);
				break;
			case 9:
				// The tail is mirrored and turned 90 degrees, placed left of the bubble by its
				// image height.
				g.drawRegion(Resources.tailImage, 0, 0, Resources.tailImage.getWidth(), Resources.tailImage.getHeight(), Sprite.TRANS_MIRROR_ROT90, bubbleX - Resources.tailImage.getHeight() + 1, bubbleY + height / 2, 0);
				break;

		}
	}
	
	/**
	 * Overrides the vertical position until the next setContent recomputes it.
	 */
	public final void setBubbleY(int y)
	{
		this.bubbleY = y;
	}
}
