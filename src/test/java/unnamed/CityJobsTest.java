package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.util.Vector;

import org.junit.Test;

import net.norvovo.GameSession;
import net.norvovo.OutfitScreen;

// The city's own jobs (gifts, bag, home, farm, wedding street, events), driven by key presses against the stand-in.
public class CityJobsTest extends Phone {
	static final int ZERO = -524288;

	// the city's selector, once the map is open, from whichever gate it stands on to SAN NHAC; the keys given, "select"
	static void gate(int... keys) {
		opened("mapScene");
		for (int k : new int[] { DOWN, DOWN, DOWN, LEFT, DOWN }) {
			key(k);
		}
		for (int k : keys) {
			key(k);
		}
		key(FIRE);
	}

	// the scene's map once its opening bars have drawn back: then it takes keys
	static TileMapScene opened(String field) {
		await("the open map", () -> !((TileMapScene) read(screen(), field)).barsVisible);
		return (TileMapScene) read(screen(), field);
	}

	// the city's row of icons (the key 0), "Sự kiện": the events list, with the stand-in's events; more than the
	// screen holds, so the list scrolls and its scrollbar stands within it, as long as the share of the list in view
	@Test
	public void theEventsIconListsTheEvents() {
		for (int i = 0; i < 3; i++) {
			server.events.add("Giải Caro");
			server.events.add("Ba người thắng nhiều nhất nhận quà.");
		}
		enterCity("lan", "bimat12");
		paint();
		key(ZERO);
		for (int i = 0; i < 3; i++) {
			key(RIGHT);
		}
		key(FIRE);
		assertTrue(screen() instanceof EventScreen);
		await("the events", () -> read(read(screen(), "eventList"), "current") != null);
		assertEquals("Trung thu", ((Vector) read(read(read(screen(), "eventList"), "current"), "lines")).elementAt(0));
		Object list = read(screen(), "eventList");
		int view = (Integer) read(list, "viewHeight");
		assertTrue((Integer) read(list, "thumbHeight") < view);
		for (int i = 0; i < 9; i++) {
			key(DOWN);
		}
		await("the list scrolled", () -> (Integer) read(list, "scrollVelocity") == 0 && (Integer) read(list, "scrollOffset") > 0);
		int top = (Integer) read(list, "thumbTop");
		assertTrue(top > 0 && top + (Integer) read(list, "thumbHeight") <= view);
	}

	// the farm shows its map and the avatar, who walks; "THOAT" leads back to the city
	@Test
	public void theFarmShowsItsMapAndItsWayOut() {
		enterCity("minh", "bimat12");
		gate(UP, RIGHT, UP);
		assertTrue(screen() instanceof FarmScreen);
		paint();
		Avatar me = (Avatar) opened("room").focused;
		int y = me.y;
		for (int i = 0; i < 12 && screen() instanceof FarmScreen; i++) {
			key(DOWN);
			paint();
		}
		assertTrue(me.y > y);
		await("the city", () -> screen() instanceof CityMapScreen);
	}

	// the god's "Tặng Koin" drops Koin where he stands; the other in the scene picks them up
	@Test
	public void aGodsKoinGiftIsPickedUpByAnother() throws Exception {
		enterCity("thantai", "bimat12");
		LoggedInUser an = new LoggedInUser(server, "an", 2);
		try {
			gate(UP, UP);
			await("the beach", () -> screen() instanceof SeaScene);
			assertTrue(opened("room").focused instanceof GiftPanel);
			an.enter("beach_0", 20, 300);
			key(FIRE);
			key(LEFT);
			key(LEFT);
			key(FIRE);
			Vector drop = ((AnswerInfo) an.await(271).getPayload()).getNumbers();
			assertEquals(0, drop.elementAt(2));
			an.store.pickItem((Integer) drop.elementAt(0), (Integer) drop.elementAt(1), 0);
			assertEquals("an", ((AnswerInfo) an.await(272).getPayload()).getTexts().elementAt(0));
		} finally {
			an.close();
		}
	}

	// at home, the bag lists the items with their icons; an owned hairstyle chosen and kept is worn
	@Test
	public void theBagListsItemsAndWearsAnOwnedHairstyle() {
		enterCity("hoa", "bimat12");
		final int hair = GameSession.score == 1 ? 8 : 9;
		GameSession.store.buyItem(1, 100);
		// bought, and worn at once by the stand-in, not by this phone's avatar
		GameSession.store.sendSelection(new int[] { hair });
		gate(UP, RIGHT);
		assertTrue(screen() instanceof HomeScreen);
		opened("room");
		openBag();
		key(RIGHT);
		Object row = read(read(screen(), "itemList"), "current");
		assertEquals("x 1", ((String) read(row, "text")).trim());
		assertNotNull(read(row, "icon"));
		key(LEFT);
		key(RIGHT_SOFT);
		assertEquals("Bạn quyết định thay đổi quần áo ?", popup());
		key(LEFT_SOFT);
		openBag();
		assertEquals("", note(hair));
		key(FIRE);
		key(RIGHT_SOFT);
		key(LEFT_SOFT);
		openBag();
		assertEquals("Đang mặc", note(hair));
	}

	// the wheel's "Bản thân", "Túi đồ": the bag with the owned clothes
	static void openBag() {
		key(FIRE);
		for (int i = 0; i < 3; i++) {
			key(RIGHT);
		}
		key(FIRE);
		key(FIRE);
		await("the bag", () -> screen() instanceof OutfitScreen && read(screen(), "equippedItems") != null);
	}

	// the bag's row of that item, selected: its note
	static Object note(int id) {
		for (int i = 0; i < 8 && ((TextItem) read(read(screen(), "itemList"), "current")).getId() != id; i++) {
			key(DOWN);
		}
		assertEquals(id, ((TextItem) read(read(screen(), "itemList"), "current")).getId());
		return read(read(read(screen(), "itemList"), "current"), "subtitle");
	}

	// the gate NHA RIENG leads home; "Trở lại" back to the city
	@Test
	public void homeAndBack() {
		enterCity("nam", "bimat12");
		gate(UP, RIGHT);
		assertTrue(screen() instanceof HomeScreen);
		choose("Trở lại");
		assertTrue(screen() instanceof CityMapScreen);
	}

	// the gate LE DUONG enters the wedding street; the priest says marrying is not there yet
	@Test
	public void theWeddingStreetsPriest() {
		enterCity("tuan", "bimat12");
		gate(UP, RIGHT, RIGHT);
		await("the wedding street", () -> screen() instanceof WeddingScene);
		Avatar me = (Avatar) opened("room").focused;
		for (int i = 0; i < 120 && !(read(me, "target") instanceof MiniGame); i++) {
			key(me.y > 160 ? UP : LEFT);
			paint();
		}
		MiniGame priest = (MiniGame) read(me, "target");
		key(FIRE);
		key(FIRE);
		assertEquals("Tính năng kết hôn đang được xây dựng. Bạn hãy trở lại sau.", read(priest.owner2.extras, "text"));
	}
}
