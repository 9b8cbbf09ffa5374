package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.lang.reflect.Field;

import org.junit.Test;

import net.norvovo.GameSession;

// The shops and the Koin: the screens driven by key presses against the stand-in.
public class ShopJobsTest extends Phone {

	// at the hairdresser's (the city centre's portal CAT TOC) the NPC's second hairstyle, "Có": bought and worn,
	// with the balance left
	@Test
	public void aHairstyleIsBoughtAtTheHairdressers() {
		center("an");
		// the avatar walks into the portal
		screen().onEvent("game_action_barrier", new Object[] { "salon_wap" });
		await("the hairdresser's", () -> screen() instanceof AvatarShopScreen);
		talkTo(npc("CAT TOC"));
		key(DOWN);
		key(RIGHT);
		key(FIRE);
		assertEquals("Bạn quyết định mua avatar đã chọn?", popup());
		key(LEFT_SOFT);
		await("the purchase", () -> popup().equals("Bạn đã mua Toc buoc với giá 1000 Koin."));
		// The balance starts at 10000 Koin: 10000 - 1000 for the hairstyle = 9000.
		assertEquals(9000, GameSession.currentId);
	}

	// the street vendor's first item, "Có": bought, and the balance shown
	@Test
	public void anItemIsBoughtFromTheStreetVendor() {
		center("binh");
		talkTo(npc("BAN HANG RONG"));
		key(FIRE);
		assertEquals("Mua vật phẩm này?", popup());
		key(LEFT_SOFT);
		await("the purchase", () -> popup().equals("Bạn đã mua Tim với giá 100 Koin."));
		// 10000 - 100 for the item = 9900.
		assertEquals(9900, GameSession.currentId);
	}

	// "Nạp Koin" lists the SMS top-ups, each priced by its short code's 2nd digit; "Có" ends at the SMS failure
	@Test
	public void aTopUpBySmsEndsAtTheSmsFailure() {
		enterCity("chi", "bimat12");
		choose("Nạp Koin");
		key(DOWN);
		key(FIRE);
		assertEquals("Nạp 1.000 Koin 1.000đ", row());
		key(DOWN);
		assertEquals("Nạp 5.000 Koin 3.000đ", row());
		key(DOWN);
		assertEquals("Nạp 20.000 Koin 15.000đ", row());
		key(FIRE);
		assertEquals("Ứng dụng sẽ soạn tin nhắn nạp Koin?", popup());
		key(LEFT_SOFT);
		await("the SMS failure", () -> popup().equals("Gửi tin nhắn thất bại. Xin hãy thử lại"));
	}

	// at the NPC NAP TIEN a Viettel card's number and serial go to the server, which refuses the card
	@Test
	public void aScratchCardIsRefusedByTheServer() {
		center("dung");
		talkTo(npc("NAP TIEN"));
		key(FIRE);
		key(DOWN);
		key(FIRE);
		type("234567");
		key(FIRE);
		type("765432");
		key(FIRE);
		await("the refusal", () -> popup().equals("Thẻ không được chấp nhận."));
		// A refused card leaves the starting 10000 untouched.
		assertEquals(10000, GameSession.currentId);
	}

	// the wheel's "Bạn bè", "Tặng Koin" on another avatar opens the top-up for him; the gift SMS fails (billing)
	@Test
	public void koinAreGivenToAnotherPlayerBySms() throws Exception {
		center("em");
		LoggedInUser giang = new LoggedInUser(server, "giang", 1);
		try {
			giang.enter("trochoi", 420, 220);
			// Giang's entry reaches the phone asynchronously, so the test waits for his avatar
			// before talking to him.
			await("giang in the scene", () -> ((ChatScreen) screen()).room.findPlayer("giang") != null);
			talkTo(((ChatScreen) screen()).room.findPlayer("giang"));
			key(RIGHT);
			key(FIRE);
			key(LEFT);
			key(LEFT);
			key(FIRE);
			await("the top-up for giang", () -> screen() instanceof ChargeScreen);
			// The first tab's name shows that the top-up is for giang, not for the user herself.
			assertEquals("Nạp Koin cho : giang", ((ListPanel) ((CoinShopScreen) read(screen(), "chatList")).tabs.elementAt(0)).name);
			key(DOWN);
			key(FIRE);
			key(FIRE);
			key(LEFT_SOFT);
			await("the SMS failure", () -> popup().equals("Gửi tin nhắn thất bại. Xin hãy thử lại"));
		} finally {
			giang.close();
			// the title the gift leaves behind in the top-up's static
			Field title = CoinShopScreen.class.getDeclaredField("title");
			title.setAccessible(true);
			title.set(null, "Nạp koin");
		}
	}

