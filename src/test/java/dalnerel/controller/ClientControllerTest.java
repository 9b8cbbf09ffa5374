package dalnerel.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

import unnamed.BaseScreen2;
import unnamed.CanvasGraphics;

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
		EmulatorContext context = new EmulatorContext()
		{
			DisplayComponent component = new NoUiDisplayComponent();
			InputMethod input = new J2SEInputMethod();
			DeviceDisplay display = new J2SEDeviceDisplay(this);
			FontManager fonts = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() { return component; }
			public InputMethod getDeviceInputMethod() { return input; }
			public DeviceDisplay getDeviceDisplay() { return display; }
			public FontManager getDeviceFontManager() { return fonts; }
			public InputStream getResourceAsStream(String name) { return getClass().getResourceAsStream(name); }
			public boolean platformRequest(String url) { return false; }
		};
		DeviceFactory.setDevice(DeviceImpl.create(context, ClientControllerTest.class.getClassLoader(),
				"org/microemu/device/large/device.xml", J2SEDevice.class));
		new IMainMIDlet()
		{
			protected void startGame()
			{
			}
		};
		thread = GameThread.instance;
	}

	@Test
	public void paintsTheCurrentScreenThroughTheCanvas()
	{
		TestScreen screen = new TestScreen();
		thread.getScreens().push(screen);
		thread.getScreens().switchToPending();
		assertSame(screen, GameThread.currentScreen());

		Image image = Image.createImage(ClientController.screenWidth, ClientController.screenHeight);
		thread.getCanvas().paint(image.getGraphics());
		int[] pixel = new int[1];
		image.getRGB(pixel, 0, 1, 15, 15, 1, 1);
		assertEquals(0xff0000, pixel[0] & 0xffffff);
	}

	@Test
	public void keyPressReachesTheScreen()
	{
		TestScreen screen = new TestScreen();
		thread.getScreens().push(screen);
		thread.getScreens().switchToPending();

		thread.getCanvas().keyPressed(Canvas.KEY_NUM1);
		assertEquals(-1024, screen.lastKey);
		thread.getCanvas().keyPressed(-6);
		assertEquals(-32, screen.lastKey);
	}
}
