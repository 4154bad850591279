/*
 * A tracker item for a recipe, adding no fields. RecipeEntry sends it under its own type.
 */
package com.belvarex.mobile.db.model;

public class TrackedRecipe extends MultiAddItem {

	public TrackedRecipe(long id, long itemId, String name, boolean express, String recordDate, double points) {
		super(id, itemId, name, express, recordDate, points);
	}
}
