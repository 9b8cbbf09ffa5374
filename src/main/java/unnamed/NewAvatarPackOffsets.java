/*
 * Fixed table of 52 ints: slot 0 keeps Java's default zero and slots 1 to 51 are set in strictly
 * ascending order. The array is public and not final, so callers can replace or edit it, and
 * last() reads whatever the final slot then holds.
 */
package unnamed;

public final class NewAvatarPackOffsets {

	public static int[] values;
	static {
		values = new int[52];
		values[1] = 215;
		values[2] = 395;
		values[3] = 704;
		values[4] = 907;
		values[5] = 1087;
		values[6] = 1376;
		values[7] = 1906;
		values[8] = 2113;
		values[9] = 2298;
		values[10] = 2544;
		values[11] = 2761;
		values[12] = 3048;
		values[13] = 3260;
		values[14] = 3446;
		values[15] = 3734;
		values[16] = 3922;
		values[17] = 4126;
		values[18] = 4327;
		values[19] = 4539;
		values[20] = 4715;
		values[21] = 4933;
		values[22] = 5218;
		values[23] = 5518;
		values[24] = 5791;
		values[25] = 6014;
		values[26] = 6362;
		values[27] = 6614;
		values[28] = 6932;
		values[29] = 7143;
		values[30] = 7376;
		values[31] = 7533;
		values[32] = 7708;
		values[33] = 7863;
		values[34] = 8026;
		values[35] = 8187;
		values[36] = 8376;
		values[37] = 8526;
		values[38] = 8687;
		values[39] = 8973;
		values[40] = 9356;
		values[41] = 9777;
		values[42] = 10170;
		values[43] = 10847;
		values[44] = 11012;
		values[45] = 11224;
		values[46] = 11598;
		values[47] = 11827;
		values[48] = 12041;
		values[49] = 12192;
		values[50] = 12377;
		values[51] = 12500;
	}

	/**
	 * With the table as initialised this yields values[51], 12500, the largest entry.
	 */
	public static int last() {
		return values[values.length - 1];
	}

}
