/*
 * Fixed-size font for the twelve characters "0123456789+-", drawn from one image whose 16 px glyph
 * cells are stacked vertically. Only stringWidth and drawString do work: each known character
 * advances 16 px and others are skipped, while drawChar draws nothing and charWidth reports 0.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageFont extends Font {

	/**
	 * Vertical start of each glyph cell, indexed by the character's position in "0123456789+-".
	 */
	private static final short[] offsets = { 0, 16, 32, 48, 64, 80, 96, 112, 128, 144, 160, 176, 192 };

	private static byte[] advances = { 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16 };

	private Image image;

	/**
	 * If the image fails to load, the stack trace is printed and image stays null.
	 */
	public ImageFont(String imagePath) {
		super();
		try {
			this.image = Image.createImage(imagePath);
		} catch (final IOException exception) {
			exception.printStackTrace();
		}
		"0123456789+-".length();
	}

	@Override
	public void drawChar(CanvasGraphics canvasGraphics, char ch, int x, int y) {
	}

	@Override
	public void drawChar(CanvasGraphics canvasGraphics, char ch, int x, int y, int anchor) {
	}

	@SuppressWarnings("static-method")
	@Override
	public int charWidth(char c) {
		return 0;
	}

	@SuppressWarnings("static-method")
	@Override
	public int getHeight() {
		return 16;
	}

	@Override
	public int stringWidth(String str) {
		var widthPixels = 0;
		for (int i = 0; i < str.length(); ++i) {
			final int index = "0123456789+-".indexOf(str.charAt(i));
			if (index != -1) {
				widthPixels += advances[index];
			}
		}
		return widthPixels;
	}

	@Override
	public void drawString(CanvasGraphics canvasGraphics, String str, int x, int y) {
		drawString(canvasGraphics, str, x, y, 20);
	}

	/**
	 * Anchor bits follow MIDP Graphics: 0x1 centres and 0x8 right-aligns, 0x20 bottom and 0x2
	 * vertical centre. For "+", index 10, the image is drawn 160 px higher so rows 160 to 175 fill
	 * the 16x16 clip; a glyph at or past the clip's right edge is neither drawn nor advances x.
	 */
	@Override
	public void drawString(CanvasGraphics graphics, String str, int x, int y, int anchor) {
		final int clipX = graphics.getClipX();
		final int clipY = graphics.getClipY();
		final int clipWidth = graphics.getClipWidth();
		final int clipHeight = graphics.getClipHeight();
		final int clipXPlusWidth = clipX + clipWidth;
		final boolean isRight = (anchor & 0x8) > 0;
		if ((anchor & 0x1) > 0) {
			x -= stringWidth(str) / 2;
		} else if (isRight) {
			x -= stringWidth(str);
		}
		if ((anchor & 0x20) > 0) {
			y -= getHeight();
		} else if ((anchor & 0x2) > 0) {
			y -= getHeight() / 2;
		}
		for (int i = 0; i < str.length(); ++i) {
			final int index = "0123456789+-".indexOf(str.charAt(i));
			if (index != -1) {
				final int charWidth = advances[index];
				if (charWidth != 0 && charWidth >= 0) {
					if (x < clipXPlusWidth) {
						// glyphs are stacked vertically in the image
						graphics.clipRect(x, y, charWidth, 16);
						graphics.drawImage(image, x, y - offsets[index], 20);
						x += charWidth;
						graphics.setClip(clipX, clipY, clipWidth, clipHeight);
					}
				}
			}
		}
		graphics.setClip(clipX, clipY, clipWidth, clipHeight);
	}

}
