/*
 * Ascending int table; slot 0 stays zero, and last() returns values[6], 18704, the largest.
 */
package unnamed;

public final class FarmPackOffsets {

	public static int[] values;
	static {
		values = new int[7];
		values[1] = 3242;
		values[2] = 4671;
		values[3] = 11799;
		values[4] = 14008;
		values[5] = 16585;
		values[6] = 18704;
	}

	public static int last() {
		return values[values.length - 1];
	}

}
