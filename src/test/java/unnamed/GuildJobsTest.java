package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import org.junit.Test;

import net.norvovo.GameSession;

// Guild and tournament: the GuildMenu of the NPCs "BANG HOI" and "THAN BAI", driven by keys against the
// stand-in; a second player is a raw Store client.
public class GuildJobsTest extends Phone {

	// the city's gate "TRUNG TAM", then "Trung tâm thành phố"
	private static CenterScene enterCentre(String name) {
		enterCity(name, "matkhau1");
		// Gate 0 is "TRUNG TAM". FIRE then picks its first entry.
		screen().onEvent("gate_selected", new Object[] { new MenuItem(0, 0, 0) });
		key(FIRE);
		await("the centre", () -> screen() instanceof CenterScene);
		return (CenterScene) screen();
	}

	// "select" with the NPC as the avatar's target opens its menu
	private static GuildMenu talkTo(String npc) {
		TileMapScene room = ((ChatScreen) screen()).room;
		await("the avatar", () -> room.focused != null && !room.spotlightOn && !room.barsVisible);
		Avatar me = room.getMyPlayer();
		me.autoTarget = false;
		// The NPC is set as the target by hand, instead of walking the avatar to it.
		me.target = room.findNpc(npc);
		key(FIRE);
		return (GuildMenu) me.menu;
	}

	private static String shown(GuildMenu guild) {
		// The info text is the first item of the "Bang hội" tab.
		return ((MessageItem) guild.findTab("Bang hội").content.items.first()).message.value;
	}

	// "Tạo bang hội" refuses an empty name, creates a guild, then "Thông tin" shows it
	@Test
	public void aGuildIsCreatedThenItsInfoShown() {
		enterCentre("anna");
		GuildMenu guild = talkTo("BANG HOI");
		key(DOWN);
		key(FIRE);
		key(DOWN);
		key(FIRE);
		// With no name typed, the form refuses before anything is sent.
		assertEquals("Tên bang hội không được trống!", popup());
		key(RIGHT_SOFT);
		key(UP);
		type("hoi lang");
		key(DOWN);
		key(FIRE);
		// The new state is polled because the answer comes back from the server.
		await("the new guild", () -> guild.screenState == 1);
		assertEquals("Bạn đã tạo bang hội hoi lang.", popup());
		assertEquals("hoi lang", GameSession.groupName);
		key(RIGHT_SOFT);
		key(FIRE);
		await("the guild's info", () -> guild.screenState == 5);
		assertTrue(shown(guild), shown(guild).startsWith("Tên bang hội : hoi lang\nChủ bang : anna\n"));
	}

	// a contribution moves Koin from the balance to the assets; the member list lets the leader expel
	@Test
	public void contributionsAndTheMemberList() throws Exception {
		LoggedInUser binh = new LoggedInUser(server, "binh", 2);
		enterCentre("anna");
		GameSession.store.createGuild("hoi ban");
		await("the new guild", () -> popup().startsWith("Bạn đã tạo"));
		key(RIGHT_SOFT);
		GameSession.store.sendGuildInvite("binh");
		// Each step waits for binh's event before the next, so the invite exists before he answers
		// it.
		binh.await(1005);
		await("the invitation sent", () -> popup().startsWith("Đã mời binh"));
		key(RIGHT_SOFT);
		binh.store.answerGuildInvite(1);
		binh.await(1006);
		// the menu shows the new guild's panel
		GuildMenu guild = talkTo("BANG HOI");
		key(DOWN);
		key(DOWN);
		key(FIRE);
		// a number field takes each digit key once
		for (char c : "500".toCharArray()) {
			// For example, '5' is -(1 << 14) = -16384 and '0' is -524288.
			key(c == '0' ? -524288 : -(1 << (c - '0' + 9)));
		}
		key(DOWN);
		key(FIRE);
		await("the answer", () -> popup().equals("Bạn đã đóng góp 500 Koin cho bang hội hoi ban."));
		// 9500 is the balance left after the 500 contributed.
		assertEquals(9500, GameSession.currentId);
		key(RIGHT_SOFT);
		// "Trở về" to "Bang hội của tôi"
		key(LEFT_SOFT);
		key(FIRE);
		await("the guild's info", () -> guild.screenState == 5);
		assertTrue(shown(guild), shown(guild).contains("Tài sản : 500\nTổng số thành viên : 2"));

		key(RIGHT_SOFT);
		key(DOWN);
		key(FIRE);
		await("the member list", () -> screen() instanceof FriendScreen);
		key(DOWN);
		choose("Đuổi");
		// binh's message loop tells him on the one screen of this JVM
		await("the expelled told", () -> popup().equals("Bạn vừa bị đuổi khỏi bang hội"));
		// One entry is left, the leader alone, once binh is expelled.
		await("the member list without him", () -> ((ChannelList) read(screen(), "roomData")).pendingItems.size() == 1);
		binh.close();
	}

	// "Thi đấu" of THAN BAI in the game hall registers, once
	@Test
	public void theTournamentRegistrationAnswers() {
		enterCentre("anna");
		// The game hall is entered through the screen's own event, not by keys.
		screen().onEvent("game_action_barrier", new Object[] { "game" });
		await("the game hall", () -> screen() instanceof TourScreen);
		talkTo("THAN BAI");
		key(FIRE);
		await("the answer", () -> popup().startsWith("Bạn đã ghi danh thi đấu."));
		key(RIGHT_SOFT);
		// A second registration is answered with "rồi" instead of registering again.
		key(FIRE);
		await("the second answer", () -> popup().equals("Bạn đã ghi danh thi đấu rồi."));
	}
}
