/*
 * Adds an activity's intensity, duration and weight, all held as strings, to the shared item
 * fields.
 */
package com.belvarex.mobile.net.entry;

public class ActivityItemEntry extends ItemEntry {
	public String Intensity;
	public String Duration;
	public String Weight;
}
