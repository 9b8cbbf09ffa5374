package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Phone.*;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import net.norvovo.GameSession;

// Group B, friends, mail and records (jobs 35-39, 46-48, 28, 52): the phone's user in the city, another player
// on a raw Store client.
public class SocialJobsTest {
	private LoggedInUser binh;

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
		enterCity("anna", "matkhau1");
		binh = new LoggedInUser(server, "binh", 2);
	}

	@After
	public void stopServer() throws Exception {
		binh.close();
		close();
	}

	// the city's "Bạn bè": the friend screen, on one of its tabs (1 friends, 2 requests, 3 awaiting an answer)
	private static void friends(int tab) {
		choose("Bạn bè");
		await("the friends", () -> screen() instanceof FriendScreen);
		for (int i = 1; i < tab; i++) {
			key(RIGHT);
		}
	}

	private static String listed() {
		BaseWidget item = ((ScrollList) read(screen(), "friendList")).getSelected();
		return item == null ? "" : read(item, "title") + " " + read(item, "subtitle");
	}

	// binh asks, anna accepts: friends
	private void befriend() throws Exception {
		binh.store.sendFriendRequest("anna");
		binh.await(30);
		GameSession.store.replyFriendRequest("binh", true);
	}

	// jobs 35, 36: "Kết bạn" asks for a name and sends the request; the server's answer is shown and the one
	// asked is listed as awaiting an answer
	@Test
	public void askAFriend() throws Exception {
		friends(1);
		choose("Kết bạn");
		type("binh");
		key(FIRE);
		await("the answer", () -> popup().equals("Đã gửi lời mời kết bạn tới binh."));
		assertEquals("anna", binh.await(30).getArgs()[1]);
		key(RIGHT_SOFT);
		key(RIGHT_SOFT);
		friends(3);
		assertEquals("binh ", listed());
	}

	// job 37: a request is listed under "Yc Kết bạn"; "Đồng ý", "Có" accepts it and he is a friend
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
		assertEquals("", listed());
		key(RIGHT_SOFT);
		key(RIGHT_SOFT);
		friends(1);
		assertEquals("binh ", listed());
	}

	// job 38: "Xóa bạn", "Có" deletes the friend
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

	// jobs 35, 39: a friend in a scene is listed with the scene he is in; select takes her there
	@Test
	public void joinAFriend() throws Exception {
		befriend();
		binh.store.joinRoom("bar_0", 100, 200);
		binh.await(273);
		friends(1);
		assertEquals("binh Đang chơi: bar_0", listed());
		key(FIRE);
		await("the bar", () -> screen() instanceof BarScene);
	}
}
