/*
 * Three-slot ascending table with slot 0 zero; last() returns 4536.
 */
package unnamed;

public final class ScoreTable3 {

	public static int[] values;
	static {
		values = new int[3];
		values[1] = 4348;
		values[2] = 4536;
	}

	public static int last() {
		return values[values.length - 1];
	}

}
