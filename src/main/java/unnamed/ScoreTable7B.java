/*
 * Ascending table of seven ints, slot 0 zero; last() returns values[6], 5663.
 */
package unnamed;

public final class ScoreTable7B {

	public static int[] values;
	static {
		values = new int[7];
		values[1] = 792;
		values[2] = 1244;
		values[3] = 1804;
		values[4] = 2384;
		values[5] = 3211;
		values[6] = 5663;
	}

	public static int last() {
		return values[values.length - 1];
	}

}
