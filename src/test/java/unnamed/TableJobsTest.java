package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import net.norvovo.GameSession;

// The table games: the phone goes from the city through the game hall to a room's tables and plays by
// key presses against the stand-in; the others at the table are raw Store clients.
public class TableJobsTest extends Phone {
	/**
	 * Every raw client a test seats; leave() closes them all after each test, so none outlives it.
	 */
	private final Vector others = new Vector();

	@After
	public void leave() throws Exception {
		for (int i = 0; i < others.size(); i++) {
			((LoggedInUser) others.elementAt(i)).close();
		}
	}

	// the city's TRUNG TAM, the area list's "Khu vui chơi", the hall's gate reached by these arrows: its room list
	private static void hall(int... arrows) {
		enterCity("anna", "matkhau1");
		// the city's selector on the gate "TRUNG TAM"
		screen().onEvent("gate_selected", new Object[] { new MenuItem(0, 0, 0) });
		key(DOWN);
		key(FIRE);
		await("the game hall", () -> screen() instanceof PlaygroundScreen);
		// Arrows pressed while the map's opening bars still show would not reach it, so those bars
		// are waited out first.
		mapShown();
		for (int arrow : arrows) {
			key(arrow);
		}
		key(FIRE);
		// The screen can show before its rooms arrive; firstTable's FIRE needs a current room.
		await("the room list", () -> screen() instanceof RoomListScreen && read(read(screen(), "roomList"), "current") != null);
	}

	// the map takes keys once its opening bars are gone
	private static void mapShown() {
		await("the map", () -> !((TileMapScene) read(screen(), "mapScene")).barsVisible);
	}

	// the first room's tables, and the first table chosen
	private static void firstTable() {
		key(FIRE);
		await("the tables", () -> screen() instanceof TableListScreen);
		key(FIRE);
	}

	// another player at the first table of the game's first room
	private LoggedInUser seat(String name, String game) throws InterruptedException {
		LoggedInUser user = new LoggedInUser(server, name, 1);
		others.addElement(user);
		// A static field, so every client in this process sees the last game set here. It is set
		// before the room list is asked for.
		GameSession.title = game;
		user.store.requestRoomList(game);
		// Joins the room given first in answer 42, the first room that firstTable opens on the
		// phone.
		user.store.joinRoom(((RoomInfo3) user.await(42).getArgs()[0]).id);
		// The first table of answer 4, the one the phone's second FIRE picks.
		user.store.joinTable(((TableData[]) user.await(4).getArgs()[0])[0].id);
		// Returns only once 5, the table's player list, arrives, so the seat is taken before the
		// caller goes on.
		user.await(5);
		return user;
	}

	// the phone hosts the first table, another joins and gets ready, the phone's "Bắt đầu" deals
	private LoggedInUser deal(String game, int... arrows) throws InterruptedException {
		hall(arrows);
		firstTable();
		await("the table", () -> screen() instanceof TableScreen2);
		// Seated only after the phone's table shows, so the phone is the host and binh the guest.
		LoggedInUser binh = seat("binh", game);
		binh.store.toggleReady();
		binh.await(7);
		// Until the guest's ready reaches the phone, its centre key is not "Bắt đầu".
		await("the start", () -> "Bắt đầu".equals(softKey("centerItem")));
		key(FIRE);
		// 8 reaches the guest once the hand is dealt, so no test acts ahead of the deal.
		binh.await(8);
		return binh;
	}

	// the phone hosts the first table of a board or quiz game, the other gets ready, "select" starts it
	private LoggedInUser start(String game, int... arrows) throws InterruptedException {
		hall(arrows);
		firstTable();
		await("the table", () -> screen() instanceof GameRoom);
		LoggedInUser binh = seat("binh", game);
		binh.store.toggleReady();
		binh.await(7);
		// Unlike deal, the host's "select" is pressed without waiting for a key label.
		key(FIRE);
		binh.await(8);
		return binh;
	}

	private static String softKey(String which) {
		Object item = read(read(screen(), "softKeys"), which);
		// Null when the slot has no item; callers compare with "x".equals(...), so null is a plain
		// mismatch.
		return item == null ? null : (String) read(item, "label");
	}

	// a room of the game chosen in the hall opens its tables
	@Test
	public void chooseAGameRoom() {
		hall(DOWN, RIGHT);
		key(FIRE);
		await("the tables", () -> screen() instanceof TableListScreen);
		assertEquals(6, ((Vector) read(screen(), "tables")).size());
	}

