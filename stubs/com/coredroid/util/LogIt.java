// Stand-in for coredroid, a utility library that no registry serves: called members only.
package com.coredroid.util;

import android.util.Log;

public class LogIt {

	/**
	 * Logs the error under the class name of the object that reports it.
	 */
	public static void e(Object source, Throwable t) {
		String tag = source instanceof Class ? ((Class<?>) source).getSimpleName() : source.getClass().getSimpleName();
		Log.e(tag, String.valueOf(t.getMessage()), t);
	}
}
