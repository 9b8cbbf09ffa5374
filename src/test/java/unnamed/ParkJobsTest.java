package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;

import net.norvovo.GameSession;
import org.junit.Test;

// The park's and the bar's minigames, photos, lottery and horoscope: the screens driven by
// key presses against the stand-in; a second player is a raw Store client.
public class ParkJobsTest extends Phone {

	// the city's gate (5 park, 3 bar) entered as the selector does it, until the scene opens to keys
	private static ChatScreen enter(int gate) {
		enterCity("anna", "matkhau1");
		screen().onEvent("gate_selected", new Object[] { new MenuItem(gate, 0, 0) });
		await("the scene", () -> screen() instanceof ChatScreen && ((ChatScreen) screen()).room.getMyPlayer() != null
				&& !((ChatScreen) screen()).room.barsVisible);
		return (ChatScreen) screen();
	}

	// the avatar beside another, facing it, and "select" (the frame's drawing sorts the sprites it looks among)
	private static Avatar face(ChatScreen scene, Avatar other) {
		Avatar me = scene.room.getMyPlayer();
		// The avatar is placed 30 px to the right of the other, facing left, so the other is in
		// front of it.
		me.x = other.x + 30;
		me.y = other.y;
		me.facingRight = false;
		// Sorted, with one frame stepped before FIRE, so select looks among the sprites in their
		// new places.
		scene.room.sortVisible();
		step();
		key(FIRE);
		return me;
	}

	// the scene's NPC faced: "select" opens its dialog
	private static BaseScreen talkTo(ChatScreen scene, String name) {
		MiniGame npc = scene.room.findNpc(name);
		// Select must have opened the NPC's own dialog as the avatar's menu.
		assertSame(npc.content, face(scene, npc).menu);
		return npc.content;
	}

	// digits typed into a numeric field, a key press each
	private static void digits(String text) {
		for (int i = 0; i < text.length(); i++) {
			int digit = text.charAt(i) - '0';
			// The same codes as Phone.type: digit d is -(1 << (d + 9)), so '7' is -65536. The 0
			// key is -524288.
			key(digit == 0 ? -524288 : -(1 << (digit + 9)));
		}
	}

	// a second player in the phone's room, seen there
	private static LoggedInUser join(ChatScreen scene, String name) throws InterruptedException {
		LoggedInUser user = new LoggedInUser(server, name, 2);
		// He enters the title the phone's session holds, so both are in the same room.
		user.enter(GameSession.title, 200, 200);
		await(name + " in the scene", () -> scene.room.findPlayer(name) != null);
		return user;
	}

	// a tab of a dialog as listed: its rows' titles and its messages' texts (fields as "")
	private static String rows(BaseScreen dialog, String tab) {
		StringBuilder s = new StringBuilder();
		for (ListNode n = dialog.getTab(tab).content.items.first(); n != null; n = n.next()) {
			// Rows of any other kind add an empty entry, so the count of '|' equals the count of
			// rows.
			s.append(n instanceof InfoRow ? ((InfoRow) n).title : n instanceof MessageItem ? ((MessageItem) n).message.value : "").append('|');
		}
		return s.toString();
	}

	// 53: VE SO's tab "KQXS": the regions, a region's draws, a draw's prizes; after "Trở lại" the region's draws again,
	// and the regions after the first tab's "Kết quả" and "Trở về"
	@Test
	public void lotteryResults() {
		ChatScreen park = enter(5);
		BaseScreen dialog = talkTo(park, "VE SO");
		key(RIGHT);
		await("the regions", () -> rows(dialog, "KQXS").equals("Xổ số Miền Bắc|Xổ số Miền Nam|"));
		key(DOWN);
		key(FIRE);
		await("the draws", () -> rows(dialog, "KQXS").equals("Ngày 10/12|"));
		key(FIRE);
		await("the prizes", () -> rows(dialog, "KQXS").startsWith("Xổ số Miền Nam ngày 10/12\nGiải đặc biệt: 730418"));
		key(RIGHT_SOFT);
		talkTo(park, "VE SO");
		await("the draws again", () -> rows(dialog, "KQXS").equals("Ngày 10/12|"));
		key(FIRE);
		await("the prizes again", () -> rows(dialog, "KQXS").startsWith("Xổ số Miền Nam ngày 10/12"));
		key(LEFT);
		key(DOWN);
		key(FIRE);
		await("the results", () -> (Integer) read(dialog, "state") == 20002);
		key(RIGHT_SOFT);
		key(RIGHT);
		await("the regions after the results", () -> rows(dialog, "KQXS").equals("Xổ số Miền Bắc|Xổ số Miền Nam|"));
	}

