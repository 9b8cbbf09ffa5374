package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static unnamed.Phone.*;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// The park's and the bar's minigames, photos, lottery and horoscope (jobs 26, 49-51, 53, 54): the screens driven by
// key presses against the stand-in; a second player is a raw Store client.
public class ParkJobsTest {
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

	// the city's gate (5 park, 3 bar) entered as the selector does it, until the scene opens to keys
	private static ChatScreen enter(int gate) {
		enterCity("anna", "matkhau1");
		screen().onEvent("gate_selected", new Object[] { new MenuItem(gate, 0, 0) });
		await("the scene", () -> screen() instanceof ChatScreen && ((ChatScreen) screen()).room.getMyPlayer() != null
				&& !((ChatScreen) screen()).room.barsVisible);
		return (ChatScreen) screen();
	}

	// the scene's NPC, with the avatar beside it and facing it: "select" opens its dialog (the frame's drawing
	// sorts the sprites that the avatar looks among)
	private static BaseScreen talkTo(ChatScreen scene, String name) {
		MiniGame npc = scene.room.findNpc(name);
		Avatar me = scene.room.getMyPlayer();
		me.x = npc.x + 30;
		me.y = npc.y;
		me.facingRight = false;
		scene.room.sortVisible();
		step();
		key(FIRE);
		assertSame(npc.content, me.menu);
		return npc.content;
	}

	// a tab of a dialog as listed: its rows' titles and its messages' texts
	private static String rows(BaseScreen dialog, String tab) {
		StringBuilder s = new StringBuilder();
		for (ListNode n = dialog.getTab(tab).content.items.first(); n != null; n = n.next()) {
			s.append(n instanceof InfoRow ? ((InfoRow) n).title : ((MessageItem) n).message.value).append('|');
		}
		return s.toString();
	}

	// 53: VE SO's tab "KQXS": the regions, a region's draws, a draw's prizes
	@Test
	public void lotteryResults() {
		BaseScreen dialog = talkTo(enter(5), "VE SO");
		key(RIGHT);
		await("the regions", () -> rows(dialog, "KQXS").equals("Xổ số Miền Bắc|Xổ số Miền Nam|"));
		key(FIRE);
		await("the draws", () -> rows(dialog, "KQXS").equals("Ngày 09/12|Ngày 10/12|"));
		key(DOWN);
		key(FIRE);
		await("the prizes", () -> rows(dialog, "KQXS").startsWith("Xổ số Miền Bắc ngày 10/12\nGiải đặc biệt: 05671"));
	}
}
