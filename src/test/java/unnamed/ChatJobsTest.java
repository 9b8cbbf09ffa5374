package unnamed;

import static org.junit.Assert.assertEquals;
import static unnamed.Phone.*;


import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.norvovo.GameSession;
import net.norvovo.LevelListForm;

// In a scene: the phone in the bar, beside another player (a raw Store client).
public class ChatJobsTest extends Phone {
	/**
	 * The second player, logged in afresh before each test and closed after it.
	 */
	private LoggedInUser binh;

	// the phone's user in the bar, the other player standing where she stands
	@Before
	public void meet() throws Exception {
		enterCity("anna", "matkhau1");
		binh = new LoggedInUser(server, "binh", 2);
		// Gate 3 is the bar, picked the way the city's selector reports it.
		screen().onEvent("gate_selected", new Object[] { new MenuItem(3, 0, 0) });
		await("the bar", () -> screen() instanceof BarScene);
		// Binh's spot is the bar's area width and height, so he stands where the phone's avatar
		// stands.
		binh.store.joinRoom("bar_0", BarScene.areaWidth, BarScene.areaHeight);
		binh.await(273);
		// paint() always returns an image. It is in the condition so that each try draws a frame
		// before the target is read.
		await("binh beside her", () -> paint() != null && !room().barsVisible && read(room().getMyPlayer(), "target") instanceof Avatar);
	}

	@After
	public void leave() throws Exception {
		// Runs after every test, failed ones too, so his connection does not outlive the test's
		// server.
		binh.close();
	}

	private static TileMapScene room() {
		return (TileMapScene) read(screen(), "room");
	}

	private static String said(String name) {
		return (String) read(room().findPlayer(name).owner2.extras, "text");
	}

	// any key opens the chat box; what is sent is said over her avatar and heard in the room, and back
	@Test
	public void chatInTheScene() throws Exception {
		type("xin chao");
		key(FIRE);
		assertEquals("xin chao", said("anna"));
		DealInfo heard = (DealInfo) binh.await(6).getArgs()[0];
		assertEquals("anna: xin chao", heard.label + ": " + heard.value);
		binh.store.postChat("chao anna");
		await("binh's words", () -> "chao anna".equals(said("binh")));
	}

	// the box's first option is the world channel: every one on line reads it in the marquee
	@Test
	public void worldChannel() {
		// GameSession.instance lasts from test to test. The marquee queue is emptied before and
		// after, or a stale entry would be read as firstElement.
		GameSession.instance.pending.removeAllElements();
		type("ca nuoc");
		key(UP);
		key(RIGHT);
		key(FIRE);
		await("the marquee", () -> GameSession.instance.pending.size() > 0);
		DealInfo marquee = (DealInfo) GameSession.instance.pending.firstElement();
		assertEquals("anna: ca nuoc", marquee.label + ": " + marquee.value);
		GameSession.instance.pending.removeAllElements();
	}

	// a whisper to her asks her to a private chat; "!name message" whispers to that one
	@Test
	public void whisper() throws Exception {
		binh.store.sendWhisper("alo", "anna");
		await("the invitation", () -> popup().equals("binh mời bạn chat riêng"));
		key(RIGHT_SOFT);
		type("!binh bi mat");
		key(FIRE);
		assertEquals("[anna, bi mat]", ((AnswerInfo) binh.await(48).getPayload()).getTexts().toString());
	}

	// select opens the avatar's wheel; "Cảm xúc", then "Choáng", is shown to the others
	@Test
	public void emotion() throws Exception {
		key(FIRE);
		key(LEFT);
		key(FIRE);
		key(FIRE);
		AnswerInfo emote = (AnswerInfo) binh.await(267).getPayload();
		assertEquals("[anna] [6]", emote.getTexts() + " " + emote.getNumbers());
	}

