/*
 * Checks that Formatter sorts game titles into their families and groups thousands with dots, and
 * that MathUtil's fixed-point arithmetic gives the expected values.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class UtilitiesTest {

	@Test
	public void gameTitlesFallIntoTheFamiliesTheDispatchExpects() {
		String[] card = {"tienlenmb", "tienlenmn", "tienlenmndc", "bacay", "bacaynew"};
		for (int i = 0; i < card.length; i++) {
			assertTrue(card[i], Formatter.isCardGame(card[i]));
			assertFalse(card[i], Formatter.isBoardGame(card[i]));
		}
		assertTrue(Formatter.isTienLenGame("tienlenmndc"));
		assertFalse(Formatter.isTienLenGame("bacay"));
		assertTrue(Formatter.isBacayGame("bacaynew"));
		assertTrue(Formatter.isBoardGame("caro"));
		// None of these titles may count as a card game, and that includes caro, which the line
		// above accepts as a board game.
		String[] own = {"phom", "bing", "lieng", "trieuphu", "luotvan", "nhaycot", "caro"};
		for (int i = 0; i < own.length; i++) {
			assertFalse(own[i], Formatter.isCardGame(own[i]));
		}
		assertEquals("1.234.567", Formatter.format(1234567));
		assertEquals("-1.000", Formatter.format(-1000));
	}

	@Test
	public void fixedPointArithmetic() {
		assertEquals(MathUtil.toFixed(6), MathUtil.mul(MathUtil.toFixed(2), MathUtil.toFixed(3)));
		assertEquals(MathUtil.toFixed(-3), MathUtil.mul(MathUtil.toFixed(-2), MathUtil.parseFixed("1.5")));
		// The last argument is a delta of one raw fixed-point unit, because 80/1000 may not come
		// out exact.
		assertEquals(MathUtil.parseFixed("0.08"), MathUtil.div(MathUtil.toFixed(80), MathUtil.toFixed(1000)), 1);
		assertEquals(MathUtil.toFixed(7), MathUtil.sqrt(MathUtil.toFixed(49)));
		assertEquals(MathUtil.parseFixed("1.41421"), MathUtil.sqrt(MathUtil.toFixed(2)), 2);
		assertEquals(0, MathUtil.sqrt(0));
		assertEquals(MathUtil.ONE, MathUtil.sin(MathUtil.toFixed(90)), 1);
		// A value of 12.5 separates the two: toInt drops the half and gives 12, while round takes
		// it up to 13.
		assertEquals(12, MathUtil.toInt(MathUtil.toFixed(12) + MathUtil.ONE / 2));
		assertEquals(13, MathUtil.round(MathUtil.toFixed(12) + MathUtil.ONE / 2));
	}
}
