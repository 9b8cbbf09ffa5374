package net.norvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AnswerInfo;
import unnamed.BarScene;
import unnamed.CityMapScreen;
import unnamed.Config;
import unnamed.GameInfoMessage;
import unnamed.GenderScreen;
import unnamed.MenuItem;
import unnamed.Message3;
import unnamed.MessagePopup;

// Group A, account and session (jobs 1-13): the screens driven by key presses, as a user does, against the stand-in.
public class AccountJobsTest {
	@BeforeClass
	public static void startPhone() throws Exception {
		install();
	}

	@AfterClass
	public static void restore() {
		uninstall();
	}

	@Before
	public void startServer() throws Exception {
		serve();
	}

	@After
	public void stopServer() throws Exception {
		close();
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

	// job 2: a first log-in of a held account asks for the gender; the log-in is remembered
	@Test
	public void aFirstLogInGoesToTheGenderChoiceAndIsSaved() {
		server.addAccount("lan", "bimat12");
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
		server.addAccount("an@", "bimat12");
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
		server.addAccount("binh", "bimat12");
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
