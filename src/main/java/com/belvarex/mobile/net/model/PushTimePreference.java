package com.belvarex.mobile.net.model;

/**
 * The time setting of a push preference, stored under the preference's key plus "_time".
 */
public class PushTimePreference extends PushPreference {

	public PushTimePreference(PushPreference timePref) {
		super(timePref.getKey(), timePref.getValue());
	}
}
