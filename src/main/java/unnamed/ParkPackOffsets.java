/*
 * Ascending int table, slot 0 zero; last() returns values[5], 8927, the largest.
 */
package unnamed;

public final class ParkPackOffsets {

	public static int[] values;
	static {
		values = new int[6];
		values[1] = 636;
		values[2] = 1839;
		values[3] = 5106;
		values[4] = 7781;
		values[5] = 8927;
	}

	public static int last() {
		return values[values.length - 1];
	}

}
