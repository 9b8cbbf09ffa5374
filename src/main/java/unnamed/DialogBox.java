/*
 * Lays out a titled dialog row. The constructor fixes the underline width from the title and wraps
 * the description into lines once. computeHeight sizes the row from that line count, and paint
 * draws the title, underline, body and bottom separator relative to the widget's y and height.
 * Changing the text therefore needs a new instance.
 */
package unnamed;

import java.util.Vector;
import dalnerel.controller.ClientController;

public final class DialogBox extends BaseWidget
{
	private String title;
	private Vector lines = new Vector();
	
	private int boxWidth = 1;
	
	private static final Font titleFont = ClientController.getTitleFont();
	private static final Font bodyFont = ClientController.getFont();
	
	public DialogBox (String title, String description)
	{
		this.title = title;
		// The underline spans the title plus 8 pixels, but never less than half the screen; on a
		// 240-wide screen a 50-pixel title still gets a 120-pixel line.
		boxWidth = titleFont.stringWidth(title) + 8;
		if (boxWidth < ClientController.screenWidth/2)
			boxWidth = ClientController.screenWidth/2;
		lines = bodyFont.wrapText(description, ClientController.screenWidth - 6);
	}	
	
	public final void computeHeight ()
	{
		// The extra line's worth of height plus 15 pixels makes room for the title and underline;
		// three wrapped lines in a 12-pixel font give (3+1)*12+15 = 63.
		height = (lines.size() + 1) * bodyFont.getHeight() + 15;
	}
	
	public final void paint (CanvasGraphics g, boolean highlight)
	{
		if (highlight)
		{
			// fill background
			g.setColor (0x990000);
			g.fillRect (0, y, ClientController.screenWidth, height);
			g.setColor (0x330001);
			g.fillRect (1, y + 1, ClientController.screenWidth - 2, height - 2);
		}
		// top walks down the row: a 3-pixel inset, the title, a 2-pixel gap, the 1-pixel
		// underline, then 4 pixels before the body.
		int top = y + 3;
		// draw title text
		titleFont.drawString (g, title, 5, top);
		// draw line under title
		top += titleFont.getHeight() + 2;
		g.setColor (0xFFAA00);
		g.fillRect (2, top, boxWidth, 1);
		top += 4;
		// draw description text
		bodyFont.drawLines (g, lines, 2, top, bodyFont.getHeight());
		g.setColor (0x5A3816);
		// The separator sits on y + height, the row's bottom edge.
		g.drawLine (2, y + height, ClientController.screenWidth - 4, y + height);
	}
	
	public final void paintBackground(CanvasGraphics g, boolean highlight, int top) { }

}
