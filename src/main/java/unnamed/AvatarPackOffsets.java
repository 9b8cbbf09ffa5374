/*
 * Fixed table of sixteen ascending ints in slots 1 to 16, with slot 0 left at Java's default zero;
 * last() returns values[16], the largest.
 */
package unnamed;

public final class AvatarPackOffsets {

	public static int[] values;
	static {
		values = new int[17];
		values[1] = 3173;
		values[2] = 3432;
		values[3] = 3874;
		values[4] = 4132;
		values[5] = 4416;
		values[6] = 4666;
		values[7] = 4908;
		values[8] = 10612;
		values[9] = 11008;
		values[10] = 11362;
		values[11] = 11780;
		values[12] = 13289;
		values[13] = 14053;
		values[14] = 16843;
		values[15] = 16989;
		values[16] = 17137;
	}

	public static int last() {
		return values[values.length - 1];
	}

}
