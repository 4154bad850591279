package com.belvarex.mobile.model;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread handler for web service replies. Once dismissed, its owner ignores late replies.
 */
public class WWTaskHandler extends Handler {
	private boolean dismissed;

	public WWTaskHandler() {
		super(Looper.getMainLooper());
	}

	public boolean isDismissed() {
		return dismissed;
	}

	public void dismiss() {
		dismissed = true;
	}
}
