/*
 * Integer constants naming the digit, uppercase and lowercase text-entry sets.
 */
package unnamed;

public final class InputMode {
    public static int NUMERIC = 1;
    public static int UPPERCASE = 2; // in hoa
    public static int LOWERCASE = 3;
}
