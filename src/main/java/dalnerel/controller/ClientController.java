/*
 * Full-screen MIDP canvas that sits between the device and a ScreenManager. The constructor
 * measures the screen into shared statics and loads fonts, resources and sprites. paint either
 * plays a pending SpriteBank slide or has the screen manager draw through one reused
 * CanvasGraphics. Key and pointer events are turned into the game's negative bit-flag codes before
 * they are passed on. The static fonts, screen size and drawing helpers hold values only after a
 * controller has been constructed.
 */
package dalnerel.controller;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.BaseScreen2;
import unnamed.BitmapFont;
import unnamed.CanvasGraphics;
import unnamed.Font;
import unnamed.ImageFont;
import unnamed.Popup;
import unnamed.Resources;
import unnamed.SpriteBank;

public final class ClientController extends Canvas
{
	/**
	 * Set once in the constructor from the full-screen size; drawSoftKeys and pointerPressed place
	 * the soft-key bar from screenWidth and screenHeight.
	 */
	public static int screenWidth, screenHeight, width, height;
	public static int baseDelay;
	public static Font font, defaultFont, textFont, itemFont, smallFont, labelFont, boldFont, pageFont, highlightFont, npcFont;
	public static Font numberFont, scoreFont, cursorColorA, cursorColorB;

	private ScreenManager screens;
	private CanvasGraphics renderer = new CanvasGraphics();
	/**
	 * Pending slide transition; while it is non-null, paint draws only the slide.
	 */
	private SpriteBank transition;
	private Image transitionImage;
	private Popup overlay;

	public ClientController(GameThread gameThread, ScreenManager screens)
	{
		this.screens = screens;
		// Full-screen mode is switched on before getWidth and getHeight are read, so the stored
		// size is the full-screen one.
		setFullScreenMode(true);
		screenWidth = width = getWidth();
		screenHeight = height = getHeight();
		baseDelay = screenWidth;
		loadFonts();
		Resources.loadAll();
		SpriteBank.loadAll();
	}

	private static void loadFonts()
	{
		try
		{
			// Chained assignments make these names share one object, and the same holds on the
			// small and bold lines below.
			font = defaultFont = itemFont = new BitmapFont("/font/normal.fnt");
			textFont = new BitmapFont("/font/normal.fnt", new int[] {0xffffff}, new int[] {0x000000});
			smallFont = labelFont = new BitmapFont("/font/small.fnt");
			boldFont = pageFont = highlightFont = npcFont = new BitmapFont("/font/bold.fnt");
			numberFont = scoreFont = new ImageFont("/font/number.png");
			cursorColorA = font;
			cursorColorB = boldFont;
		}
		catch (Exception e)
		{
			// A failed load is only printed, so every font assigned after the failing line stays
			// null.
			e.printStackTrace();
		}
	}

	public static Font getFont() { return font; }
	public static Font getDefaultFont() { return font; }
	public static Font mainFont() { return font; }
	public static Font defaultFont() { return font; }
	public static Font textFont() { return textFont; }
	public static Font charFont() { return textFont; }
	public static Font getRenderer() { return font; }
	public static Font getTextRenderer() { return font; }
	public static Font getSoftKeyBar() { return font; }
	public static Font getSmallFont() { return smallFont; }
	public static Font smallFont() { return smallFont; }
	public static Font getLabelFont() { return smallFont; }
	public static Font labelFont() { return smallFont; }
	public static Font getBoldFont() { return boldFont; }
	public static Font boldFont() { return boldFont; }
	public static Font getTitleFont() { return boldFont; }
	public static Font titleFont() { return boldFont; }
	public static Font getLargeFont() { return boldFont; }
	public static Font getNumberFont() { return numberFont; }

	protected void paint(Graphics g)
	{
		// The wrapper gets the current Graphics on every paint, before either branch draws.
		this.renderer.setGraphics(g);
		if (this.transition != null)
		{
			// drawSlide returns true once the slide is done, and the transition is then dropped so
			// the next paint shows the screens again; during the slide the screens are not
			// painted.
			if (this.transition.drawSlide(g))
			{
				this.transition = null;
			}
			return;
		}
		this.screens.paint(this.renderer);
	}

