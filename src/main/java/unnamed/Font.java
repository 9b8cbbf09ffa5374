/*
 * Abstract text renderer: subclasses supply glyph drawing, character and string widths and line
 * height, and the final helpers build on those. The five anchored draw helpers forward unchanged
 * to drawString(..., anchor). wrapText splits text into lines no wider than a pixel limit by
 * measuring substrings with stringWidth, and drawLines and drawLinesClipped paint such a Vector
 * and report the block height from getHeight.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.ClientController;

public abstract class Font {

	public abstract void drawChar(CanvasGraphics graphics, char ch, int x, int y);

	public abstract void drawChar(CanvasGraphics graphics, char ch, int x, int y, int anchor);

	public abstract int charWidth(char ch);

	public abstract int getHeight();

	public abstract int stringWidth(String str);

	public abstract void drawString(CanvasGraphics graphics, String str, int x, int y);

	public abstract void drawString(CanvasGraphics graphics, String str, int x, int y, int anchor);

	public final void drawText(CanvasGraphics graphics, String str, int x, int y, int anchor) {
		drawString(graphics, str, x, y, anchor);
	}

	public final void draw(CanvasGraphics graphics, String str, int x, int y, int anchor) {
		drawString(graphics, str, x, y, anchor);
	}

	public final void drawAligned(CanvasGraphics graphics, String str, int x, int y, int anchor) {
		drawString(graphics, str, x, y, anchor);
	}

	public final void drawAnchoredString(CanvasGraphics graphics, String str, int x, int y, int anchor) {
		drawString(graphics, str, x, y, anchor);
	}

	public final void drawStringAnchored(CanvasGraphics graphics, String str, int x, int y, int anchor) {
		drawString(graphics, str, x, y, anchor);
	}

	public final Vector wrap(String text, int maxWidth) {
		return wrapText(text, maxWidth);
	}

	/**
	 * Only space and newline separate words; tabs and other characters count as part of a word.
	 */
	private static boolean isWhitespace(char ch) {
		if (ch != ' ' && ch != '\n') {
			return false;
		}
		return true;
	}

	/**
	 * Each pass of the outer loop emits one line starting at pos and leaves pos at the next line's
	 * first character; a newline ends the line and is consumed, so consecutive newlines give empty
	 * lines.
	 */
	public final Vector wrapText(String text, int maxWidth) {
		var lines = new Vector();
		var pos = 0;
		while (pos < text.length()) {
			var lineStart = pos;
			var end = pos;
			for (; pos < text.length() && !isWhitespace(text.charAt(pos)); ++pos) {
			}
			int stringWidth;
			// With 5 px characters and maxWidth 12, "abcdef" measures 30; stepping back drops f,
			// e, d and c until the width is 10, so the line is "ab" and the next pass restarts at
			// "c".
			if ((stringWidth = stringWidth(text.substring(lineStart, pos))) > maxWidth) {
				// a single word wider than the line: cut it character by character
				do {
					--pos;
				} while ((stringWidth -= stringWidth(String.valueOf(text.charAt(pos)))) > maxWidth);
				end = pos;
			} else {
				var lf = false;
				do {
					var wordEnd = pos;
					while (pos < text.length() && text.charAt(pos) == ' ') {
						++pos;
					}
					if (pos == text.length()) {
						end = wordEnd;
						lf = true;
					} else {
						switch (text.charAt(pos)) {
						case '\n':
							end = wordEnd;
							++pos;
							lf = true;
							break;
						default:
							// Spaces are measured too: with 5 px characters, spaces included, and
							// maxWidth 25, "ab cd ef" accepts "ab cd" (25 px), but "ab cd " is 30,
							// so the line ends before that space and "ef" starts the next.
							if (stringWidth(text.substring(lineStart, pos)) > maxWidth) {
								end = wordEnd;
								lf = true;
								break;
							}
							break;
						}
					}
					if (!lf) {
						wordEnd = pos;
						do {
							++pos;
							if (pos >= text.length()) {
								break;
							}
						} while (!isWhitespace(text.charAt(pos)));
						if (stringWidth(text.substring(lineStart, pos)) <= maxWidth) {
							continue;
						}
						// The next word does not fit: the line ends where that word begins,
						// keeping the spaces before it, and pos is rewound so the word opens the
						// next line.
						end = wordEnd;
						pos = wordEnd;
						lf = true;
					}
				} while (!lf);
			}
			lines.addElement(text.substring(lineStart, end));
		}
		return lines;
	}

	/**
	 * Line i is drawn at y + lineH*i; the result is the height from y to the last line's bottom,
	 * e.g. 3 lines of height 10 with lineH 14 give 30 + 2*4 = 38.
	 */
	public final int drawLines(CanvasGraphics graphics, Vector lines, int x, int y, int lineH) {
		final int startY = y;
		var index = 0;
		while (index < lines.size()) {
			drawString(graphics, (String) lines.elementAt(index), x, startY + lineH * index);
			++index;
		}
		return lines.size() * getHeight() + (lines.size() - 1) * (lineH - getHeight());
	}

	/**
	 * Skips lines whose offset getHeight()*index lies above scrollPos minus half the screen
	 * height, stops at the first offset beyond screenHeight minus scrollPos, and stacks the drawn
	 * lines from y by lineH; the returned height counts every line, drawn or not.
	 */
	public final int drawLinesClipped(int scrollPos, CanvasGraphics graphics, Vector lines, int x, int y, int lineH) {
		var lineY = y;
		var index = 0;
		while (index < lines.size()) {
			if (getHeight() * index < scrollPos - ClientController.screenHeight / 2) {
				++index;
			} else {
				if (getHeight() * index > ClientController.screenHeight - scrollPos) {
					break;
				}
				drawString(graphics, (String) lines.elementAt(index), x, lineY);
				lineY += lineH;
				++index;
			}
		}
		return lines.size() * getHeight() + (lines.size() - 1) * (lineH - getHeight());
	}

}
