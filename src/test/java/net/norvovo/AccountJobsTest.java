package net.norvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.CanvasGraphics;
import unnamed.CityMapScreen;
import unnamed.Config;
import unnamed.GenderScreen;
import unnamed.MessagePopup;
import unnamed.Phone;
import unnamed.ParkScreen;
import unnamed.TextEntryField;
import unnamed.TileMapScene;

// Account and session: the screens driven by key presses, as a user does, against the stand-in.
public class AccountJobsTest extends Phone {

	// no server: "cannot reach the server", and its "Đóng" closes the application
	@Test
	public void withNoServerTheSplashScreenSaysSoAndCloses() {
		// Nothing listens on port 1 of loopback, so the connection fails at once.
		Config.server = "127.0.0.1:1";
		// real time: the failed connection, not the splash screen's 30 s, opens the dialog
		frame = 40;
		show(new SplashScreen());
		// The expected texts must match the application's strings exactly.
		await("the connection error", () -> popup().startsWith("Không kết nối được đến máy chủ"));
		key(LEFT_SOFT);
		assertTrue(destroyed);
	}

	// a first log-in of a held account asks for the gender; the log-in is remembered
	@Test
	public void aFirstLogInGoesToTheGenderChoiceAndIsSaved() {
		server.addAccount("lan", "bimat12");
		logIn("lan", "bimat12");
		await("the gender screen", () -> screen() instanceof GenderScreen);
		assertEquals("lan", GameSession.loginName);
		// The test server is expected to give its first account id 10000.
		assertEquals(10000, GameSession.currentId);
		assertTrue(Arrays.asList(new BemRecords().getRecords()).contains("un:lan"));
		// "Nhớ thông tin" unchecked: no password kept
		assertTrue(Arrays.asList(new BemRecords().getRecords()).contains("pw:"));
	}

	// empty fields are refused on the phone; a name the server doesn't hold gets the server's refusal
	@Test
	public void logInWithEmptyFieldsOrAnUnknownNameIsRefused() {
		show(new LoginScreen());
		// FIRE on the empty form triggers the phone's own check, with no server round trip.
		key(FIRE);
		assertEquals("Tên đăng nhập hoặc mật khẩu không được trống!", popup());
		// RIGHT_SOFT closes the popup before the next attempt.
		key(RIGHT_SOFT);
		logIn("mai", "bimat12");
		await("the refusal", () -> popup().equals("Sai tên đăng nhập hoặc mật khẩu"));
		assertTrue(screen() instanceof LoginScreen);
	}

	// the phone checks the form, the server the name; a free name goes to the SMS, which fails (billing)
	@Test
	public void registerChecksTheFormThenTheNameThenSendsTheSms() {
		server.addAccount("hoa", "bimat12");
		register("tuan", "abc");
		// A password this short is refused on the phone, so no await is needed.
		assertEquals("Mật khẩu phải nhiều hơn 6 kí tự", popup());
		key(RIGHT_SOFT);
		register("hoa", "bimat12");
		await("the name taken", () -> popup().equals("Tên đăng nhập hoa đã bị đăng ký. Hãy chọn tên đăng nhập khác"));
		key(RIGHT_SOFT);
		register("tuan", "bimat12");
		await("the SMS failure", () -> popup().equals("Gửi tin nhắn thất bại. Xin hãy thử lại"));
	}

	// the recovery SMS is sent at once; SMS is billing, so it fails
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

