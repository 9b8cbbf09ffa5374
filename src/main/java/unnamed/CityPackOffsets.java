/*
 * Ascending int table of ten slots; slot 0 keeps the default zero and last() returns values[9],
 * 13476.
 */
package unnamed;

public final class CityPackOffsets {

	public static int[] values;
	static {
		values = new int[10];
		values[1] = 7763;
		values[2] = 7871;
		values[3] = 7979;
		values[4] = 8083;
		values[5] = 8185;
		values[6] = 8555;
		values[7] = 8753;
		values[8] = 13155;
		values[9] = 13476;
	}

	public static int last() {
		return values[values.length - 1];
	}

}
