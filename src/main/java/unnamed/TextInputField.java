package unnamed;

import javax.microedition.lcdui.Graphics;
import dalnerel.controller.ClientController;

public final class TextInputField extends TextInputDialog
{
	/**
	 * Fixed when the field is constructed.
	 */
	private int baseY = ClientController.screenHeight - Resources.inputOffset - 25;

	public TextInputField(String label)
	{
		super(label);
	}

	public final void paint (CanvasGraphics g, boolean highlight)
	{
		// draw input field bar and label
		int scrollMask = 55;
		int x, y, cursorOffset, fieldWidth;
		fieldWidth = ClientController.screenWidth-scrollMask;
		y = baseY;
		labelFont.getHeight();
		int labelY = baseY - labelFont.getHeight() - 2 - 3;
		String modeStr = "a";
		// Mode 2 shows "A", mode 1 shows "0-9", and any other mode shows "a".
		if (inputMode == 2)
		{
			modeStr = "A";
		}
		else if (inputMode == 1)
		{
			modeStr = "0-9";
		}
		
		labelFont.drawString(g, modeStr, ClientController.screenWidth - 5, labelY + 3, Graphics.RIGHT | Graphics.TOP);
		g.setColor (0x636363);
		g.drawRect (6 + 19, y, fieldWidth, 20);
		g.setColor (0x111111);
		g.fillRect (6 + 20, 1 + y, fieldWidth - 2, 18);
		// usable text width inside the field
		fieldWidth -= 9;
		x = 6 + 22;
		
		String textSnapshot = buffer.toString();
		
		// clamp cursor position to the text length
		int cursorPos = cursor;
		// Clamping keeps substring from throwing when the cursor is past the end.
		if (cursorPos > textSnapshot.length())
		{
			cursorPos = textSnapshot.length();
		}
		
		// get text with only up to cursor position, measure widths
		String leftOfCursor = textSnapshot.substring(0, cursorPos);	
		int leftWidth = font.stringWidth(leftOfCursor);
		// scroll text if cursor has overflowed the edge
		if (leftWidth >= fieldWidth)
		{
			// The text shifts left so the cursor stays at the right edge; a 176 px field with 200
			// px before the cursor puts x at 4.
			x = x + (fieldWidth - leftWidth);
		}
	    	
		// draw text clipped to the field
		y += 2;
		if (textSnapshot.length() > 0)
		{
			// The clip stops shifted text from drawing outside the field; the full-screen clip is
			// restored at the end.
			g.setClip(6 + 19, y, ClientController.screenWidth - scrollMask, 20);
			font.drawString(g, textSnapshot, x, y);
		}
		
		cursorOffset = x + leftWidth;
		
		// draw cursor box
		if (!focused)
		{
			g.setColor (0xFFFFFF);
			drawCursor(g, cursorOffset, y, font.getHeight());
		}
		g.setClip(0, 0, ClientController.screenWidth, ClientController.screenHeight);

	}

}