	// the grid shows its symbols; the picked one goes into the field, and on to the server with the log-in
	@Test
	public void aSpecialCharacterIsTypedFromThePicker() {
		server.addAccount("an@", "bimat12");
		show(new LoginScreen());
		type("an");
		choose("Kí tự đặc biệt");
		// the second row's first cell, "=", drawn on the white grid
		Object picker = read(screen(), "keypad");
		// Two pixels are taken off cellSize to keep the sample inside one cell. The offsets place
		// it in the second row's first cell, as the comment above says.
		int cell = (Integer) read(picker, "cellSize") - 2;
		int[] pixels = new int[cell * cell];
		Image image = Image.createImage(240, 320);
		CanvasGraphics g = new CanvasGraphics();
		g.setGraphics(image.getGraphics());
		thread.getScreens().paint(g);
		image.getRGB(pixels, 0, cell, (Integer) read(picker, "originX") + 4, (Integer) read(picker, "originY") + cell + 6, cell, cell);
		assertTrue(Arrays.stream(pixels).anyMatch(p -> (p & 0xffffff) != 0xffffff));
		// RIGHT then FIRE picks the symbol, RIGHT_SOFT closes the grid, and DOWN moves to the
		// password. The log-in works only if the name becomes "an@".
		key(RIGHT);
		key(FIRE);
		key(RIGHT_SOFT);
		key(DOWN);
		type("bimat12");
		key(FIRE);
		await("the gender screen", () -> screen() instanceof GenderScreen);
		assertEquals("an@", GameSession.loginName);
	}

	// "down" from the grid's right column onto its shorter last row picks the last symbol
	@Test
	public void theLastRowOfThePickerEndsAtItsLastSymbol() {
		show(new LoginScreen());
		choose("Kí tự đặc biệt");
		Object picker = read(screen(), "keypad");
		// The cursor starts on the first cell: columns-1 RIGHTs reach the right column, and rows-1
		// DOWNs reach the last row.
		for (int i = 1; i < (Integer) read(picker, "columns"); i++) {
			key(RIGHT);
		}
		for (int i = 1; i < (Integer) read(picker, "rows"); i++) {
			key(DOWN);
		}
		key(FIRE);
		assertEquals("`", ((TextEntryField) read(screen(), "usernameField")).getText());
	}

	// the hotline opens the dialer
	@Test
	public void theHotlineIsCalled() {
		show(new LoginScreen());
		choose("Gọi hỗ trợ");
		assertEquals(Arrays.asList("tel:19000000"), platformRequests);
	}

	// "aa" / "dd" shows the deployment id and does not log in
	@Test
	public void theHiddenLogInShowsTheDeploymentId() {
		logIn("aa", "dd");
		assertEquals("Phiên bản triển khai: " + Config.appId, popup());
		// One step lets the popup settle; no overlay means no log-in request was sent.
		step();
		assertTrue(screen() instanceof LoginScreen);
		assertFalse("waiting for a log-in", screen().overlayActive);
	}

	// the chosen gender dresses the avatar and is kept: the next log-in goes straight to the city
	@Test
	public void theGenderChosenOnTheFirstLogInIsKept() {
		server.addAccount("binh", "bimat12");
		logIn("binh", "bimat12");
		await("the gender screen", () -> screen() instanceof GenderScreen);
		key(RIGHT);
		key(FIRE);
		await("the city", () -> screen() instanceof CityMapScreen);
		// The value set by one RIGHT must still be 1 after the second log-in, which skips the
		// gender screen.
		assertEquals(1, GameSession.score);
		logOut();
		logIn("binh", "bimat12");
		await("the city", () -> screen() instanceof CityMapScreen);
		assertEquals(1, GameSession.score);
	}