	// a table its host locked asks for the password: a wrong one is refused, the right one seats the phone
	@Test
	public void aLockedTableAsksForItsPassword() throws Exception {
		LoggedInUser binh = seat("binh", "phom");
		// binh locks the table before the phone arrives. 142 confirms the lock before the phone
		// opens it.
		binh.store.setPassword("kin");
		binh.await(142);
		hall(DOWN, RIGHT);
		firstTable();
		TextInputDialog form = (TextInputDialog) read(screen(), "passwordForm");
		assertTrue(form.isOpen());
		assertEquals("Mật khẩu", read(form, "label"));
		type("sai");
		key(FIRE);
		await("the refusal", () -> popup().equals("Sai mật khẩu bàn"));
		key(RIGHT_SOFT);
		// sent with the cursor moved back to the start, the form is still emptied
		key(FIRE);
		type("sai");
		for (int i = 0; i < 3; i++) {
			key(LEFT);
		}
		key(FIRE);
		await("the refusal", () -> popup().equals("Sai mật khẩu bàn"));
		key(RIGHT_SOFT);
		// If the refused entry stayed in the form, "kin" would be added to it and the right
		// password refused too.
		key(FIRE);
		type("kin");
		key(FIRE);
		await("the table", () -> screen() instanceof CardTableScreen);
		assertEquals("anna", ((CardData[]) binh.await(5).getArgs()[0])[0].userName);
	}

	// "Rời bàn" asks first, and "Có" leaves the table
	@Test
	public void leaveTheTable() throws Exception {
		// Seated before the phone arrives, so the phone is the guest here.
		LoggedInUser binh = seat("binh", "lieng");
		hall(RIGHT);
		firstTable();
		await("the table", () -> screen() instanceof GameTableScreen);
		key(RIGHT_SOFT);
		assertEquals("Rời khỏi bàn?", popup());
		key(LEFT_SOFT);
		// 17 tells those left at the table who left, here the phone's user.
		assertEquals("anna", binh.await(17).getArgs()[0]);
	}

	// the one left alone in a hand gets its end, and the next hand starts with a third player
	@Test
	public void leftAloneInAHand() throws Exception {
		LoggedInUser binh = deal("tienlenmb");
		binh.store.leaveTable();
		await("the end", () -> "Xong game".equals(softKey("rightItem")));
		key(RIGHT_SOFT);
		// Seated only after "Xong game" is pressed, so the third player joins the reset table.
		LoggedInUser chi = seat("chi", "tienlenmb");
		chi.store.toggleReady();
		chi.await(7);
		await("the start", () -> "Bắt đầu".equals(softKey("centerItem")));
		key(FIRE);
		chi.await(8);
	}

	// the guest's "Sẵn sàng" reaches the host, whose start deals; "Xong game" sets the table for the next hand
	@Test
	public void readyStartAndFinish() throws Exception {
		// binh arrives first and hosts; the phone, as guest, gets "Sẵn sàng" rather than "Bắt
		// đầu".
		LoggedInUser binh = seat("binh", "tienlenmb");
		hall();
		firstTable();
		await("the table", () -> screen() instanceof TienLenRoom);
		assertEquals("Sẵn sàng", softKey("centerItem"));
		key(FIRE);
		binh.await(7);
		binh.store.startGame();
		// Who leads after the deal is not fixed: either the phone may play, or its right key
		// shows.
		await("the deal", () -> "Đánh bài".equals(softKey("centerItem")) || softKey("rightItem") != null);
		binh.store.playAutoWin(new Vector());
		await("the end", () -> "Xong game".equals(softKey("rightItem")));
		key(RIGHT_SOFT);
		assertEquals("Sẵn sàng", softKey("centerItem"));
		assertFalse(((TextInputDialog) read(screen(), "chatInput")).isOpen());
	}

	// Phỏm (CardTableScreen): "Đánh bài" discards a card and the other sees it
	@Test
	public void phom() throws Exception {
		LoggedInUser binh = deal("phom", DOWN, RIGHT);
		await("the discard", () -> "Đánh bài".equals(softKey("rightItem")));
		key(RIGHT_SOFT);
		assertEquals("anna", binh.await(9).getArgs()[0]);
	}

	// Tiến lên (TienLenRoom): a card raised and "Đánh bài" plays it to the other
	@Test
	public void tienLen() throws Exception {
		LoggedInUser binh = deal("tienlenmb");
		await("the lead", () -> "Đánh bài".equals(softKey("centerItem")));
		// UP raises a card, and FIRE plays just that one, hence the single item below.
		key(UP);
		key(FIRE);
		assertEquals(1, ((DetailData) binh.await(9).getArgs()[0]).items.size());
	}

	// Mậu binh (MauBinhScreen): "Xong" announces the arrangement to the other
	@Test
	public void mauBinh() throws Exception {
		LoggedInUser binh = deal("bing", DOWN, DOWN, RIGHT);
		await("the arrangement", () -> "Xong".equals(softKey("rightItem")));
		key(RIGHT_SOFT);
		assertEquals("anna", ((AnswerInfo) binh.await(98).getPayload()).getTexts().elementAt(0));
	}

	// Ba cây (BacayRoom): "Lật tất" turns the three cards for the other to see
	@Test
	public void baCay() throws Exception {
		LoggedInUser binh = deal("bacay", DOWN, DOWN);
		await("the cards", () -> "Lật tất".equals(softKey("rightItem")));
		key(RIGHT_SOFT);
		assertEquals(3, ((Vector) binh.await(1702).getArgs()[1]).size());
	}

