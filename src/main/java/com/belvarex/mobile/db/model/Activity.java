package com.belvarex.mobile.db.model;

/**
 * A kind of activity and its intensity.
 */
public class Activity {
	private final String name;
	private final int intensityId;

	public Activity(String name, int intensityId) {
		this.name = name;
		this.intensityId = intensityId;
	}

	public String getName() {
		return name;
	}

	public int getIntensityId() {
		return intensityId;
	}
}
