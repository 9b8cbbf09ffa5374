/*
 * A single-style speech bubble drawn centred over a point the caller gives, and hidden after a
 * timeout. setText measures, wraps and sizes the text. paint places and draws the bubble, and
 * update clears the text after more than 3000 has passed. An empty string is the hidden state: it
 * is the start value, and paint and update both treat it that way.
 */
package unnamed;

import java.util.Vector;
import dalnerel.controller.ClientController;

public final class SpeechBubble
{
	private String text = "";
	private Vector lines;
	
	private int bubbleX;
	private int bubbleY;
	private int textWidth = 0;
	private int textHeight = 0;
	
	private static int margin = 5;
	
	private Font font = ClientController.textFont();
	private int timer = 0;
	
	private static final int centerX = ClientController.screenWidth / 2; 
	private static final int bottomY = ClientController.screenHeight - Resources.bottomBar - margin;
	private static int maxWidth = 3 * ClientController.screenWidth / 5;

	static
	{
		int screenHeight = ClientController.screenHeight;
	}
	
	public final void setText (String s)
	{
		text = s;
		
		// get total text width
		textWidth = 0;
		for (int n = 0; n < text.length(); n++)
		{
			textWidth += font.charWidth(text.charAt(n));
		}
		// The width is capped at three fifths of the screen; longer text wraps onto more lines.
		if (textWidth > maxWidth)
			textWidth = maxWidth;
		// set bubble dimensions and position
		bubbleX = centerX - textWidth / 2;
		// paint overwrites this position, so only the point passed to paint decides where the
		// bubble appears.
		bubbleY = bottomY;
		
		// set text string
		lines = font.wrapText(text, ClientController.screenWidth - (ClientController.screenWidth - textWidth));
		// Line count times font height plus half a line; 3 lines of a 12-pixel font give 42.
		textHeight = lines.size() * font.getHeight() + font.getHeight() / 2;
		bubbleY -= textHeight;
	}
	
	public final void paint (CanvasGraphics g, int x, int y)
	{
		if (text.equals(""))
		{
			return;
		}
		
		// lines stays null until setText has run.
		if (lines == null)
			return;

		// set bubble dimensions and position
		bubbleX = x;
		bubbleY = y;
		bubbleX -= textWidth / 2;
		// The bubble's bottom lands 10 pixels below y, with the tail under that; y 100 with
		// textHeight 42 gives bubbleY 68.
		bubbleY -= textHeight - 10;

		g.setColor (0x98999B);
		ClientController.drawBox(g, bubbleX, bubbleY, textWidth + 10, textHeight);
		g.setColor(0xFFFFFF);
		g.fillRoundRect(bubbleX + 1, bubbleY + 1, textWidth + 9, textHeight - 1, 5, 5);

		// draw text
		font.drawLines(g, lines, bubbleX + Resources.insets.left, bubbleY + Resources.insets.top, font.getHeight());	
		
		// bottom of bubble
		g.drawImage(Resources.tailImage, bubbleX + textWidth / 2, bubbleY + textHeight, 0);
	}
	
	public final void update (int time)
	{
		if (text.equals(""))
			return;
		
		// The timer restarts only when it runs out, so text set mid-count inherits the time
		// already used.
		timer += time;
		// hide if timed out
		if (timer > 3000)
		{
			timer = 0;
			text = "";
		}
	}
}
