/*
 * Converts to and computes with signed 16.16 fixed-point ints, where ONE (65536) stands for 1.0.
 * Plain ints go in through toFixed and come out through toInt or round, and the arithmetic, square
 * root, sine, cosine and angle wrapping all take and return that form. Several methods are aliases
 * that call toFixed, toInt, parseFixed, sub, mul or div unchanged.
 */
package unnamed;

import java.util.Random;

public final class MathUtil {

	public static final int ONE = 1 << 16;

	private static final Random random = new Random();

	public static int toFixed(int value) {
		return value << 16;
	}

	public static int fixed(int value) {
		return toFixed(value);
	}

	public static int rand(int value) {
		return toFixed(value);
	}

	public static int random(int value) {
		return toFixed(value);
	}

	public static int scale(int value) {
		return toFixed(value);
	}

	public static int toInt(int fixed) {
		return fixed >> 16;
	}

	public static int fromFixed(int fixed) {
		return toInt(fixed);
	}

	public static int round(int fixed) {
		// Adds half of ONE before the flooring shift, so 2.5 (163840) gives 3 and -2.5 gives -2.
		return (fixed + (ONE >> 1)) >> 16;
	}

	public static int parseFixed(String text) {
		return (int) (Double.parseDouble(text) * ONE);
	}

	public static int parse(String text) {
		return parseFixed(text);
	}

	public static int add(int a, int b) {
		return a + b;
	}

	public static int sub(int a, int b) {
		return a - b;
	}

	public static int subtract(int a, int b) {
		return sub(a, b);
	}

	public static int negate(int fixed) {
		return -fixed;
	}

	public static int mul(int a, int b) {
		// The product is taken in a long and its 32.32 result is shifted back to 16.16: 1.5 times
		// 2.0 is 98304 * 131072 >> 16 = 196608, that is 3.0.
		return (int) (((long) a * b) >> 16);
	}

	public static int multiply(int a, int b) {
		return mul(a, b);
	}

	public static int scale(int a, int b) {
		return (int) ((((long) a * b) >> 16) / 1000);
	}

	public static int div(int a, int b) {
		// The dividend is shifted up first so the quotient keeps 16 fraction bits; a zero b throws
		// ArithmeticException.
		return (int) (((long) a << 16) / b);
	}

	public static int divide(int a, int b) {
		return div(a, b);
	}

	public static int sqrt(int fixed) {
		if (fixed <= 0) {
			return 0;
		}
		// The radicand is shifted up 16 more so the root lands in 16.16: 4.0 (262144) becomes
		// 2^34, whose root 131072 is 2.0. The loops correct the double estimate to the exact
		// floor.
		long value = (long) fixed << 16;
		long root = (long) Math.sqrt(value);
		while (root * root > value) {
			root--;
		}
		while ((root + 1) * (root + 1) <= value) {
			root++;
		}
		return (int) root;
	}

	public static int sin(int degrees) {
		return (int) (Math.sin(Math.toRadians((double) degrees / ONE)) * ONE);
	}

	public static int cos(int degrees) {
		return (int) (Math.cos(Math.toRadians((double) degrees / ONE)) * ONE);
	}

	public static int wrap(int degrees) {
		int full = toFixed(360);
		// Java's % keeps the dividend's sign, so a negative remainder is lifted by 360: -90
		// degrees gives 270.
		degrees %= full;
		return degrees < 0 ? degrees + full : degrees;
	}

	public static int clampSpeed(int fixed) {
		int speed = toInt(fixed);
		return speed < 1 ? 1 : (speed > 8 ? 8 : speed);
	}

	public static int randBetween(int min, int max) {
		// The 31-bit random times the span, shifted right 31, lies from min up to but not
		// including max when max > min.
		return min + (int) (((random.nextInt() & 0x7fffffffL) * (max - min)) >> 31);
	}
}
