package com.belvarex.mobile.model;

import android.content.ContentValues;
import android.content.Context;

import com.belvarex.mobile.Omniture;
import com.belvarex.mobile.WWApplication;
import com.belvarex.mobile.db.model.MultiAddItem;
import com.belvarex.mobile.net.call.TrackerServiceCall;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Collections;

/**
 * A card of the tracker: the item as it was stored and the item as the user changed it.
 */
public class CardItem {
	private final MultiAddItem originalItem;
	private final MultiAddItem modifiedItem;

	public CardItem(MultiAddItem originalItem, MultiAddItem modifiedItem) {
		this.originalItem = originalItem;
		this.modifiedItem = modifiedItem;
	}

	public MultiAddItem getOriginalItem() {
		return originalItem;
	}

	public MultiAddItem getModifiedItem() {
		return modifiedItem;
	}

	/**
	 * Sends this card to the tracker service now.
	 */
	public void track(Context context, String referrer) throws IOException {
		new TrackerServiceCall(context).setTrackerEntries(Collections.singletonList(this));
	}

	/**
	 * Keeps the modified item in the app database, to be sent later.
	 */
	public void addOffline(Context context, String referrer) {
		ContentValues values = new ContentValues();
		values.put("referrer", referrer);
		values.put("entry", new Gson().toJson(modifiedItem));
		WWApplication.getDatabase().insert("offline", null, values);
	}

	public void logOmniture(Omniture.TrackerBatch batch) {
		batch.items.add(modifiedItem.getName());
	}
}
