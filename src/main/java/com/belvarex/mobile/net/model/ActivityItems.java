/*
 * Holds a list of ActivityEntry built from cards whose modified item is a TrackedActivity, each
 * tagged with the same dirty state.
 */
package com.belvarex.mobile.net.model;

import com.google.gson.annotations.Expose;
import com.belvarex.mobile.Globals;
import com.belvarex.mobile.db.model.TrackedActivity;
import com.belvarex.mobile.model.CardItem;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;

public class ActivityItems {

	/**
	 * The list is inline, so each entry appears as a direct ActivityEntry element with no wrapping
	 * list element.
	 */
	@Expose @ElementList(entry = "ActivityEntry", inline = true, required = false) public List<ActivityEntry> ActivityEntry;

	public ActivityItems() {
	}

	public ActivityItems(List<CardItem> itemsToTrack, Globals.DirtyState state) {
		ActivityEntry = new ArrayList<com.belvarex.mobile.net.model.ActivityEntry>(itemsToTrack.size());
		for (CardItem cardItem : itemsToTrack) {
			// Every card must hold a TrackedActivity, or the cast throws ClassCastException. The
			// package-qualified name refers to the class, because the field of the same name is in
			// scope.
			TrackedActivity trackedActivity = (TrackedActivity) cardItem.getModifiedItem();
			ActivityEntry.add(new com.belvarex.mobile.net.model.ActivityEntry(trackedActivity, state));
		}
	}
}
