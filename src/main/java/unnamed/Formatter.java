/*
 * Provides static text helpers with no instance state. It splits and replaces substrings, formats
 * integers with dot thousand separators and an optional " Koin" suffix, draws inclusive random
 * ints from one shared Random, and maps game codes to Vietnamese display names. Many methods are
 * aliases that forward to format or random.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

public final class Formatter {

	private static final Random random = new Random();

	/**
	 * Keeps empty pieces and always returns one more piece than there are separators. For example,
	 * split("a,,b", ",") gives "a", "", "b", and a trailing separator adds a final "".
	 */
	public static String[] split(String text, String separator) {
		Vector parts = new Vector();
		int start = 0;
		int index;
		while ((index = text.indexOf(separator, start)) >= 0) {
			parts.addElement(text.substring(start, index));
			start = index + separator.length();
		}
		parts.addElement(text.substring(start));
		String[] result = new String[parts.size()];
		parts.copyInto(result);
		return result;
	}

	/**
	 * Replaces non-overlapping matches from left to right. Because the search resumes after each
	 * match, a replacement that contains the search text is not scanned again.
	 */
	public static String replace(String text, String from, String to) {
		StringBuffer sb = new StringBuffer();
		int start = 0;
		int index;
		while ((index = text.indexOf(from, start)) >= 0) {
			sb.append(text.substring(start, index)).append(to);
			start = index + from.length();
		}
		return sb.append(text.substring(start)).toString();
	}

	/**
	 * Puts a dot before each group of three digits counted from the right, working on the absolute
	 * value and adding the sign back. For example, 1234567 becomes "1.234.567" and -1500 becomes
	 * "-1.500".
	 */
	public static String format(int value) {
		String digits = String.valueOf(Math.abs(value));
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && (digits.length() - i) % 3 == 0) {
				sb.append('.');
			}
			sb.append(digits.charAt(i));
		}
		return value < 0 ? "-" + sb.toString() : sb.toString();
	}

	public static String format(int value, boolean withUnit) {
		return withUnit ? format(value) + " Koin" : format(value);
	}

	public static String formatMoney(int value) {
		return format(value);
	}

	public static String formatNumber(int value, boolean withUnit) {
		return format(value, withUnit);
	}

	public static String formatNumber(String value, boolean withUnit) {
		// Integer.parseInt throws NumberFormatException for text that is not a plain integer.
		return format(Integer.parseInt(value), withUnit);
	}

	public static String formatAmount(int value, boolean withUnit) {
		return format(value, withUnit);
	}

	public static int random(int min, int max) {
		// Masking the sign bit makes the draw non-negative before the modulo. Both ends are
		// inclusive: random(1, 6) uses % 6 and returns a value from 1 to 6.
		return min + (random.nextInt() & 0x7fffffff) % (max - min + 1);
	}

	public static int randomBetween(int min, int max) {
		return random(min, max);
	}

	public static int randomInRange(int min, int max) {
		return random(min, max);
	}

	public static String displayName(String title) {
		if (title.equals("phom")) {
			return "Phỏm";
		} else if (title.equals("tienlenmb")) {
			return "Tiến lên miền Bắc";
		} else if (title.equals("tienlenmn")) {
			return "Tiến lên miền Nam";
		} else if (title.equals("tienlenmndc")) {
			return "Tiến lên miền Nam đếm cây";
		} else if (title.equals("bing")) {
			return "Mậu binh";
		} else if (isBacayGame(title)) {
			return "Ba cây";
		} else if (title.equals("lieng")) {
			return "Liêng";
		} else if (title.equals("trieuphu")) {
			return "Ai là triệu phú";
		} else if (title.equals("caro")) {
			return "Caro";
		} else if (title.equals("luotvan")) {
			return "Lướt ván";
		} else if (title.equals("nhaycot")) {
			return "Nhảy cọc";
		}
		// Codes not in the chain are returned unchanged.
		return title;
	}

	public static boolean isTienLenGame(String title) {
		return title.equals("tienlenmb") || title.equals("tienlenmn") || title.equals("tienlenmndc");
	}

	public static boolean isBacayGame(String title) {
		return title.equals("bacay") || title.equals("bacaynew");
	}

	/**
	 * Covers only the three Tiến lên codes and the two Ba cây codes, so other card games such as
	 * "phom" return false.
	 */
	public static boolean isCardGame(String title) {
		return isTienLenGame(title) || isBacayGame(title);
	}

	public static boolean isBoardGame(String title) {
		return title.equals("caro");
	}
}
