package unnamed;

import static org.junit.Assert.fail;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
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
import org.microemu.util.MemoryRecordStoreManager;

import dalnerel.controller.GameThread;
import dalnerel.controller.IMainMIDlet;
import net.norvovo.GameSession;
import net.norvovo.LoginScreen;
import net.norvovo.SplashScreen;
import server.GameServer;

// The phone the jobs' tests drive: the MIDlet's screens in MicroEmulator, keys pressed and frames stepped as the game
// loop does, against the server stand-in on loopback. A test class of the jobs extends it.
public class Phone {
	public static final int UP = -1, DOWN = -2, LEFT = -4, RIGHT = -8, FIRE = -16, LEFT_SOFT = -32, RIGHT_SOFT = -64;
	// the phone keypad: the letters of each digit key, in the order presses cycle through them
	public static final String[] KEYPAD = { " 0", ".,?!'\"-()@/:_;1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7",
			"tuv8", "wxyz9" };

	private static MicroEmulator previous;
	private static IMainMIDlet midlet;
	public static GameThread thread;
	// what the phone asked the platform to open (the dialer, the browser), and whether the MIDlet ended
	public static final List<String> platformRequests = new CopyOnWriteArrayList<String>();
	/**
	 * Volatile, so a write from another thread is seen by the test.
	 */
	public static volatile boolean destroyed;
	/**
	 * Static and never reset, so the splash runs once for all tests in the JVM.
	 */
	private static boolean settingsLoaded;
	// the milliseconds a frame counts for: more than the real time, so that the screens' waits pass quickly
	public static int frame;
	// the stand-in of the running test
	public static GameServer server;

	// once a test class: the 240x320 device, a record store in memory, the platform's requests kept
	@BeforeClass
	public static void install() throws Exception {
		EmulatorContext context = new EmulatorContext() {
			DisplayComponent component = new NoUiDisplayComponent();
			InputMethod input = new J2SEInputMethod();
			DeviceDisplay display = new J2SEDeviceDisplay(this);
			FontManager fonts = new J2SEFontManager();

			public DisplayComponent getDisplayComponent() { return component; }
			public InputMethod getDeviceInputMethod() { return input; }
			public DeviceDisplay getDeviceDisplay() { return display; }
			public FontManager getDeviceFontManager() { return fonts; }
			public InputStream getResourceAsStream(String name) { return getClass().getResourceAsStream(name); }
			// This context refuses requests. The MicroEmulator set below is the one that records
			// them.
			public boolean platformRequest(String url) { return false; }
		};
		DeviceFactory.setDevice(DeviceImpl.create(context, Phone.class.getClassLoader(),
				"org/microemu/device/large/device.xml", J2SEDevice.class));
		// Kept so that uninstall can restore it.
		previous = MIDletBridge.getMicroEmulator();
		final MemoryRecordStoreManager records = new MemoryRecordStoreManager();
		MIDletBridge.setMicroEmulator(new MicroEmulator() {
			public RecordStoreManager getRecordStoreManager() { return records; }
			public Launcher getLauncher() { return null; }
			public String getAppProperty(String key) { return null; }
			public InputStream getResourceAsStream(String name) { return Phone.class.getResourceAsStream(name); }
			public void notifyDestroyed(MIDletContext c) { destroyed = true; }
			public void destroyMIDletContext(MIDletContext c) { }
			// Every permission is granted.
			public int checkPermission(String permission) { return 1; }
			// the phone opens the dialer or the browser
			public boolean platformRequest(String url) { platformRequests.add(url); return true; }
		});
	}

	@AfterClass
	public static void uninstall() {
		MIDletBridge.setMicroEmulator(previous);
		MIDletBridge.setCurrentMIDlet(null);
	}

	// before each test: a new MIDlet and stand-in; the portal's settings loaded by the splash screen, once
	@Before
	public void serve() throws Exception {
		// a MIDlet per test, as some tests end it
		midlet = new IMainMIDlet() {
			// Starts nothing, so the screens move only when the tests step them.
			protected void startGame() {
			}
		};
		MIDletBridge.setCurrentMIDlet(midlet);
		// Read after the MIDlet is set current.
		thread = GameThread.instance;
		server = new GameServer("127.0.0.1", 0, 0);
		server.start();
		// Set after start, from the port the server reports.
		Config.server = "127.0.0.1:" + server.port();
		// One Store serves as store, client and connection alike.
		GameSession.store = GameSession.client = GameSession.connection = new Store();
		platformRequests.clear();
		destroyed = false;
		frame = 500;
		// the avatar catalog comes with the portal's settings, at the start as always
		if (!settingsLoaded) {
			start();
			settingsLoaded = true;
		}
	}

	@After
	public void close() throws Exception {
		// Disconnects only when a connection is open. The server is stopped either way.
		if (read(GameSession.store, "connection") != null) {
			GameSession.instance.disconnect();
		}
		server.stop();
	}

	// the splash screen until the log-in screen, and the start-up connection closed behind it
	public static void start() {
		show(new SplashScreen());
		// 500 tries here, not the default 300, because the splash takes longer.
		await("the log-in screen", () -> screen() instanceof LoginScreen, 500);
		await("the start-up connection closed", () -> read(GameSession.store, "connection") == null);
	}

