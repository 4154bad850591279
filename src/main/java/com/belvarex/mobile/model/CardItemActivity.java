/*
 * Only TrackedActivity items can be wrapped here. TrackerServiceCall sends cards of this type to
 * /SetActivityEntries.
 */
package com.belvarex.mobile.model;

import com.belvarex.mobile.db.model.TrackedActivity;

/**
 * The card of an activity.
 */
public class CardItemActivity extends CardItem {

	public CardItemActivity(TrackedActivity originalItem, TrackedActivity modifiedItem) {
		super(originalItem, modifiedItem);
	}
}
