package com.belvarex.mobile;

import android.content.Context;

import com.belvarex.mobile.nlbe.R;

/**
 * The web services the app calls. Each one's base URL is a string resource.
 */
public enum Host {
	MEETING(R.string.host_meeting), TRACKER(R.string.host_tracker), COMMUNITY(R.string.host_community);

	private final int urlResource;

	Host(int urlResource) {
		this.urlResource = urlResource;
	}

	public String getBaseUrl(Context context) {
		return context.getString(urlResource);
	}
}
