package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import net.norvovo.GameSession;

// The city and its scenes: the gates, the walk, the areas, the portals and the NPCs,
// driven by key presses against the stand-in; a second user is a raw Store client.
public class SceneJobsTest extends Phone {
	private LoggedInUser binh;

	@Before
	public void meet() throws Exception {
		binh = new LoggedInUser(server, "binh", 2);
	}

	@After
	public void leave() throws Exception {
		binh.close();
		// The gate is a static, so it is put back after each test, or the next test's arrow keys
		// would start from the wrong gate.
		firstGate();
	}

	// the city map's selector starts on the gate last taken (a static), here on TRUNG TAM as at the start
	private static void firstGate() throws Exception {
		// The field is private and static, hence the reflection and the null target.
		java.lang.reflect.Field gate = CityMapScreen.class.getDeclaredField("selectedGate");
		gate.setAccessible(true);
		gate.setInt(null, 0);
	}

	private static Avatar me() {
		return ((ChatScreen) screen()).room.getMyPlayer();
	}

	// the city, its map opened, then a gate: "select" on TRUNG TAM, or the arrow keys first
	private static void gate(int... keys) throws Exception {
		// The reset comes before entering the city, so the keys count from TRUNG TAM even within
		// one test.
		firstGate();
		enterCity("anna", "matkhau1");
		// Keys are pressed only once the map's bars are gone; earlier presses would be lost.
		await("the city map", () -> !((TileMapScene) read(screen(), "mapScene")).barsVisible);
		for (int k : keys) {
			key(k);
		}
		// The test needs the scene shown with its own avatar placed before it can walk or read
		// positions.
		await("the scene", () -> screen() instanceof ChatScreen && me() != null && !((ChatScreen) screen()).room.barsVisible);
	}

	// an arrow key held, as on the phone, until the avatar stops (an edge, a thing in its way) or the condition holds;
	// a press right after a long walk only ends it, so the user presses again
	private static void walk(int key, BooleanSupplier until) {
		// A frame is painted first, so the avatar sits where the scene drew it when the key
		// arrives.
		paint();
		Avatar me = me();
		key(key);
		if (!me.walking) {
			key(key);
		}
		await("the walk", () -> !me.walking || until.getAsBoolean(), 1000);
		// The key is released as a real phone would, and one more step lets the scene handle the
		// stop.
		thread.getScreens().keyReleased(key);
		step();
	}

	private static void walk(int key) {
		walk(key, () -> false);
	}

	// TRUNG TAM lists the areas; "Trung tâm thành phố" joins the centre, where the stand-in puts the avatar
	@Test
	public void theGateOfTheCentreLeadsToItsScene() throws Exception {
		gate(FIRE, FIRE);
		assertEquals(CenterScene.class, screen().getClass());
		assertEquals("trochoi", GameSession.title);
		assertEquals(CenterScene.a_4, me().x);
		assertEquals(CenterScene.b, me().y);
	}

	// the arrow keys walk the avatar; where it stops goes to the stand-in, and the others see the step
	@Test
	public void walkingInTheBarIsSeenByTheOthers() throws Exception {
		binh.enter("bar_0", 300, 300);
		gate(DOWN, FIRE);
		assertEquals(BarScene.class, screen().getClass());
		walk(LEFT);
		Avatar me = me();
		// A walk left from the start must end inside the bar's width.
		assertTrue(me.x < BarScene.areaWidth);
		AnswerInfo step = (AnswerInfo) binh.await(264).getPayload();
		assertEquals("[anna]", step.getTexts().toString());
		// The step carries the avatar's final x, y and a trailing 0.
		assertEquals("[" + me.x + ", " + me.y + ", 0]", step.getNumbers().toString());
	}

	// in the bar the avatar walks up to the top of the floor and along it onto the area button; it
	// lists the areas, the second one is joined, and the others there see her go
	@Test
	public void theAreaButtonSwitchesArea() throws Exception {
		binh.enter("bar_0", 300, 300);
		gate(DOWN, FIRE);
		walk(RIGHT);
		walk(UP);
		// 120 is the y at the top of the bar's floor, where the area button is reached by walking
		// left.
		await("the avatar at the top", () -> me().y == 120);
		// The walk ends as soon as the area menu opens, so the avatar does not walk past the
		// button.
		walk(LEFT, () -> me().menu instanceof ZoneSelectScreen);
		await("the areas", () -> me().menu instanceof ZoneSelectScreen);
		key(DOWN);
		key(FIRE);
		await("the second area", () -> GameSession.mode == 2);
		assertEquals("anna", ((UserMessage) binh.await(260).getPayload()).getUsername());
	}

	// the avatar walks left, up to the beach's edge, down to the row of the portals and onto
	// "BAI BIEN 2"; it joins that part there
	@Test
	public void walkingOntoAPortalJoinsThatPartOfTheScene() throws Exception {
		binh.enter("beach_2", 300, 200);
		gate(UP, FIRE);
		walk(LEFT);
		walk(UP);
		// The walk down stops at y 120 or more, the row of the portals.
		walk(DOWN, () -> me().y >= 120);
		walk(RIGHT);
		PlayerMessage anna = (PlayerMessage) ((UserItemList) binh.await(250).getPayload()).getLstUser().elementAt(0);
		assertEquals("anna", anna.getUsername());
		// Binh sees the position where the avatar entered beach_2: 450, 125.
		assertEquals(450, anna.getPosX());
		assertEquals(125, anna.getPosY());
		assertEquals("beach_2", GameSession.title);
	}

	// "THOAT" at the foot of the park leads out to the city
	@Test
	public void walkingOntoTheWayOutLeavesTheScene() throws Exception {
		gate(DOWN, RIGHT, FIRE);
		// Walking left to x 240 or less lines the avatar up with the way out before it walks down.
		walk(LEFT, () -> me().x <= 240);
		walk(DOWN);
		await("the city", () -> screen() instanceof CityMapScreen);
	}

	// walked up to, the bar's hostess is selected; "select" shows her rules, the zombie minigame's
	@Test
	public void anNpcShowsItsRules() throws Exception {
		gate(DOWN, FIRE);
		walk(LEFT);
		// Up to y 200 or less, the hostess's row, then right until she is the target.
		walk(UP, () -> me().y <= 200);
		walk(RIGHT, () -> me().target instanceof MiniGame);
		key(FIRE);
		assertTrue(me().hasMenu);
		assertEquals("Minigame Zombie", read(read(me().menu, "header"), "name"));
	}
}
