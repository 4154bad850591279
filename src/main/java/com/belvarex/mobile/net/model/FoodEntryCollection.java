/*
 * Sorts tracked cards into food, meal and recipe entries for sending, and supplies a Gson
 * serializer for the result. The list constructor turns an edit of a stored item into a DELETE of
 * the original followed by an ADD of the modified item; a new item gets only an ADD. Simple XML
 * writes the three lists as separate inline runs of elements, while the serializer merges them
 * into one JSON array.
 */
package com.belvarex.mobile.net.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;
import com.belvarex.mobile.Globals;
import com.belvarex.mobile.db.model.MultiAddItem;
import com.belvarex.mobile.db.model.TrackedFood;
import com.belvarex.mobile.db.model.TrackedMeal;
import com.belvarex.mobile.db.model.TrackedRecipe;
import com.belvarex.mobile.model.CardItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class FoodEntryCollection {

	@ElementList(entry = "FoodItemEntry", inline = true, required = false) @Expose public List<FoodItemEntry> FoodItemEntry;

	@ElementList(entry = "MealEntry", inline = true, required = false) @Expose public List<MealEntry> MealEntry;

	@ElementList(entry = "RecipeEntry", inline = true, required = false) @Expose public List<RecipeEntry> RecipeEntry;

	public FoodEntryCollection() {
	}

	/**
	 * Cards whose modified item is none of the three tracked types add nothing. An edited food
	 * with id 42 yields DELETE then ADD in FoodItemEntry, and a new recipe with id 0 yields one
	 * ADD in RecipeEntry.
	 */
	public FoodEntryCollection(List<CardItem> itemsToTrack) {
		FoodItemEntry = new ArrayList<com.belvarex.mobile.net.model.FoodItemEntry>();
		MealEntry = new ArrayList<com.belvarex.mobile.net.model.MealEntry>();
		RecipeEntry = new ArrayList<com.belvarex.mobile.net.model.RecipeEntry>();

		for (CardItem cardItem : itemsToTrack) {
			MultiAddItem multiAddItem = cardItem.getModifiedItem();
			if (multiAddItem instanceof TrackedFood) {
				TrackedFood trackedFood = (TrackedFood) multiAddItem;
				if (trackedFood.getId() > 0) { // already stored: send a delete of the original before adding the modified item
					FoodItemEntry.add(new FoodItemEntry((TrackedFood) cardItem.getOriginalItem(), Globals.DirtyState.DELETE));
				}
				FoodItemEntry.add(new FoodItemEntry(trackedFood, Globals.DirtyState.ADD));
			} else if (multiAddItem instanceof TrackedMeal) {
				TrackedMeal trackedMeal = (TrackedMeal) multiAddItem;
				// A positive id marks a stored meal, so its original is queued for removal before
				// the modified copy.
				if (trackedMeal.getId() > 0) {
					MealEntry.add(new MealEntry((TrackedMeal) cardItem.getOriginalItem(), Globals.DirtyState.DELETE));
				}
				MealEntry.add(new MealEntry(trackedMeal, Globals.DirtyState.ADD));
			} else if (multiAddItem instanceof TrackedRecipe) {
				TrackedRecipe trackedRecipe = (TrackedRecipe) multiAddItem;
				if (trackedRecipe.getId() > 0) {
					RecipeEntry.add(new RecipeEntry((TrackedRecipe) cardItem.getOriginalItem(), Globals.DirtyState.DELETE));
				}
				RecipeEntry.add(new RecipeEntry(trackedRecipe, Globals.DirtyState.ADD));
			}
		}
	}

	/**
	 * Writes all entries under the single key "FoodItemEntry": foods first, then meals, then
	 * recipes, each in list order. All three lists must be non-null, because a null serializes to
	 * JsonNull and getAsJsonArray then throws IllegalStateException.
	 */
	public static JsonSerializer<FoodEntryCollection> getSerializer() {
		return new JsonSerializer<FoodEntryCollection>() {
			@Override
			public JsonElement serialize(FoodEntryCollection src, Type typeOfSrc, JsonSerializationContext context) {
				JsonObject entryCollectionJson = new JsonObject();
				JsonArray entries = new JsonArray();
				entries.addAll(context.serialize(src.FoodItemEntry).getAsJsonArray());
				entries.addAll(context.serialize(src.MealEntry).getAsJsonArray());
				entries.addAll(context.serialize(src.RecipeEntry).getAsJsonArray());
				entryCollectionJson.add("FoodItemEntry", entries);

				return entryCollectionJson;
			}
		};
	}
}
