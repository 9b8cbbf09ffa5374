package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

public final class BitmapFont extends Font {

	private static char separatorChar;

	private int imageHeight;

	private Image image;

	private String chars;

	private byte[] widths;

	private short[] offsets;

	private String resourcePath;

	private int spaceIndex;

	private int[] paletteFrom;

	private int[] paletteTo;

	static {
		new Hashtable<>();
		separatorChar = '\u0001';
	}

	public BitmapFont(String resourcePath) {
		super();
		this.resourcePath = resourcePath;
		load();
	}

	public BitmapFont(String resourcePath, int[] paletteFrom, int[] paletteTo) {
		super();
		this.resourcePath = resourcePath;
		this.paletteFrom = paletteFrom;
		this.paletteTo = paletteTo;
		load();
	}

	// Font resource: a flag, the character set, one width byte per character, then the glyph image.
	private void load() {
		DataInputStream stream = null;
		InputStream inputStream = null;
		try {
			inputStream = getClass().getResourceAsStream(resourcePath);
			if (inputStream == null) {
				var sb = new StringBuffer("Unable to load bitmap-font [");
				sb.append(resourcePath);
				sb.append("]");
			}
			stream = new DataInputStream(inputStream);
			stream.readBoolean();
			var strChars = stream.readUTF();
			this.chars = String.valueOf(strChars) + separatorChar;
			this.spaceIndex = strChars.indexOf(297);
			var charsSize = strChars.length();
			this.widths = new byte[charsSize + 1];
			this.offsets = new short[charsSize + 1];
			short current = 0;
			for (var i = 0; i < charsSize; ++i) {
				var w = stream.readByte();
				var wrappedW = w;
				this.widths[i] = wrappedW;
				--this.widths[i];
				this.offsets[i] = current;
				current += w;
			}
			this.offsets[charsSize] = current;
			var indice = ClientController.readAll(inputStream);
			if (this.paletteFrom != null && this.paletteTo != null) {
				PaletteSwapper.swap(indice, 0, indice.length, this.paletteFrom, this.paletteTo);
			}
			image = Image.createImage(indice, 0, indice.length);
			imageHeight = image.getHeight();
			resourcePath = null;
		} catch (IOException exception) {
			var sb2 = new StringBuffer("Unable to load bitmap-font [");
			sb2.append(this.resourcePath);
			sb2.append("]");
			sb2.append(exception);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException exception) {
					final StringBuffer sb3 = new StringBuffer("Unable to close bitmap-font stream");
					sb3.append(exception);
				}
			}
		}
	}

	@Override
	public void drawChar(CanvasGraphics graphics, char ch, int x, int y) {
		drawChar(graphics, ch, x, y, 20);
	}

	@Override
	public void drawChar(CanvasGraphics graphics, char ch, int x, int y, int anchor) {
		var clipX = graphics.getClipX();
		var clipY = graphics.getClipY();
		var clipWidth = graphics.getClipWidth();
		var clipHeight = graphics.getClipHeight();
		var clipXPlusWidth = clipX + clipWidth;
		var isRight = (anchor & 0x8) > 0;
		if ((anchor & 0x1) > 0) {
			x -= charWidth(ch) / 2;
		} else if (isRight) {
			x -= charWidth(ch);
		}
		if ((anchor & 0x20) > 0) {
			y -= getHeight();
		} else if ((anchor & 0x2) > 0) {
			y -= getHeight() / 2;
		}
		final int index = this.chars.indexOf(ch);
		if (index == -1) {
			return;
		}
		final int charWidth = this.widths[index];
		if (charWidth != 0 && charWidth >= 0 && x < clipXPlusWidth) {
			graphics.clipRect(x, y, charWidth, this.imageHeight);
			graphics.drawImage(image, x - this.offsets[index], y, 20);
			graphics.setClip(clipX, clipY, clipWidth, clipHeight);
		}
	}

	@Override
	public void drawString(CanvasGraphics graphics, String str, int x, int y) {
		drawString(graphics, str, x, y, 20);
	}

	@Override
	public void drawString(CanvasGraphics graphics, String str, int x, int y, int anchor) {
		var clipX = graphics.getClipX();
		var clipY = graphics.getClipY();
		var clipWidth = graphics.getClipWidth();
		var clipHeight = graphics.getClipHeight();
		var clipXPlusWidth = clipX + clipWidth;
		var isRight = (anchor & 0x8) > 0;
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
			final int index = this.chars.indexOf(str.charAt(i));
			if (index != -1) {
				final int charWidth = this.widths[index];
				if (charWidth != 0 && charWidth >= 0) {
					if (x < clipXPlusWidth) {
						var extra = 1;
						if (index == this.spaceIndex) {
							extra = 2;
						}
						graphics.clipRect(x - 1, y, charWidth + extra, this.imageHeight);
						graphics.drawImage(image, x - this.offsets[index], y, 20);
						x += charWidth;
						graphics.setClip(clipX, clipY, clipWidth, clipHeight);
					}
				}
			}
		}
	}

	@Override
	public int charWidth(char ch) {
		if (image == null) {
			load();
			if (image == null) {
				return -1;
			}
		}
		for (int i = 0; i < this.chars.length(); ++i) {
			final char fontCh = this.chars.charAt(i);
			if (fontCh == ch) {
				return this.widths[i];
			}
		}
		return -1;
	}

	@Override
	public int getHeight() {
		if (image == null) {
			load();
			if (image == null) {
				return -1;
			}
		}
		return imageHeight;
	}

	@Override
	public int stringWidth(String str) {
		if (image == null) {
			load();
			if (image == null) {
				return -1;
			}
		}
		var widthPixels = 0;
		for (int i = 0; i < str.length(); ++i) {
			final int index = this.chars.indexOf(str.charAt(i));
			if (index != -1) {
				widthPixels += this.widths[index];
			}
		}
		return widthPixels;
	}

}