	// device keys become the game's key codes: -(1 << n)
	private int gameKey(int keyCode)
	{
		// Digits 1 to 9 become bits 10 to 18, so KEY_NUM1 (49) gives -(1 << 10) = -1024 and
		// KEY_NUM9 gives -262144. These checks run before getGameAction, so a digit the device
		// also reports as a game action keeps its digit code.
		if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9)
		{
			return -(1 << (keyCode - Canvas.KEY_NUM1 + 10));
		}
		switch (keyCode)
		{
		// 0, pound and star continue the series at bits 19, 20 and 21.
		case Canvas.KEY_NUM0:
			return -524288;
		case Canvas.KEY_POUND:
			return -1048576;
		case Canvas.KEY_STAR:
			return -2097152;
		// Raw -6 and -7 become -32 and -64, the same codes pointerPressed sends for taps on the
		// left and right of the soft-key bar.
		case -6:
			return -32;
		case -7:
			return -64;
		case -8:
			return -128;
		}
		// Directions and fire take bits 0 to 4, negated; any other key passes through unchanged.
		switch (getGameAction(keyCode))
		{
		case Canvas.UP:
			return -1;
		case Canvas.DOWN:
			return -2;
		case Canvas.LEFT:
			return -4;
		case Canvas.RIGHT:
			return -8;
		case Canvas.FIRE:
			return -16;
		}
		return keyCode;
	}

	protected void keyPressed(int keyCode)
	{
		this.screens.keyPressed(gameKey(keyCode));
	}

	protected void keyReleased(int keyCode)
	{
		this.screens.keyReleased(gameKey(keyCode));
	}

	// a tap on the soft-key bar is a soft key, anywhere else it is fire
	protected void pointerPressed(int x, int y)
	{
		// Example with screenWidth 240: a tap in the bar with x below 80 gives -32 and with x
		// above 160 gives -64, while x from 80 to 160, or any tap above the bar, stays fire.
		int key = -16;
		if (y >= screenHeight - Resources.bottomBarHeight)
		{
			if (x < screenWidth / 3)
			{
				key = -32;
			}
			else if (x > screenWidth * 2 / 3)
			{
				key = -64;
			}
		}
		this.screens.pointerPressed(key);
	}

	public final void setTransitionImage(Image image)
	{
		this.transitionImage = image;
	}

	public final void setTransition(SpriteBank layer)
	{
		// Both layer images get the same picture, so setTransitionImage has to be called first or
		// the layer receives null.
		layer.setImages(this.transitionImage, this.transitionImage);
		this.transition = layer;
	}

	public final Popup getOverlay()
	{
		return this.overlay;
	}

	public final void fillGradientRect(CanvasGraphics g, int fromColor, int toColor, int x, int y, int w, int h, boolean horizontal)
	{
		// Draws one 1-pixel strip per column or row, and each channel moves by i / steps, so the
		// last strip stops one step short of toColor. For example, red from 0x00 to 0xff over 4
		// strips gives 0, 63, 127, 191. A zero width or height draws nothing and divides by
		// nothing.
		int steps = horizontal ? w : h;
		for (int i = 0; i < steps; i++)
		{
			int r = ((fromColor >> 16) & 0xff) + (((toColor >> 16) & 0xff) - ((fromColor >> 16) & 0xff)) * i / steps;
			int gr = ((fromColor >> 8) & 0xff) + (((toColor >> 8) & 0xff) - ((fromColor >> 8) & 0xff)) * i / steps;
			int b = (fromColor & 0xff) + ((toColor & 0xff) - (fromColor & 0xff)) * i / steps;
			g.setColor((r << 16) | (gr << 8) | b);
			if (horizontal)
			{
				g.fillRect(x + i, y, 1, h);
			}
			else
			{
				g.fillRect(x, y + i, w, 1);
			}
		}
	}

	public static void drawBox(CanvasGraphics g, int x, int y, int w, int h)
	{
		g.drawRoundRect(x, y, w, h, 5, 5);
	}

	public static void fillBox(CanvasGraphics g, int x, int y, int w, int h)
	{
		g.fillRoundRect(x, y, w, h, 5, 5);
	}

	public static void drawFrame(CanvasGraphics g, int x, int y, int w, int h) { drawBox(g, x, y, w, h); }
	public static void drawFocusRing(CanvasGraphics g, int x, int y, int w, int h) { drawBox(g, x, y, w, h); }
	public static void drawFocusFrame(CanvasGraphics g, int x, int y, int w, int h) { drawBox(g, x, y, w, h); }

	public static void fillRect(CanvasGraphics g, int x, int y, int w, int h)
	{
		g.fillRect(x, y, w, h);
	}

	public static void drawSoftKeys(CanvasGraphics g, String left, String right, boolean bar)
	{
		// The two-label form draws an empty centre label.
		drawSoftKeys(g, left, right, "", bar);
	}

	public static void drawSoftKeys(CanvasGraphics g, String left, String right, String center, boolean bar)
	{
		// Labels are centred vertically on a line topMargin above the bottom, and the black bar is
		// filled first so the text lands on top of it.
		int y = screenHeight - Resources.topMargin;
		if (bar)
		{
			g.setColor(0);
			g.fillRect(0, screenHeight - Resources.bottomBarHeight, screenWidth, Resources.bottomBarHeight);
		}
		font.drawString(g, left, 3, y, Graphics.LEFT | Graphics.VCENTER);
		font.drawString(g, center, screenWidth / 2, y, Graphics.HCENTER | Graphics.VCENTER);
		font.drawString(g, right, screenWidth - 3, y, Graphics.RIGHT | Graphics.VCENTER);
	}

	public static Popup createPopup(String text, BaseScreen2 parent, String leftLabel, String leftEvent, String rightLabel, String rightEvent)
	{
		// Neither button gets an argument array.
		return new Popup(text, parent, leftLabel, leftEvent, null, rightLabel, rightEvent, null);
	}

	public static Popup createPopup(String text, BaseScreen2 parent, String leftLabel, String leftEvent, Object[] leftArgs, String rightLabel, String rightEvent, Object[] rightArgs)
	{
		return new Popup(text, parent, leftLabel, leftEvent, leftArgs, rightLabel, rightEvent, rightArgs);
	}

	public static Popup createAlert(String text, BaseScreen2 parent, String leftLabel, String leftEvent, String rightLabel, String rightEvent) { return createPopup(text, parent, leftLabel, leftEvent, rightLabel, rightEvent); }

	public static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int b;
		// Reads one byte at a time until end of stream, and leaves the stream open for the caller.
		while ((b = in.read()) != -1)
		{
			out.write(b);
		}
		return out.toByteArray();
	}
}
