package com.belvarex.mobile.net.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * A model sent as JSON: only the exposed fields are written.
 */
public class JsonModel {
	public static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
			.registerTypeAdapter(FoodEntryCollection.class, FoodEntryCollection.getSerializer()).create();

	public String toJson() {
		return GSON.toJson(this);
	}
}