	// "Hành động", then "Ném dép", on the avatar beside her on her row: played for all in the
	// room; on her phone the slipper flies to him and lands
	@Test
	public void actOnAnotherAvatar() throws Exception {
		// 24 px to her right on the same row, so he becomes the avatar beside her.
		binh.store.sendPosition(BarScene.areaWidth + 24, BarScene.areaHeight, false);
		await("binh's step", () -> room().findPlayer("binh").x == BarScene.areaWidth + 24);
		key(FIRE);
		key(FIRE);
		key(LEFT);
		key(FIRE);
		AnswerInfo act = (AnswerInfo) binh.await(266).getPayload();
		assertEquals("[anna, binh] [0]", act.getTexts() + " " + act.getNumbers());
		Vector flying = (Vector) read(room().findPlayer("binh"), "listeners");
		await("the slipper", () -> flying.size() == 1);
		await("its landing", () -> flying.isEmpty());
	}

	// "Hành động", "Oẳn tù tì", "Đấm" invites the avatar beside her; his paper beats her rock
	@Test
	public void rockPaperScissors() throws Exception {
		key(FIRE);
		key(FIRE);
		key(RIGHT);
		key(FIRE);
		key(FIRE);
		assertEquals("anna", ((AnswerInfo) binh.await(277).getPayload()).getTexts().elementAt(0));
		binh.store.answerGameInvite(1, 1, "anna");
		// The wait matches only the start of the text; the assert then fixes the whole text, Koin
		// amount included.
		await("the result", () -> popup().startsWith("Bạn đã thua cuộc"));
		assertEquals("Bạn đã thua cuộc Bạn bị -100 koin.", popup());
	}

	// a god drops a heart before her; select picks it up
	@Test
	public void pickUpADroppedItem() throws Exception {
		LoggedInUser god = new LoggedInUser(server, "thantai", 1);
		try {
			// Binh leaves first, so only the god and the phone's user are in the bar when the gift
			// drops.
			binh.store.leaveRoom();
			god.store.joinRoom("bar_0", 50, 100);
			god.await(273);
			Avatar me = room().getMyPlayer();
			// The gift is dropped 30 px above her position.
			god.store.dropGift(me.x, me.y - 30, 5);
			await("the drop", () -> paint() != null && read(me, "target") instanceof BobbingSprite);
			key(FIRE);
			await("the Koin", () -> popup().startsWith("Bạn vừa nhận được"));
			assertEquals("Bạn vừa nhận được 1 tim", popup());
		} finally {
			// The god is closed here; binh is left to the @After method.
			god.close();
		}
	}

	// "Bạn bè", then "Thông tin", on the avatar beside her: his profile
	@Test
	public void anotherPlayersInfo() {
		key(FIRE);
		key(RIGHT);
		key(FIRE);
		key(RIGHT);
		key(FIRE);
		await("the profile", () -> screen() instanceof LevelListForm);
		assertEquals("binh", ((ListEntry) read(screen(), "levelSet")).getKey());
	}

	// Oẳn tù tì, invited: "Có" opens the hands; hers answers the inviter's
	@Test
	public void answerADuel() throws Exception {
		binh.store.sendGameInvite(2, "anna");
		await("the invitation", () -> popup().equals("binh mời bạn chơi Oẳn tù tì (100 Koin)."));
		key(LEFT_SOFT);
		key(FIRE);
		AnswerInfo result = (AnswerInfo) binh.await(279).getPayload();
		assertEquals("[binh, anna] [2, -100, 9900, 0, 100, 10100]", result.getTexts() + " " + result.getNumbers());
	}

	// friend requests in a scene: a request comes as a popup whose "Đồng ý" accepts; "Kết bạn" is answered in a popup
	@Test
	public void friendsInAScene() throws Exception {
		binh.store.sendFriendRequest("anna");
		await("the request", () -> popup().equals("binh muốn kết bạn với bạn."));
		key(LEFT_SOFT);
		key(FIRE);
		key(RIGHT);
		key(FIRE);
		key(FIRE);
		await("the answer", () -> popup().equals("binh đã là bạn của bạn."));
	}
}
