/*
 * Copies a tracker item into a form that both Gson and Simple XML can write. Fields keep the
 * service's capitalised names, IsExpress becomes the text "true" or "false", points are wrapped in
 * PointsValue, and the dirty state is stored as its number. The protected constructor lets
 * MealEntry and RecipeEntry reuse the copy under their own type name.
 */
package com.belvarex.mobile.net.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belvarex.mobile.Globals;
import com.belvarex.mobile.db.model.MultiAddItem;
import com.belvarex.mobile.db.model.TrackedFood;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A tracker entry of a food. Meals and recipes are sent in the same form, under their own @type.
 */
@Root(strict = false)
public class FoodItemEntry {
	@Expose @SerializedName("@type") @Attribute(required = false) protected String type = "FoodItemEntry";
	@Element(required = false) @Expose private long ItemId;
	@Element(required = false) @Expose private String Name;
	@Element(required = false) @Expose private String IsExpress;
	@Element(required = false) @Expose private PointsValue PointsValue;
	@Element(required = false) @Expose private String RecordDate;
	@Element(required = false) @Expose private int DirtyState;

	public FoodItemEntry() {
	}

	public FoodItemEntry(TrackedFood trackedFood, Globals.DirtyState state) {
		this(trackedFood, state, "FoodItemEntry");
	}

	protected FoodItemEntry(MultiAddItem item, Globals.DirtyState state, String type) {
		this.type = type;
		ItemId = item.getItemId();
		Name = item.getName();
		IsExpress = Boolean.toString(item.isExpress());
		PointsValue = new PointsValue(item.getPoints());
		RecordDate = item.getRecordDate();
		DirtyState = state.getValue();
	}
}
