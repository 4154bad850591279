/*
 * Each country check compares one fixed ISO country code with the country of the first locale in
 * the app's resource configuration. useLegacyTrackerService reads a boolean resource instead.
 */
package com.belvarex.mobile.util;

import android.content.Context;

import com.belvarex.mobile.nlbe.R;

/**
 * Country rules, read from the app's locale.
 */
public class LocaleUtil {

	private static boolean isCountry(Context context, String country) {
		// The match is exact and case-sensitive, and only the first locale counts; a country held
		// by any later locale in the list gives false.
		return country.equals(context.getResources().getConfiguration().getLocales().get(0).getCountry());
	}

	public static boolean isAustralia(Context context) {
		return isCountry(context, "AU");
	}

	public static boolean isCanada(Context context) {
		return isCountry(context, "CA");
	}

	public static boolean isUk(Context context) {
		return isCountry(context, "GB");
	}

	public static boolean isFrance(Context context) {
		return isCountry(context, "FR");
	}

	public static boolean useLegacyTrackerService(Context context) {
		return context.getResources().getBoolean(R.bool.use_legacy_tracker_service);
	}
}
