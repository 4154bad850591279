/*
 * Sends cards to the tracker host as up to two POSTs. Activity cards go to /SetActivityEntries,
 * and any other card causes a /SetFoodEntries call. Each call is made only when its part has
 * cards, so an empty list makes no request.
 */
package com.belvarex.mobile.net.call;

import android.content.Context;

import com.coredroid.util.CollectionUtil;
import com.belvarex.mobile.Globals;
import com.belvarex.mobile.Host;
import com.belvarex.mobile.model.CardItem;
import com.belvarex.mobile.model.CardItemActivity;
import com.belvarex.mobile.net.model.ActivityItems;
import com.belvarex.mobile.net.model.FoodAndActivityEntities;
import com.belvarex.mobile.net.model.JsonModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TrackerServiceCall extends WWServiceCall {

	public TrackerServiceCall(Context context) {
		super(context);
	}

	@Override
	protected Host getHost() {
		return Host.TRACKER;
	}

	/**
	 * Posts the cards to the tracker service: the activities as ActivityItems, the foods, meals
	 * and recipes as FoodAndActivityEntities. Throws when the service fails.
	 */
	public void setTrackerEntries(List<CardItem> cards) throws IOException {
		List<CardItem> activities = new ArrayList<CardItem>(CollectionUtil.filter(cards, new CollectionUtil.Predicate<CardItem>() {
			@Override
			public boolean apply(CardItem card) {
				return card instanceof CardItemActivity;
			}
		}));
		if (!activities.isEmpty()) {
			call("/SetActivityEntries", JsonModel.GSON.toJson(new ActivityItems(activities, Globals.DirtyState.ADD)));
		}
		// The whole list, not only the non-activity cards, goes to FoodAndActivityEntities. For
		// example, 2 activities and 1 food give 2 < 3, so both calls run. If the first call
		// throws, the second is not made.
		if (activities.size() < cards.size()) {
			call("/SetFoodEntries", new FoodAndActivityEntities(cards).toJson());
		}
	}
}
