package unnamed;

/**
 * Characters typed with a phone keypad: a QWERTY key gives its own character, a digit key
 * cycles through its letters.
 */
public final class KeyMapper {
	/**
	 * Indexed by digit; each group ends with its digit, and key 0 gives a space before 0.
	 */
	private static final String[] LETTERS = { " 0", ".,?!'\"-()@/:_;1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7",
			"tuv8", "wxyz9" };

	/**
	 * Non-digit keys map straight to their own character.
	 */
	public static char toChar(int keyCode) {
		return (char) keyCode;
	}

	public static char[] toChars(int keyCode, int inputMode, boolean numeric) {
		// Only keys '0' to '9' cycle; anything else returns null.
		if (keyCode < '0' || keyCode > '9') {
			return null;
		}
		if (numeric || inputMode == InputMode.NUMERIC) {
			return new char[] { (char) keyCode };
		}
		String letters = LETTERS[keyCode - '0'];
		if (inputMode == InputMode.UPPERCASE) {
			// Only letters change case; digits and punctuation stay.
			letters = letters.toUpperCase();
		}
		return letters.toCharArray();
	}
}