	// 51: VE SO's lucky number: a number and a stake placed from the form, then among the user's numbers
	@Test
	public void luckyNumber() {
		BaseScreen dialog = talkTo(enter(5), "VE SO");
		key(FIRE);
		digits("7");
		key(DOWN);
		digits("500");
		key(DOWN);
		key(FIRE);
		await("the bet placed", () -> popup().equals("Đặt số may mắn thành công"));
		key(RIGHT_SOFT);
		key(LEFT_SOFT);
		key(FIRE);
		key(DOWN);
		key(DOWN);
		key(FIRE);
		await("the user's numbers", () -> rows(dialog, "Con số may mắn").contains("Số : 7 - cược : 500"));
	}

	// 54: THAY BOI's horoscope: a date not given is refused; a birth date's signs, then a sign's reading
	@Test
	public void horoscope() {
		BaseScreen dialog = talkTo(enter(5), "THAY BOI");
		// Four downs reach the submit row with the date fields still empty.
		for (int i = 0; i < 4; i++) {
			key(DOWN);
		}
		key(FIRE);
		assertEquals("Bạn nhập sai ngày tháng. Yêu cầu nhập lại", popup());
		key(RIGHT_SOFT);
		// Three rows back up to the day field.
		key(UP);
		key(UP);
		key(UP);
		// The birth date is day 20, month 2, year 1990.
		digits("20");
		key(DOWN);
		digits("2");
		key(DOWN);
		digits("1990");
		key(DOWN);
		key(FIRE);
		await("the signs", () -> rows(dialog, "Tử vi").equals("Cung Song Ngư|Tuổi Ngọ|"));
		key(FIRE);
		await("the reading", () -> rows(dialog, "Tử vi").startsWith("Cung Song Ngư: sinh từ ngày 19/2"));
	}

	// 26: the bar's zombie round, started as the user comes in where another player is: announced on the phone
	@Test
	public void zombieRound() throws Exception {
		LoggedInUser binh = new LoggedInUser(server, "binh", 2);
		// Binh is in the bar before the phone enters, so the round starts when she comes in.
		binh.enter("bar_0", 200, 200);
		ChatScreen bar = enter(3);
		await("the zombie", () -> ((Vector) read(bar.room, "messages")).contains("Zombie xuất hiện!!!"));
		binh.close();
	}

	// 49: asked for a photo, the user takes one and sends it at a price, then goes back to the scene
	@Test
	public void sellAPhoto() throws Exception {
		ChatScreen park = enter(5);
		LoggedInUser binh = join(park, "binh");
		String url = Config.uploadUrl;
		// Uploads go to the server's HTTP port. The previous URL is put back after the photo is
		// sent.
		Config.uploadUrl = "http://127.0.0.1:" + server.httpPort() + "/up/upload_image.php";
		binh.store.sendImageRequest("anna");
		await("the request", () -> popup().startsWith("binh muốn xem ảnh của bạn"));
		key(LEFT_SOFT);
		await("the photo screen", () -> screen() instanceof PhotoShareScreen);
		choose("Chụp ảnh");
		// The capture command is sent straight to the screen.
		screen().commandAction(new Command("Chụp", Command.SCREEN, 0), null);
		await("the photo", () -> read(read(screen(), "imagePreview"), "image") != null);
		choose("Gửi ảnh");
		await("the photo sent", () -> popup().equals("Bạn đã gửi ảnh thành công!"));
		// Binh's event carries the price, the sender and the caption.
		assertEquals("[100, anna, Ảnh của mình đây]", java.util.Arrays.asList(binh.await(311).getArgs()).toString());
		Config.uploadUrl = url;
		key(RIGHT_SOFT);
		key(RIGHT_SOFT);
		// Two right soft keys lead back to the same park screen object.
		assertSame(park, screen());
		binh.close();
	}

	// 50: the wheel's "Xin xem ảnh" on another player; he sends one at a price, and the user pays to see it
	@Test
	public void viewAPhoto() throws Exception {
		ChatScreen park = enter(5);
		LoggedInUser binh = join(park, "binh");
		Avatar me = face(park, park.room.findPlayer("binh"));
		// Two wheel entries in turn. Each spin stops after 6 presses if its entry is not found.
		spin(me, 106);
		spin(me, 38);
		binh.await(312);
		Hashtable params = new Hashtable();
		params.put("name", "binh");
		// The upload's answer, read as text, is the photo number binh submits.
		String number = new String(new MultipartUpload("http://127.0.0.1:" + server.httpPort() + "/up/upload_image.php", params,
				"file", "photo.png", "image/png", new byte[] { 1 }).execute());
		binh.store.submitPhoto(300, "anna", number, "đây");
		await("the offer", () -> popup().endsWith("Chi phí :300 koin."));
		// LEFT_SOFT accepts the 300 Koin offer.
		key(LEFT_SOFT);
		await("the photo", () -> popup().equals("Ảnh của binh: số 1."));
		binh.close();
	}
}
