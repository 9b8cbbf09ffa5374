package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.norvovo.ChangePasswordForm;
import net.norvovo.GameSession;
import net.norvovo.LevelListForm;

// Friends, mail and records: the phone's user in the city, another player
// on a raw Store client.
public class SocialJobsTest extends Phone {
	private LoggedInUser binh;

	@Before
	public void meet() throws Exception {
		// Anna is in the city before binh connects, so his requests and mail find her online.
		enterCity("anna", "matkhau1");
		binh = new LoggedInUser(server, "binh", 2);
	}

	@After
	public void leave() throws Exception {
		binh.close();
	}

	// the city's "Bạn bè": the friend screen, on one of its tabs (1 friends, 2 requests, 3 awaiting an answer)
	private static void friends(int tab) {
		choose("Bạn bè");
		await("the friends", () -> screen() instanceof FriendScreen);
		// Tab 1 needs no key; each later tab is one RIGHT press further.
		for (int i = 1; i < tab; i++) {
			key(RIGHT);
		}
	}

	// the rows of the screen's list, name and line below
	private static String listed() {
		StringBuffer s = new StringBuffer();
		ScrollList list = (ScrollList) read(screen(), screen() instanceof FriendScreen ? "friendList" : "list");
		for (ListNode row = list.items.getHead(); row != null; row = row.next()) {
			// An empty subtitle still leaves the joining space, hence rows like "binh ".
			s.append(s.length() == 0 ? "" : ", ").append(read(row, "title") + " " + read(row, "subtitle"));
		}
		return s.toString();
	}

	// binh asks, anna accepts: friends
	private void befriend() throws Exception {
		binh.store.sendFriendRequest("anna");
		// The request must reach the server before anna answers it, or the reply has nothing to
		// accept.
		binh.await(30);
		GameSession.store.replyFriendRequest("binh", true);
	}

	// "Kết bạn" asks for a name and sends the request; the server's answer is shown and the one
	// asked is listed as awaiting an answer
	@Test
	public void askAFriend() throws Exception {
		friends(1);
		choose("Kết bạn");
		type("binh");
		key(FIRE);
		await("the answer", () -> popup().equals("Đã gửi lời mời kết bạn tới binh."));
		assertEquals("anna", binh.await(30).getArgs()[1]);
		// The popup and then the friend screen are closed, so "Bạn bè" is chosen again from the
		// city.
		key(RIGHT_SOFT);
		key(RIGHT_SOFT);
		friends(3);
		assertEquals("binh ", listed());
	}

	// a request is listed under "Yc Kết bạn"; "Đồng ý", "Có" accepts it and he is a friend
	@Test
	public void acceptARequest() throws Exception {
		binh.store.sendFriendRequest("anna");
		binh.await(30);
		friends(2);
		assertEquals("binh ", listed());
		choose("Đồng ý");
		assertEquals("Đồng ý kết bạn với binh?", popup());
		key(LEFT_SOFT);
		await("the answer", () -> popup().equals("Bạn và binh đã là bạn bè."));
		// An accepted request leaves the requests tab.
		assertEquals("", listed());
		key(RIGHT_SOFT);
		key(RIGHT_SOFT);
		friends(1);
		assertEquals("binh ", listed());
	}

	// "Xóa bạn", "Có" deletes the friend
	@Test
	public void deleteAFriend() throws Exception {
		befriend();
		friends(1);
		assertEquals("binh ", listed());
		choose("Xóa bạn");
		assertEquals("Xóa binh khỏi danh sách bạn bè?", popup());
		key(LEFT_SOFT);
		await("the answer", () -> popup().equals("Đã xóa binh khỏi danh sách bạn bè."));
		assertEquals("", listed());
	}

	// a friend in no game is said to be so; in a scene or at a table he is listed with it, and select
	// takes her there, from the city or from the game hall
	@Test
	public void joinAFriend() throws Exception {
		befriend();
		friends(1);
		key(FIRE);
		// Without a room, selecting the friend only gives this notice.
		assertEquals("binh đang không tham gia game nào", popup());
		key(RIGHT_SOFT);
		key(RIGHT_SOFT);
		binh.store.joinRoom("bar_0", 100, 200);
		binh.await(273);
		friends(1);
		assertEquals("binh Đang chơi: bar_0", listed());
		key(FIRE);
		await("the bar", () -> screen() instanceof BarScene);
		choose("Trở lại");
		await("the city", () -> screen() instanceof CityMapScreen);
		// binh goes to the park; from the game hall, the wheel's friend list takes her there
		binh.store.joinRoom("park_0", 100, 200);
		binh.await(273);
		centre("game", TourScreen.class);
		joinInThePark();
		// binh leaves the park for the first table of Tiến lên's first room
		binh.store.goBack();
		GameSession.title = "tienlenmb";
		binh.store.joinTable(1);
		binh.await(5);
		friends(1);
		// At a table the row shows the game's name, not a room id.
		assertEquals("binh Đang chơi: Tiến lên miền Bắc", listed());
		key(FIRE);
		await("the table", () -> screen() instanceof TienLenRoom);
		binh.await(5);
	}

	// a friend joined from the clothes shop's wheel
	@Test
	public void joinAFriendFromTheClothesShop() throws Exception {
		befriend();
		binh.store.joinRoom("park_0", 100, 200);
		binh.await(273);
		centre("shop_wap", AvatarShopScreen.class);
		joinInThePark();
	}