	// the form's rules, the server's check of the old password, and the new password at the next log-in
	@Test
	public void changePasswordChecksTheOldOneAndTheNewOneLogsIn() {
		enterCity("cuc", "bimat12");
		choose("Đổi mật khẩu");
		assertTrue(screen() instanceof ChangePasswordForm);
		changePassword("bimat12", "moi1", "moi2");
		assertEquals("Mật khẩu và mật khẩu nhập lại không khớp", popup());
		key(RIGHT_SOFT);
		// The form is reopened from the menu before each attempt.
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

	// "Thoát" in the city asks, then logs out to the log-in screen; "Thoát" there closes the application
	@Test
	public void logOutReturnsToTheLogInScreenWhoseExitCloses() {
		enterCity("dao", "bimat12");
		key(RIGHT_SOFT);
		assertEquals("Bạn chắc chắn muốn thoát?", popup());
		// RIGHT_SOFT declines: the popup empties and the city stays.
		key(RIGHT_SOFT);
		assertEquals("", popup());
		assertTrue(screen() instanceof CityMapScreen);
		logOut();
		assertFalse(destroyed);
		choose("Thoát");
		assertTrue(destroyed);
	}

	// the log-out from a scene: the park, whose lottery also takes 301, hears the log-out's answer
	@Test
	public void fromTheParkTheExitLogsOut() {
		enterCity("son", "bimat12");
		TileMapScene map = (TileMapScene) read(screen(), "mapScene");
		// Keys are sent only once the map's bars are hidden.
		await("the map opened", () -> !map.barsVisible);
		// from any gate up to the top row, along it to "LE DUONG", then down to "CONG VIEN"
		for (int k : new int[] { UP, UP, UP, RIGHT, RIGHT, DOWN, FIRE }) {
			key(k);
		}
		await("the park", () -> screen() instanceof ParkScreen);
		choose("Thoát");
		assertEquals("Bạn chắc chắn muốn thoát?", popup());
		key(LEFT_SOFT);
		await("the log-in screen", () -> screen() instanceof LoginScreen);
	}

	// the portal names a newer version that is forced: "Nâng cấp" opens the update page and closes
	@Test
	public void aForcedUpdateOpensTheUpdatePageAndCloses() {
		server.forcedVersion = "99.0.0";
		server.updateLink = "http://wap.example/bem";
		enterCity("em", "bimat12");
		// The update dialog is expected after this second log-in.
		logOut();
		logIn("em", "bimat12");
		await("the city", () -> screen() instanceof CityMapScreen);
		assertEquals("Hãy nâng cấp lên phiên bản 99.0.0 để tiếp tục chơi.", popup());
		key(LEFT_SOFT);
		assertEquals(Arrays.asList("http://wap.example/bem"), platformRequests);
		assertTrue(destroyed);
	}

	// a vfun build takes the portal's offer after the log-in; "Có" sends its SMS, which fails (billing)
	@Test
	public void theOffersSmsFails() {
		String build = Config.appId;
		Config.appId = "vfun";
		// Restored in finally so that later tests keep the default build even if enterCity fails.
		try {
			enterCity("xuan", "bimat12");
		} finally {
			Config.appId = build;
		}
		assertEquals("Nạp 1000 Koin bằng tin nhắn?", popup());
		key(LEFT_SOFT);
		await("the SMS failure", () -> popup().equals("Gửi tin nhắn thất bại. Xin hãy thử lại"));
	}

	// the guide lists the server's topics and the local introduction; a topic shows the server's text
	@Test
	public void theGuideShowsTheServersTopics() {
		show(new LoginScreen());
		choose("Hướng dẫn");
		assertTrue(screen() instanceof GuideForm);
		// Topics arrive from the server; wait until the list has a current item.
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

	// feedback of at least 10 characters goes to the server, whose answer is shown; the forum asks to exit
	@Test
	public void feedbackIsSentAndTheForumAsksToExit() {
		enterCity("lien", "bimat12");
		choose("Góp ý");
		assertTrue(screen() instanceof FeedbackForm);
		// "ngan" is under 10 characters, so the phone refuses it before sending.
		write("ngan");
		key(RIGHT_SOFT);
		assertEquals("Nội dung quá ngắn", popup());
		key(RIGHT_SOFT);
		write("Trò chơi rất hay");
		key(RIGHT_SOFT);
		await("the answer", () -> popup().startsWith("Cảm ơn lien, góp ý số "));
		key(RIGHT_SOFT);
		choose("Diễn đàn");
		// The forum page is requested on choosing, before the exit question is answered.
		assertEquals(Arrays.asList(Config.forumUrl), platformRequests);
		assertEquals("Cần thoát game để vào diễn đàn. Đồng ý thoát?", popup());
		key(LEFT_SOFT);
		assertTrue(destroyed);
	}

	/**
	 * Fills name, password and repeated password, then submits.
	 */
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

	/**
	 * The fields are old password, new password, then the repeat.
	 */
	private static void changePassword(String old, String password, String again) {
		type(old);
		key(DOWN);
		type(password);
		key(DOWN);
		type(again);
		key(FIRE);
	}
}
