/*
 * Top-level model whose single FoodItems element holds a FoodEntryCollection; the list constructor
 * builds it from the cards to track, and the empty constructor leaves it null.
 */
package com.belvarex.mobile.net.model;

import com.google.gson.annotations.Expose;
import com.belvarex.mobile.model.CardItem;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class FoodAndActivityEntities extends JsonModel {
	@Expose @Element(required = false) public FoodEntryCollection FoodItems;

	public FoodAndActivityEntities() {
	}

	public FoodAndActivityEntities(List<CardItem> itemsToTrack) {
		FoodItems = new FoodEntryCollection(itemsToTrack);
	}
}
