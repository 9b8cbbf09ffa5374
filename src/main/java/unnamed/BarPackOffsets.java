/*
 * Ascending int table; slot 0 stays zero and last() returns values[5], 3202.
 */
package unnamed;

public final class BarPackOffsets {

	public static int[] values;
	static {
		values = new int[6];
		values[1] = 1268;
		values[2] = 1904;
		values[3] = 2389;
		values[4] = 2743;
		values[5] = 3202;
	}

	public static int last() {
		return values[values.length - 1];
	}

}
