/*
 * Four-slot ascending table, slot 0 zero; last() returns 2705.
 */
package unnamed;

public final class RoomPackOffsets {

	public static int[] values;
	static {
		values = new int[4];
		values[1] = 376;
		values[2] = 1260;
		values[3] = 2705;
	}

	public static int last() {
		return values[values.length - 1];
	}

}
