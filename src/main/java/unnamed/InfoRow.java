/*
 * Draws a fixed 30-pixel list row: a centred icon, a left title, an optional right-aligned
 * subtitle in the title font, and a separator; hint and value are only stored. The highlight,
 * subtitle and separator all stop short of the right edge by a fixed 41 to 48 pixels.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import dalnerel.controller.ClientController;

/**
 * <code>InfoRow</code> is a list row that shows an icon, a title and an optional right-aligned subtitle.
 * it can be set to highlight its background.
 */
public final class InfoRow extends BaseWidget
{
	
	public String title;
	private String subtitle;
	public String hint;
	public String value;
	public int priority;
	public Image icon;
	
	public InfoRow (int priority, String left, String right)
	{
		this.priority = priority;
		title = left;
		subtitle = right;
		// The icon starts as the shared default; paint skips drawing when it is null.
		icon = Resources.defaultIcon;
	}
	
	public InfoRow (int priority, String left, String right, String hint, String value)
	{
		// Delegating keeps priority, title, subtitle and default icon set in one place.
		this (priority, left, right);
		this.hint = hint;
		this.value = value;
	}
	
	public final void computeHeight ()
	{
		// The height is fixed whatever the text; the literal 30s in paint assume this value.
		height = 30;
	}
	
	public final void paint (CanvasGraphics g, boolean highlight)
	{
		if (highlight)
		{
			// fill background
			g.setColor (0x990000);
			// The highlight stops 41 pixels (29 + 12) short of the screen's right edge.
			g.fillRect (0, y, ClientController.screenWidth - 29 - 12, height);
			g.setColor (0x330001);
			g.fillRect (1, y + 1, ClientController.screenWidth - 2 - 29 - 12, height - 2);
		}
		
		// The row's vertical centre; the icon and both texts are anchored on it with VCENTER.
		int top = y + (30 / 2);
		if (icon != null)
		{
			g.drawImage (icon, 15, top, Graphics.HCENTER | Graphics.VCENTER);
		}
		// draw text
		ClientController.getFont().drawString (g, title, 29, top, Graphics.LEFT | Graphics.VCENTER);
		if (subtitle != null)
		{
			ClientController.getTitleFont().drawString (g, subtitle, ClientController.screenWidth - Resources.insets.right - 29 - 12, top, Graphics.RIGHT | Graphics.VCENTER);
		}
		// draw line
		g.setColor (0x5A3816);
		// The separator ends 48 pixels (4 + 29 + 15) before the right edge.
		g.drawLine (2, y + 30, ClientController.screenWidth - 4 - 29 - 15, y + 30);
	}
	
	public final void paintBackground(CanvasGraphics g, boolean highlight, int top) { }
}
