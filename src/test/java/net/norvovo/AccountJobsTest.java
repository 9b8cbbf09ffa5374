package net.norvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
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
import org.junit.Test;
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
import server.GameServer;
import unnamed.AnswerInfo;
import unnamed.BarScene;
import unnamed.BaseScreen2;
import unnamed.CityMapScreen;
import unnamed.Config;
import unnamed.GameInfoMessage;
import unnamed.GenderScreen;
import unnamed.MenuItem;
import unnamed.Message3;
import unnamed.MessagePopup;
import unnamed.Store;

// Group A, account and session (jobs 1-13): the screens driven by key presses, as a user does, against the stand-in.
public class AccountJobsTest {
	private static final int UP = -1, DOWN = -2, RIGHT = -8, FIRE = -16, LEFT_SOFT = -32, RIGHT_SOFT = -64;
	// the phone keypad: the letters of each digit key, in the order presses cycle through them
	private static final String[] KEYPAD = { " 0", ".,?!'\"-()@/:_;1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7",
			"tuv8", "wxyz9" };

	private static MicroEmulator previous;
	private static IMainMIDlet midlet;
	private static GameThread thread;
	private static final List<String> platformRequests = new CopyOnWriteArrayList<String>();
	private static volatile boolean destroyed;
	private static boolean settingsLoaded;
	// the milliseconds a frame counts for: more than the real time, so that the screens' waits pass quickly
	private static int frame;
	private GameServer server;

