/*
 * A meal item that holds its foods as a list of FoodItemEntry objects.
 */
package com.belvarex.mobile.net.entry;

import java.util.ArrayList;
import java.util.List;

public class MealItemEntry extends ItemEntry {
	public final List<FoodItemEntry> FoodEntries = new ArrayList<FoodItemEntry>();

	public MealItemEntry() {
	}

	/**
	 * The action string replaces the default Dirty value "1". The food list starts empty and is
	 * final, so it is filled in place, never replaced.
	 */
	public MealItemEntry(long id, String action) {
		Id = id;
		Dirty = action;
	}
}
