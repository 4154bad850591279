/*
 * Adds nutrient figures as strings, each "0" until set.
 */
package com.belvarex.mobile.net.entry;

public class MemberFoodItemEntry extends ItemEntry {
	public String Energy = "0";
	public String Carbs = "0";
	public String Protein = "0";
	public String Fiber = "0";
	public String Fat = "0";
}