	// the game loop's work for one frame: the screen set to come, then its update
	public static void step() {
		// The pending screen is switched in first, so a screen just shown gets this frame's
		// update.
		thread.getScreens().switchToPending();
		thread.getScreens().update(frame);
	}

	public static void show(BaseScreen2 screen) {
		thread.getScreens().setPending(screen);
		step();
	}

	public static BaseScreen2 screen() {
		return GameThread.currentScreen();
	}

	public static void key(int key) {
		// Each key is followed by a frame, so the screen acts on it before the next key arrives.
		thread.getScreens().keyPressed(key);
		step();
	}

	public static void await(String what, BooleanSupplier condition) {
		await(what, condition, 300);
	}

	public static void await(String what, BooleanSupplier condition, int tries) {
		// Up to 'tries' checks, each after a frame and a 10 ms sleep. The default of 300 means at
		// least 3 s.
		for (int i = 0; i < tries; i++) {
			if (condition.getAsBoolean()) {
				return;
			}
			step();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// The message names the current screen and any popup text.
		fail("no " + what + " on " + screen() + ", popup: " + popup());
	}

	// multi-tap: each letter is its digit key pressed as often as its place on the key, then "right" ends it
	public static void type(String text) {
		for (int i = 0; i < text.length(); i++) {
			for (int digit = 0; digit < KEYPAD.length; digit++) {
				// For example, 'c' is place 2 on "abc2": key 2, code -(1 << 11) = -2048, pressed
				// three times. ' ' is one press of the 0 key.
				int place = KEYPAD[digit].indexOf(text.charAt(i));
				// A character on no key, uppercase included, presses nothing but the RIGHT that
				// follows.
				if (place >= 0) {
					for (int n = 0; n <= place; n++) {
						key(digit == 0 ? -524288 : -(1 << (digit + 9)));
					}
					break;
				}
			}
			// RIGHT ends the letter, so two letters on the same key are not cycled into one.
			key(RIGHT);
		}
	}

	// the log-in form with a name and password typed in, then "select" on the password field
	public static void logIn(String name, String password) {
		if (!(screen() instanceof LoginScreen)) {
			show(new LoginScreen());
		}
		type(name);
		key(DOWN);
		type(password);
		key(FIRE);
	}

	// a first log-in of an account the stand-in holds: the gender, then the city
	public static void enterCity(String name, String password) {
		server.addAccount(name, password);
		logIn(name, password);
		await("the gender screen", () -> screen() instanceof GenderScreen);
		key(FIRE);
		await("the city", () -> screen() instanceof CityMapScreen);
	}

	// "Thoát", "Có": back to a new log-in screen
	public static void logOut() {
		key(RIGHT_SOFT);
		key(LEFT_SOFT);
		await("the log-in screen", () -> screen() instanceof LoginScreen);
	}

	// the text box of a form: select opens it, the text is typed there and "Ok" brings it back
	public static void write(String text) {
		key(FIRE);
		TextBox box = (TextBox) read(screen(), "textBox");
		// The text is set on the box directly, without key presses.
		box.setString(text);
		screen().commandAction(new Command("Ok", Command.OK, 2), box);
	}

	// the wheel turned to an entry, then "select"
	public static void spin(Avatar me, int entry) {
		// At most 6 presses. Select follows even if the entry was not reached.
		for (int i = 0; i < 6 && ((SpinWheel) me.menu).getSelectedIndex() != entry; i++) {
			key(RIGHT);
		}
		key(FIRE);
	}

	// the left soft key opens the screen's menu; "down" to the entry, then "select"
	public static void choose(String label) {
		// Read before the menu opens. A label that is not in it throws
		// ArrayIndexOutOfBoundsException.
		Vector items = (Vector) read(read(read(screen(), "screenStack"), "menu"), "items");
		int index = 0;
		while (!label.equals(read(items.elementAt(index), "label"))) {
			index++;
		}
		key(LEFT_SOFT);
		// One DOWN for each entry above the label, counted from the first.
		for (int i = 0; i < index; i++) {
			key(DOWN);
		}
		key(FIRE);
	}

	// the text of the popup on the current screen, as drawn line by line; "" for none
	public static String popup() {
		Object popup = screen() == null ? null : read(screen(), "popup");
		if (popup == null || !(Boolean) read(popup, "active")) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		for (Object line : (Vector) read(popup, "lines")) {
			// Each line is trimmed, and lines are joined with single spaces.
			text.append(text.length() == 0 ? "" : " ").append(((String) line).trim());
		}
		return text.toString();
	}

	public static Object read(Object object, String name) {
		// Walks up the superclasses. The first class declaring the name wins, so a subclass field
		// hides one above it.
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// declared higher up
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		// No class in the chain declares the field.
		throw new IllegalArgumentException(name);
	}

	// the frame drawn as the canvas draws it, into an image of the screen's size
	public static javax.microedition.lcdui.Image paint() {
		// 240x320, the device's screen size.
		javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(240, 320);
		CanvasGraphics g = new CanvasGraphics();
		g.setGraphics(image.getGraphics());
		thread.getScreens().paint(g);
		return image;
	}
}
