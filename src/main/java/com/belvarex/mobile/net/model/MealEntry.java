/*
 * A FoodItemEntry built from a TrackedMeal and tagged with @type "MealEntry".
 */
package com.belvarex.mobile.net.model;

import com.belvarex.mobile.Globals;
import com.belvarex.mobile.db.model.TrackedMeal;

public class MealEntry extends FoodItemEntry {

	public MealEntry() {
	}

	public MealEntry(TrackedMeal trackedMeal, Globals.DirtyState state) {
		super(trackedMeal, state, "MealEntry");
	}
}
