/*
 * Extends the item fields with a portion id, two flags, and serving size text that defaults to one
 * "serving".
 */
package com.belvarex.mobile.net.entry;

public class FoodItemEntry extends ItemEntry {
	public long portionID;
	public boolean isPowerFood;
	public boolean isSetPoints;

	public String ServingSize = "1"; // default
	public String ServingSizeText = "serving"; // default
}
