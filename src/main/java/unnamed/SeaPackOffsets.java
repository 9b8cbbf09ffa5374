/*
 * Seven-slot ascending int table, slot 0 left zero; last() returns values[6], 3294.
 */
package unnamed;

public final class SeaPackOffsets {

	public static int[] values;
	static {
		values = new int[7];
		values[1] = 379;
		values[2] = 753;
		values[3] = 1217;
		values[4] = 1682;
		values[5] = 1955;
		values[6] = 3294;
	}

	public static int last() {
		return values[values.length - 1];
	}

}