	// Liêng (GameTableScreen): "Úp bỏ" folds, and the other hears it
	@Test
	public void lieng() throws Exception {
		LoggedInUser binh = deal("lieng", RIGHT);
		await("the bets", () -> "Úp bỏ".equals(softKey("rightItem")));
		key(RIGHT_SOFT);
		assertEquals("anna", binh.await(1709).getArgs()[0]);
	}

	// Caro (RoomScreen): "select" marks the cursor's square, and the other gets the move
	@Test
	public void caro() throws Exception {
		LoggedInUser binh = start("caro", DOWN, DOWN, DOWN);
		await("the board", () -> (Boolean) read(screen(), "isPlaying") && !((TileMapScene) read(screen(), "board")).barsVisible);
		key(FIRE);
		assertEquals("anna", ((AnswerInfo) ((Object[]) binh.await(315).getArgs())[0]).getTexts().elementAt(0));
	}

	// Triệu phú (GameRoom): an option chosen answers the question, and the other hears the answer
	@Test
	public void trieuPhu() throws Exception {
		LoggedInUser binh = start("trieuphu", DOWN, DOWN, DOWN, RIGHT);
		await("the question", () -> read(screen(), "phase").equals(read(screen(), "Phase_Question")));
		key(FIRE);
		assertEquals("anna", ((QuizState) binh.await(1704).getArgs()[0]).name);
	}

	// the city's gate to a scene (2 the beach, 5 the park), its avatar walked up onto the portal: the game's tables
	private static void portal(int gate, String text) {
		enterCity("anna", "matkhau1");
		screen().onEvent("gate_selected", new Object[] { new MenuItem(gate, 0, 0) });
		await("the scene", () -> screen() instanceof ChatScreen && !((ChatScreen) screen()).room.barsVisible);
		TileMapScene room = ((ChatScreen) screen()).room;
		Sprite3 label = null;
		for (int i = 0; i < room.sprites.size(); i++) {
			// The last label with this text wins; if none matches, label stays null and the lines
			// below fail.
			if (room.sprites.elementAt(i) instanceof BlinkLabel && text.equals(((Sprite3) room.sprites.elementAt(i)).text)) {
				label = (Sprite3) room.sprites.elementAt(i);
			}
		}
		Avatar me = room.getMyPlayer();
		// Placed 30 pixels below the portal label, so the UP steps walk the avatar onto it.
		me.x = label.x;
		me.y = label.y + 30;
		// At most 40 steps, each painted; the loop stops as soon as the table list opens.
		for (int i = 0; i < 40 && !(screen() instanceof TableListScreen); i++) {
			key(UP);
			Phone.paint();
		}
		await("the tables", () -> screen() instanceof TableListScreen);
		// The first table of the list.
		key(FIRE);
	}

	// Lướt ván (TableScreen): the sea drawn; the host's Menu "Đặt tốc độ" sets the speed the other gets
	@Test
	public void luotVan() throws Exception {
		portal(2, "surf_wap");
		await("the table", () -> screen() instanceof TableScreen);
		LoggedInUser binh = seat("binh", "luotvan");
		await("the sea", () -> !((TileMapScene) read(screen(), "board")).barsVisible);
		choose("Đặt tốc độ");
		key(DOWN);
		key(DOWN);
		key(FIRE);
		assertEquals(3, ((Settings) binh.await(219).getPayload()).getValue());
		int[] pixel = new int[1];
		Phone.paint().getRGB(pixel, 0, 1, 20, 250, 1, 1);
		// The alpha byte is masked off, so only the RGB colour is compared.
		assertEquals(0x1177aa, pixel[0] & 0xffffff);
	}

	// Nhảy cọc (ListScreen): the host starts, an arrow jumps to the next pole, which the other sees; when both
	// have passed the result shows, and the table is drawn again for the next game
	@Test
	public void nhayCoc() throws Exception {
		portal(5, "jumping_wap");
		await("the table", () -> screen() instanceof ListScreen);
		LoggedInUser binh = seat("binh", "nhaycot");
		binh.store.toggleReady();
		binh.await(7);
		key(FIRE);
		binh.await(8);
		key(RIGHT);
		assertEquals("anna", ((MoveInfo) binh.await(11).getArgs()[0]).userName);
		binh.store.passTurn();
		// After binh passes, the phone's own cursor moving shows it is the phone's turn.
		await("the turn", () -> ((GridCursor) ((TileMapScene) read(screen(), "board")).getMyPlayer()).moving);
		key(FIRE);
		// The result reads name, two spaces, a colon, then two spaces.
		await("the result", () -> popup().startsWith("anna  :  "));
		key(RIGHT_SOFT);
		int[] pixel = new int[1];
		// Painted after the result is closed, to check the table is drawn again.
		Phone.paint().getRGB(pixel, 0, 1, 20, 280, 1, 1);
		assertEquals(0x1177aa, pixel[0] & 0xffffff);
	}
}