	// a room whose least stake is more than the balance says so at its tables; "Nạp Koin" opens the top-up
	@Test
	public void aLowBalanceIsToldAtTheTablesWithTheTopUp() throws Exception {
		enterCity("hai", "bimat12");
		// the stand-in's account brought down to 50 Koin
		Object account = ((java.util.Map) read(server, "accounts")).get("hai");
		Field balance = account.getClass().getDeclaredField("balance");
		balance.setAccessible(true);
		balance.setInt(account, 50);
		// the gate TRUNG TAM, "Khu vui chơi", its first gate (Tiến lên miền Bắc)
		screen().onEvent("gate_selected", new Object[] { new MenuItem(0, 0, 0) });
		key(DOWN);
		key(FIRE);
		await("the playground", () -> screen() instanceof PlaygroundScreen);
		screen().onEvent("gate_selected", new Object[] { new MenuItem(0, 0, 0) });
		await("the rooms", () -> screen() instanceof RoomListScreen && read(read(screen(), "roomList"), "current") != null);
		key(FIRE);
		// The popup quotes the lowered balance, 50.
		await("the low balance", () -> popup().equals("Số Koin trong tài khoản của bạn quá thấp : 50. Hãy ra ATM để nạp Koin!"));
		assertTrue(screen() instanceof TableListScreen);
		key(LEFT_SOFT);
		// The left soft key on the popup leads straight to the top-up.
		assertTrue(screen() instanceof ChargeScreen);
	}

	// "Nhận koin miễn phí" opens "Tặng Game": an empty or short number is refused; a number goes by SMS, which fails
	@Test
	public void theGameIsGiftedBySmsToAPhoneNumber() {
		enterCity("khoa", "bimat12");
		choose("Nhận koin miễn phí");
		assertTrue(screen() instanceof net.norvovo.GiftSendForm);
		key(FIRE);
		assertEquals("Hãy nhập số điện thoại", read(screen(), "message"));
		// Four digits are below the required length, so the form refuses them with the length
		// message.
		digits("0987");
		key(FIRE);
		assertEquals("Số đt phải dài hơn 9 kí tự", read(screen(), "message"));
		// Six more make "0987654321", ten digits, which passes the length check.
		digits("654321");
		key(FIRE);
		await("the SMS failure", () -> popup().equals("Gửi tin nhắn thất bại. Xin hãy thử lại"));
	}

	// a numeric field: a press a digit
	private static void digits(String number) {
		for (int i = 0; i < number.length(); i++) {
			int digit = number.charAt(i) - '0';
			// Digits 1 to 9 map to -(1 << (d + 9)): 1 is -1024 and 9 is -262144. 0 is -524288 =
			// -(1 << 19), the step after 9.
			key(digit == 0 ? -524288 : -(1 << (digit + 9)));
		}
	}

	// the selected row of the top-up's list: its title and price
	private static String row() {
		Object row = ((CoinShopScreen) read(screen(), "chatList")).getSelectedInfo();
		return read(row, "title") + " " + read(row, "subtitle");
	}

	// the city centre, entered from the city map's gate TRUNG TAM
	private static void center(String name) {
		enterCity(name, "bimat12");
		// the city's selector on the gate TRUNG TAM, then "Trung tâm thành phố"
		screen().onEvent("gate_selected", new Object[] { new MenuItem(0, 0, 0) });
		key(FIRE);
		await("the city centre", () -> screen() instanceof CenterScene && ((ChatScreen) screen()).room.getMyPlayer() != null);
	}

	// the NPC of that name in the scene
	private static MiniGame npc(String name) {
		TileMapScene room = ((ChatScreen) screen()).room;
		for (int i = 0; i < room.sprites.size(); i++) {
			Object s = room.sprites.elementAt(i);
			// The match is on the NPC's display name, which must equal the name on the scene
			// exactly.
			if (s instanceof MiniGame && ((MiniGame) s).owner2.displayName.equals(name)) {
				return (MiniGame) s;
			}
		}
		// An unknown name fails at once, naming the NPC, instead of timing out later.
		throw new IllegalArgumentException(name);
	}

	// the avatar set beside it, facing it, then "select"
	private static void talkTo(Avatar other) {
		TileMapScene room = ((ChatScreen) screen()).room;
		// Moving the avatar before the bars are gone would be undone or ignored by the scene.
		await("the scene shown", () -> !room.barsVisible);
		Avatar me = room.getMyPlayer();
		// The avatar stands 30 pixels to the left on the same row, facing right, so the NPC is in
		// front of it.
		me.x = other.x - 30;
		me.y = other.y;
		me.facingRight = true;
		// the sprites on view, as a frame's drawing sorts them
		room.sortVisible();
		// One step lets the scene pick the target before "select" is pressed.
		step();
		key(FIRE);
	}
}
