/*
 * Query options for a food lookup, all held as strings: the three Query flags start as "false",
 * MaxRecords as "10", ResultOffset as "1", and the last-update date as empty.
 */
package com.belvarex.mobile.net.entry;

public class GetFoodEntry extends ItemEntry {
	public String LastUpdateDate = ""; // default

	public String QueryFood = "false";
	public String QueryRecipe = "false";
	public String QueryMeal = "false";

	public String SearchOptions = "1";
	public String MaxRecords = "10";
	public String ResultOffset = "1";
}