	// "TRUNG TAM", "Trung tâm thành phố", then a portal there: its screen
	private static void centre(String portal, Class<?> screen) {
		screen().onEvent("gate_selected", new Object[] { new MenuItem(0, 0, 0) });
		key(FIRE);
		await("the centre", () -> screen() instanceof CenterScene);
		screen().onEvent("game_action_barrier", new Object[] { portal });
		// The wait also needs the bars gone, or key presses on the new screen would be lost.
		await(portal, () -> screen.isInstance(screen()) && !((ChatScreen) screen()).room.barsVisible);
	}

	// the wheel's "Bạn bè", "Danh sách bạn", and binh, in the park, chosen: the park, then back to the city; no frame
	// before the answers are handled, as on a slow phone, so the first screen set to come is shown
	private static void joinInThePark() throws InterruptedException {
		key(FIRE);
		Avatar me = ((ChatScreen) screen()).room.getMyPlayer();
		spin(me, 107);
		spin(me, 33);
		Thread.sleep(500);
		await("the friends", () -> screen() instanceof FriendScreen && listed().equals("binh Đang chơi: park_0"));
		key(FIRE);
		Thread.sleep(500);
		await("the park", () -> screen() instanceof ParkScreen);
		choose("Trở lại");
		await("the city", () -> screen() instanceof CityMapScreen);
	}

	// the city's "Hòm thư": the mailbox with its first page
	private static void mailbox() {
		choose("Hòm thư");
		// The overlay is gone once the first page of mail has arrived.
		await("the mail", () -> screen() instanceof MailboxScreen && !screen().overlayActive);
	}

	private static String mails() {
		StringBuffer s = new StringBuffer();
		for (ListNode item = ((ScrollList) read(screen(), "mailList")).items.getHead(); item != null; item = item.next()) {
			// Rows that are not mails, such as the empty-mailbox notice, are read by their text.
			s.append(item instanceof MailItem ? ((MailItem) item).getMail().sender + ": " + ((MailItem) item).getMail().body : read(item, "text")).append(' ');
		}
		return s.toString().trim();
	}

	// the mail is listed; select reads it, "Xóa thư" deletes it
	@Test
	public void readAndDeleteMail() throws Exception {
		binh.store.sendMessage("anna", "chao em");
		binh.await(34);
		mailbox();
		assertEquals("binh: chao em", mails());
		key(FIRE);
		assertEquals("chao em", popup());
		key(RIGHT_SOFT);
		choose("Xóa thư");
		assertEquals("Xóa thành công!", popup());
		key(RIGHT_SOFT);
		key(RIGHT_SOFT);
		mailbox();
		assertEquals("Hiện tại không có thư nào.", mails());
	}

	// "Trả lời" writes back to the sender
	@Test
	public void replyToMail() throws Exception {
		binh.store.sendMessage("anna", "chao em");
		binh.await(34);
		mailbox();
		choose("Trả lời");
		type("chao anh");
		key(FIRE);
		await("the answer", () -> popup().equals("Đã gửi thư tới binh."));
		// Binh asks for the first page holding one mail, which must be anna's reply.
		binh.store.requestMail(0, 1);
		ChatMessage reply = (ChatMessage) ((MessagePage) binh.await(19).getPayload()).getMessages().elementAt(0);
		assertEquals("anna: chao anh", reply.getSender() + ": " + reply.getMessage());
	}

	// "Chỉ nhận thư", "Bạn bè": a stranger's mail is refused
	@Test
	public void mailFromFriendsOnly() throws Exception {
		mailbox();
		choose("Chỉ nhận thư");
		key(FIRE);
		await("the answer", () -> popup().equals("Bạn chỉ nhận thư từ bạn bè."));
		binh.store.sendMessage("anna", "chao em");
		// Binh is not a friend here, so the server answers him with the refusal instead of
		// delivering the mail.
		assertEquals("anna chỉ nhận thư từ bạn bè.", binh.await(34).getArgs()[0]);
	}

	// "TRUNG TAM", "Trung tâm thành phố", the portal "KHU GAME", then "THANH TICH": the achievements
	private static void achievements() {
		centre("game", TourScreen.class);
		screen().onEvent("game_action_barrier", new Object[] { "achievement" });
		await("the achievements", () -> screen() instanceof AchievementScreen);
	}

	// "Thành tích cá nhân": her own record, with "Đổi mật khẩu" in its menu
	@Test
	public void ownRecord() {
		achievements();
		key(FIRE);
		await("the record", () -> screen() instanceof LevelListForm);
		assertEquals("anna", ((ListEntry) read(screen(), "levelSet")).getKey());
		choose("Đổi mật khẩu");
		assertTrue(screen() instanceof ChangePasswordForm);
	}

	// "Top đại gia": the richest, with their Koin
	@Test
	public void leaderboard() throws Exception {
		// Binh spends 100 Koin, so the list is ordered anna 10000 before binh 9900.
		binh.store.buyItem(1, 0);
		binh.await(262);
		achievements();
		key(DOWN);
		key(DOWN);
		key(FIRE);
		await("the list", () -> screen() instanceof MessageScreen);
		assertEquals("anna 10.000 Koin, binh 9.900 Koin", listed());
	}
}
