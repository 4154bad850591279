package com.belvarex.mobile;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service, which is not rebuilt here: every event is written to the log.
 */
public class Omniture {
	public static final String TAG = "Omniture";

	public enum PathTakenToTrack {
		BROWSE, SEARCH
	}

	public enum TabSelectionType {
		FOODS
	}

	/**
	 * The names of the items tracked together, reported as one event.
	 */
	public static class TrackerBatch {
		public final List<String> items = new ArrayList<String>();
	}

	public void trackMFSearch(String location) {
		Log.i(TAG, "MF search: " + location);
	}

	public void trackMFSearchComplete() {
		Log.i(TAG, "MF search complete");
	}

	public void trackAddToTrackerEvent(TrackerBatch batch, PathTakenToTrack path, TabSelectionType tab, boolean offline) {
		Log.i(TAG, "add to tracker: " + batch.items + " path=" + path + " tab=" + tab + " offline=" + offline);
	}
}
