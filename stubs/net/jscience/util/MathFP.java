package net.jscience.util;

/**
 * Stand-in for the outside fixed-point maths library MathFP, which no registry serves: only the
 * members the game calls, written from its callers. A fixed-point number is an int holding the
 * value times 2^12, which leaves room for the game's squared pixel distances.
 */
public final class MathFP {
	private static final int FRACTION_BITS = 12;
	private static final int ONE = 1 << FRACTION_BITS;

	private MathFP() {
	}

	public static int toFP(int i) {
		return i << FRACTION_BITS;
	}

	/** The whole part; the fraction is dropped. */
	public static int toInt(int fp) {
		return fp / ONE;
	}

	public static int add(int a, int b) {
		return a + b;
	}

	public static int sub(int a, int b) {
		return a - b;
	}

	public static int mul(int a, int b) {
		return (int) (((long) a * b) >> FRACTION_BITS);
	}

	public static int div(int a, int b) {
		return (int) (((long) a << FRACTION_BITS) / b);
	}

	/** Square root of a non-negative number, rounded down to the last fraction bit. */
	public static int sqrt(int fp) {
		return (int) Math.sqrt((double) ((long) fp << FRACTION_BITS));
	}
}