	@BeforeClass
	public static void startPhone() throws Exception {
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
			public boolean platformRequest(String url) { return false; }
		};
		DeviceFactory.setDevice(DeviceImpl.create(context, AccountJobsTest.class.getClassLoader(),
				"org/microemu/device/large/device.xml", J2SEDevice.class));
		previous = MIDletBridge.getMicroEmulator();
		final MemoryRecordStoreManager records = new MemoryRecordStoreManager();
		MIDletBridge.setMicroEmulator(new MicroEmulator() {
			public RecordStoreManager getRecordStoreManager() { return records; }
			public Launcher getLauncher() { return null; }
			public String getAppProperty(String key) { return null; }
			public InputStream getResourceAsStream(String name) { return AccountJobsTest.class.getResourceAsStream(name); }
			public void notifyDestroyed(MIDletContext c) { destroyed = true; }
			public void destroyMIDletContext(MIDletContext c) { }
			public int checkPermission(String permission) { return 1; }
			// the phone opens the dialer or the browser
			public boolean platformRequest(String url) { platformRequests.add(url); return true; }
		});
	}

	@AfterClass
	public static void restore() {
		MIDletBridge.setMicroEmulator(previous);
		MIDletBridge.setCurrentMIDlet(null);
	}

	@Before
	public void startServer() throws Exception {
		// a MIDlet per test, as some tests end it
		midlet = new IMainMIDlet() {
			protected void startGame() {
			}
		};
		MIDletBridge.setCurrentMIDlet(midlet);
		thread = GameThread.instance;
		server = new GameServer("127.0.0.1", 0, 0);
		server.start();
		Config.server = "127.0.0.1:" + server.port();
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
	public void stopServer() throws Exception {
		if (read(GameSession.store, "connection") != null) {
			GameSession.instance.disconnect();
		}
		server.stop();
	}

	// job 1: the splash screen loads the SMS services, the catalog and the photo prices, then shows the log-in
	@Test
	public void theSplashScreenLoadsThePortalSettingsThenShowsTheLogIn() {
		start();
		assertEquals("BEM DK", Config.dkConfig.keyword);
		assertEquals("8085", Config.recoverConfig.number);
		assertEquals(100000, Config.sessionCount);
	}

	// job 1: no server: "cannot reach the server", and its "Đóng" closes the application
	@Test
	public void withNoServerTheSplashScreenSaysSoAndCloses() {
		Config.server = "127.0.0.1:1";
		// real time: the failed connection, not the splash screen's 30 s, opens the dialog
		frame = 40;
		show(new SplashScreen());
		await("the connection error", () -> popup().startsWith("Không kết nối được đến máy chủ"));
		key(LEFT_SOFT);
		assertTrue(destroyed);
	}

	// job 2: a first log-in creates the account and asks for the gender; the log-in is remembered
	@Test
	public void logInWithANewNameGoesToTheGenderChoiceAndIsSaved() {
		logIn("lan", "bimat12");
		await("the gender screen", () -> screen() instanceof GenderScreen);
		assertEquals("lan", GameSession.loginName);
		assertEquals(10000, GameSession.currentId);
		assertTrue(Arrays.asList(new BemRecords().getRecords()).contains("un:lan"));
	}

	// job 2: empty fields are refused on the phone; a wrong password gets the server's refusal
	@Test
	public void logInWithEmptyFieldsOrAWrongPasswordIsRefused() {
		show(new LoginScreen());
		key(FIRE);
		assertEquals("Tên đăng nhập hoặc mật khẩu không được trống!", popup());
		key(RIGHT_SOFT);
		enterCity("mai", "bimat12");
		logOut();
		logIn("mai", "sai1234");
		await("the refusal", () -> popup().equals("Sai tên đăng nhập hoặc mật khẩu"));
		assertTrue(screen() instanceof LoginScreen);
	}

	// job 3: the phone checks the form, the server the name; a free name goes to the SMS, which fails (billing)
	@Test
	public void registerChecksTheFormThenTheNameThenSendsTheSms() {
		enterCity("hoa", "bimat12");
		logOut();
		choose("Đăng ký");
		type("tuan");
		key(DOWN);
		type("abc");
		key(DOWN);
		type("abc");
		key(FIRE);
		assertEquals("Mật khẩu phải nhiều hơn 6 kí tự", popup());
		key(RIGHT_SOFT);
		register("hoa", "bimat12");
		await("the name taken", () -> popup().equals("Tên đăng nhập hoa đã bị đăng ký. Hãy chọn tên đăng nhập khác"));
		key(RIGHT_SOFT);
		register("tuan", "bimat12");
		await("the SMS failure", () -> popup().equals("Gửi tin nhắn thất bại. Xin hãy thử lại"));
	}

	// job 4: the recovery SMS is sent at once; SMS is billing, so it fails
	@Test
	public void recoverPasswordSendsTheSmsWhichFails() {
		show(new LoginScreen());
		choose("Lấy mật khẩu");
		key(FIRE);
		assertEquals("Hãy nhập tên đăng nhập", popup());
		key(RIGHT_SOFT);
		type("lan");
		key(FIRE);
		await("the SMS failure", () -> popup().equals("Gửi tin nhắn thất bại. Xin hãy thử lại"));
	}

	// job 5: the picked symbol goes into the field, and on to the server with the log-in
	@Test
	public void aSpecialCharacterIsTypedFromThePicker() {
		show(new LoginScreen());
		type("an");
		choose("Kí tự đặc biệt");
		key(RIGHT);
		key(FIRE);
		key(RIGHT_SOFT);
		key(DOWN);
		type("bimat12");
		key(FIRE);
		await("the gender screen", () -> screen() instanceof GenderScreen);
		assertEquals("an@", GameSession.loginName);
	}

	// job 6: the hotline opens the dialer
	@Test
	public void theHotlineIsCalled() {
		show(new LoginScreen());
		choose("Gọi hỗ trợ");
		assertEquals(Arrays.asList("tel:19000000"), platformRequests);
	}

	// job 7: "aa" / "dd" shows the deployment id and does not log in
	@Test
	public void theHiddenLogInShowsTheDeploymentId() {
		logIn("aa", "dd");
		assertEquals("Phiên bản triển khai: " + Config.appId, popup());
		step();
		assertTrue(screen() instanceof LoginScreen);
		assertFalse("waiting for a log-in", screen().overlayActive);
	}

	// job 8: the chosen gender dresses the avatar and is kept: the next log-in goes straight to the city
	@Test
	public void theGenderChosenOnTheFirstLogInIsKept() {
		logIn("binh", "bimat12");
		await("the gender screen", () -> screen() instanceof GenderScreen);
		key(RIGHT);
		key(FIRE);
		await("the city", () -> screen() instanceof CityMapScreen);
		assertEquals(1, GameSession.score);
		logOut();
		logIn("binh", "bimat12");
		await("the city", () -> screen() instanceof CityMapScreen);
		assertEquals(1, GameSession.score);
	}

	// job 9: the form's rules, the server's check of the old password, and the new password at the next log-in
	@Test
	public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() {
		enterCity("cuc", "bimat12");
		choose("Đổi mật khẩu");
		assertTrue(screen() instanceof ChangePasswordForm);
		changePassword("bimat12", "moi1", "moi2");
		assertEquals("Mật khẩu và mật khẩu nhập lại không khớp", popup());
		key(RIGHT_SOFT);
		key(LEFT_SOFT);
		choose("Đổi mật khẩu");
		changePassword("sai1234", "moi1234", "moi1234");
		await("the refusal", () -> popup().equals("Mật khẩu cũ không đúng"));
		key(RIGHT_SOFT);
		key(LEFT_SOFT);
		choose("Đổi mật khẩu");
		changePassword("bimat12", "moi1234", "moi1234");
		await("the change", () -> popup().equals("Đổi mật khẩu thành công cho tài khoản cuc"));
		key(RIGHT_SOFT);
		key(LEFT_SOFT);
		assertTrue(screen() instanceof CityMapScreen);
		logOut();
		logIn("cuc", "moi1234");
		await("the city", () -> screen() instanceof CityMapScreen);
	}

	// job 10: "Thoát" in the city asks, then logs out to the log-in screen; "Thoát" there closes the application
	@Test
	public void logOutReturnsToTheLogInScreenWhoseExitCloses() {
		enterCity("dao", "bimat12");
		key(RIGHT_SOFT);
		assertEquals("Bạn chắc chắn muốn thoát?", popup());
		key(RIGHT_SOFT);
		assertEquals("", popup());
		assertTrue(screen() instanceof CityMapScreen);
		logOut();
		assertFalse(destroyed);
		choose("Thoát");
		assertTrue(destroyed);
	}

	// jobs 10 and 12 from a scene: the guide returns to the scene, which still hears the log-out's answer
	@Test
	public void fromASceneTheGuideReturnsAndTheExitLogsOut() {
		enterCity("son", "bimat12");
		// the city's selector on the gate "SAN NHAC"
		screen().onEvent("gate_selected", new Object[] { new MenuItem(3, 0, 0) });
		await("the bar", () -> screen() instanceof BarScene);
		choose("Hướng dẫn");
		assertTrue(screen() instanceof GuideForm);
		key(RIGHT_SOFT);
		assertTrue(screen() instanceof BarScene);
		choose("Thoát");
		assertEquals("Bạn chắc chắn muốn thoát?", popup());
		key(LEFT_SOFT);
		await("the log-in screen", () -> screen() instanceof LoginScreen);
	}

	// job 11: a log-in reply that names a newer version: forced, "Nâng cấp" opens the update page and closes
	@Test
	public void aForcedUpdateOpensTheUpdatePageAndCloses() {
		LoginScreen login = new LoginScreen();
		show(login);
		byte[] version = new Writer().text(1, "0").text(2, "99.0.0").text(3, "").text(4, "Hãy nâng cấp").text(5, "http://wap.example/bem").bytes();
		byte[] user = new Writer().number(1, 7).text(2, "em").bytes(3, new byte[0]).number(4, 500).number(5, 2).bytes();
		login.handleMessage(new Message3(3, GameInfoMessage.parseFrom(new Writer().bytes(1, version).bytes(3, user).bytes())));
		login.handleMessage(new Message3(36, AnswerInfo.parseFrom(new byte[0])));
		await("the city", () -> screen() instanceof CityMapScreen);
		assertEquals("Hãy nâng cấp", popup());
		key(LEFT_SOFT);
		assertEquals(Arrays.asList("http://wap.example/bem"), platformRequests);
		assertTrue(destroyed);
	}

	// job 12: the guide lists the server's topics and the local introduction; a topic shows the server's text
	@Test
	public void theGuideShowsTheServersTopics() {
		show(new LoginScreen());
		choose("Hướng dẫn");
		assertTrue(screen() instanceof GuideForm);
		await("the topics", () -> read(read(screen(), "list"), "current") != null);
		key(FIRE);
		await("the topic", () -> screen() instanceof MessagePopup);
		assertEquals("Chọn Menu/Đăng ký, nhập tên đăng nhập và mật khẩu: ứng dụng gửi tin nhắn đăng ký.",
				read(read(read(screen(), "menu"), "current"), "text"));
		key(RIGHT_SOFT);
		step();
		assertTrue(screen() instanceof GuideForm);
		key(RIGHT_SOFT);
		step();
		assertTrue(screen() instanceof LoginScreen);
	}

	// job 13: feedback of at least 10 characters goes to the server, whose answer is shown; the forum asks to exit
	@Test
	public void feedbackIsSentAndTheForumAsksToExit() {
		enterCity("lien", "bimat12");
		choose("Góp ý");
		assertTrue(screen() instanceof FeedbackForm);
		write("ngan");
		key(RIGHT_SOFT);
		assertEquals("Nội dung quá ngắn", popup());
		key(RIGHT_SOFT);
		write("Trò chơi rất hay");
		key(RIGHT_SOFT);
		await("the answer", () -> popup().startsWith("Cảm ơn lien, góp ý số "));
		key(RIGHT_SOFT);
		choose("Diễn đàn");
		assertEquals(Arrays.asList(Config.forumUrl), platformRequests);
		assertEquals("Cần thoát game để vào diễn đàn. Đồng ý thoát?", popup());
		key(LEFT_SOFT);
		assertTrue(destroyed);
	}

	// the splash screen until the log-in screen, and the start-up connection closed behind it
	private static void start() {
		show(new SplashScreen());
		await("the log-in screen", () -> screen() instanceof LoginScreen, 500);
		await("the start-up connection closed", () -> read(GameSession.store, "connection") == null);
	}

	// the game loop's work for one frame: the screen set to come, then its update
	private static void step() {
		thread.getScreens().switchToPending();
		thread.getScreens().update(frame);
	}

	private static void show(BaseScreen2 screen) {
		thread.getScreens().setPending(screen);
		step();
	}

	private static BaseScreen2 screen() {
		return GameThread.currentScreen();
	}

	private static void key(int key) {
		thread.getScreens().keyPressed(key);
		step();
	}

	private static void await(String what, BooleanSupplier condition) {
		await(what, condition, 300);
	}

	private static void await(String what, BooleanSupplier condition, int tries) {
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
		fail("no " + what + " on " + screen() + ", popup: " + popup());
	}

	// multi-tap: each letter is its digit key pressed as often as its place on the key, then "right" ends it
	private static void type(String text) {
		for (int i = 0; i < text.length(); i++) {
			for (int digit = 0; digit < KEYPAD.length; digit++) {
				int place = KEYPAD[digit].indexOf(text.charAt(i));
				if (place >= 0) {
					for (int n = 0; n <= place; n++) {
						key(digit == 0 ? -524288 : -(1 << (digit + 9)));
					}
					break;
				}
			}
			key(RIGHT);
		}
	}

	// the log-in form with a name and password typed in, then "select" on the password field
	private static void logIn(String name, String password) {
		if (!(screen() instanceof LoginScreen)) {
			show(new LoginScreen());
		}
		type(name);
		key(DOWN);
		type(password);
		key(FIRE);
	}

	private static void enterCity(String name, String password) {
		logIn(name, password);
		await("the gender screen", () -> screen() instanceof GenderScreen);
		key(FIRE);
		await("the city", () -> screen() instanceof CityMapScreen);
	}

	// "Thoát", "Có": back to a new log-in screen
	private static void logOut() {
		key(RIGHT_SOFT);
		key(LEFT_SOFT);
		await("the log-in screen", () -> screen() instanceof LoginScreen);
	}

	private static void register(String name, String password) {
		show(new LoginScreen());
		choose("Đăng ký");
		type(name);
		key(DOWN);
		type(password);
		key(DOWN);
		type(password);
		key(FIRE);
	}

	private static void changePassword(String old, String password, String again) {
		type(old);
		key(DOWN);
		type(password);
		key(DOWN);
		type(again);
		key(FIRE);
	}

	// the text box of a form: select opens it, the text is typed there and "Ok" brings it back
	private static void write(String text) {
		key(FIRE);
		TextBox box = (TextBox) read(screen(), "textBox");
		box.setString(text);
		screen().commandAction(new Command("Ok", Command.OK, 2), box);
	}

	// the left soft key opens the screen's menu; "down" to the entry, then "select"
	private static void choose(String label) {
		Vector items = (Vector) read(read(read(screen(), "screenStack"), "menu"), "items");
		int index = 0;
		while (!label.equals(read(items.elementAt(index), "label"))) {
			index++;
		}
		key(LEFT_SOFT);
		for (int i = 0; i < index; i++) {
			key(DOWN);
		}
		key(FIRE);
	}

	// the text of the popup on the current screen, as drawn line by line; "" for none
	private static String popup() {
		Object popup = screen() == null ? null : read(screen(), "popup");
		if (popup == null || !(Boolean) read(popup, "active")) {
			return "";
		}
		StringBuilder text = new StringBuilder();
		for (Object line : (Vector) read(popup, "lines")) {
			text.append(text.length() == 0 ? "" : " ").append(((String) line).trim());
		}
		return text.toString();
	}

	private static Object read(Object object, String name) {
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
		throw new IllegalArgumentException(name);
	}

	// a protobuf message written field by field, as the server writes its replies
	private static final class Writer {
		private final ByteArrayOutputStream out = new ByteArrayOutputStream();

		Writer number(int field, int value) {
			varint(field << 3);
			varint(value);
			return this;
		}

		Writer text(int field, String value) {
			return bytes(field, value.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}

		Writer bytes(int field, byte[] value) {
			varint(field << 3 | 2);
			varint(value.length);
			out.write(value, 0, value.length);
			return this;
		}

		byte[] bytes() {
			return out.toByteArray();
		}

		private void varint(int value) {
			while ((value & ~0x7F) != 0) {
				out.write(value & 0x7F | 0x80);
				value >>>= 7;
			}
			out.write(value);
		}
	}
}
