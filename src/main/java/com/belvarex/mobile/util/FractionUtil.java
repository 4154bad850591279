package com.belvarex.mobile.util;

public class FractionUtil {
	private static final int[] DENOMINATORS = { 2, 3, 4, 8 };

	/**
	 * A servings number as a whole number and a common fraction: "1.5" gives "1 1/2", "0.25" gives
	 * "1/4", "2" gives "2". A number with no common fraction keeps its decimal form. Throws
	 * NumberFormatException for text that is no number.
	 */
	public static String getDisplayString(String number) {
		double value = Double.parseDouble(number.trim());
		long whole = (long) Math.floor(value);
		double rest = value - whole;
		if (rest < 0.01) {
			return String.valueOf(whole);
		}
		if (rest > 0.99) {
			return String.valueOf(whole + 1);
		}
		for (int denominator : DENOMINATORS) {
			long numerator = Math.round(rest * denominator);
			if (Math.abs(rest * denominator - numerator) < 0.02 * denominator) {
				String fraction = numerator + "/" + denominator;
				return whole == 0 ? fraction : whole + " " + fraction;
			}
		}
		return number.trim();
	}
}
