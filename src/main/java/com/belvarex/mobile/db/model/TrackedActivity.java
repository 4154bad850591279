/*
 * A tracker item for an activity. It takes its name from the wrapped Activity and adds the minutes
 * spent.
 */
package com.belvarex.mobile.db.model;

public class TrackedActivity extends MultiAddItem {
	private final Activity activity;
	private final int minutes;

	public TrackedActivity(long id, long itemId, Activity activity, boolean express, String recordDate, double points, int minutes) {
		// The activity must not be null, since its name is read while calling super.
		super(id, itemId, activity.getName(), express, recordDate, points);
		this.activity = activity;
		this.minutes = minutes;
	}

	public Activity getActivity() {
		return activity;
	}

	public int getMinutes() {
		return minutes;
	}
}
