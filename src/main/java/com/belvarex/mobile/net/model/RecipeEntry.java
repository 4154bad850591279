/*
 * A FoodItemEntry built from a TrackedRecipe, sent with @type "RecipeEntry" and otherwise the same
 * fields.
 */
package com.belvarex.mobile.net.model;

import com.belvarex.mobile.Globals;
import com.belvarex.mobile.db.model.TrackedRecipe;

public class RecipeEntry extends FoodItemEntry {

	public RecipeEntry() {
	}

	public RecipeEntry(TrackedRecipe trackedRecipe, Globals.DirtyState state) {
		super(trackedRecipe, state, "RecipeEntry");
	}
}
