/*
 * Runs the controller's canvas without a real device. Phone.install prepares the environment, and
 * an anonymous IMainMIDlet with an empty startGame is created before GameThread.instance is read.
 * Each test pushes a TestScreen and switches to it, then paints through the canvas or sends key
 * presses and checks what reached the screen.
 */
package dalnerel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.BaseScreen2;
import unnamed.CanvasGraphics;
import unnamed.Phone;

public class ClientControllerTest
{
	static class TestScreen extends BaseScreen2
	{
		int lastKey;

		public void paintContent(CanvasGraphics g)
		{
			g.setColor(0xff0000);
			g.fillRect(10, 10, 20, 20);
		}

		protected boolean onUnhandledKey(int keyCode)
		{
			lastKey = keyCode;
			return true;
		}
	}

	static GameThread thread;

	@BeforeClass
	public static void startDevice() throws Exception
	{
		Phone.install();
		new IMainMIDlet()
		{
			protected void startGame()
			{
			}
		};
		thread = GameThread.instance;
	}

	@AfterClass
	public static void restore()
	{
		Phone.uninstall();
	}

	@Test
	public void paintsTheCurrentScreenThroughTheCanvas()
	{
		TestScreen screen = new TestScreen();
		thread.getScreens().push(screen);
		// The pushed screen becomes current only after switchToPending, which the assertSame below
		// relies on.
		thread.getScreens().switchToPending();
		assertSame(screen, GameThread.currentScreen());

		Image image = Image.createImage(ClientController.screenWidth, ClientController.screenHeight);
		thread.getCanvas().paint(image.getGraphics());
		int[] pixel = new int[1];
		// Point (15, 15) falls inside the 20-by-20 square drawn from (10, 10), so it must be red
		// once the alpha byte is masked off.
		image.getRGB(pixel, 0, 1, 15, 15, 1, 1);
		assertEquals(0xff0000, pixel[0] & 0xffffff);
	}

	@Test
	public void keyPressReachesTheScreen()
	{
		TestScreen screen = new TestScreen();
		thread.getScreens().push(screen);
		thread.getScreens().switchToPending();

		// The canvas rewrites raw key codes before onUnhandledKey sees them: KEY_NUM1 arrives as
		// -1024 and -6 arrives as -32.
		thread.getCanvas().keyPressed(Canvas.KEY_NUM1);
		assertEquals(-1024, screen.lastKey);
		thread.getCanvas().keyPressed(-6);
		assertEquals(-32, screen.lastKey);
	}
}
