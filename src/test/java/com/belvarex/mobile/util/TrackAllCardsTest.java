/*
 * Robolectric tests of ActivityUtil.trackAllCards and of the payload models it sends. Cards built
 * from tracked foods and a walk are tracked through the web services, and the tests then read the
 * tracker day, the cached week row, the offline table and the Omniture log lines. The last test
 * serialises FoodAndActivityEntities and ActivityItems and checks each entry's dirty state, type
 * and points.
 */
package com.belvarex.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;

import com.belvarex.mobile.Globals;
import com.belvarex.mobile.Omniture;
import com.belvarex.mobile.WWApplication;
import com.belvarex.mobile.db.model.Activity;
import com.belvarex.mobile.db.model.TrackedActivity;
import com.belvarex.mobile.db.model.TrackedFood;
import com.belvarex.mobile.db.model.TrackedMeal;
import com.belvarex.mobile.db.model.TrackedRecipe;
import com.belvarex.mobile.model.CardItem;
import com.belvarex.mobile.model.CardItemActivity;
import com.belvarex.mobile.net.WWWebServices;
import com.belvarex.mobile.net.entry.DateEntry;
import com.belvarex.mobile.net.model.ActivityItems;
import com.belvarex.mobile.net.model.FoodAndActivityEntities;
import com.belvarex.mobile.net.model.JsonModel;
import com.belvarex.stub.StandInRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackAllCardsTest {
	@ClassRule
	public static final StandInRule STAND_IN = new StandInRule();
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The first TrackedFood is the stored original with 1 point and the second is the change with
	 * the given points; a DELETE of the original is written with 1 point.
	 */
	private static CardItem food(long id, long itemId, String date, double points) {
		return new CardItem(new TrackedFood(id, itemId, "food " + itemId, false, date, 1), new TrackedFood(id, itemId, "food " + itemId, false, date, points));
	}

	private static CardItemActivity walk(String date) {
		// The same walk card each time; the payload test expects its Duration as 01:30:00.
		TrackedActivity walk = new TrackedActivity(0, 7, new Activity("Walking", 2), false, date, 3, 90);
		return new CardItemActivity(walk, walk);
	}

	private void track(CardItem... cards) {
		// The cards are copied into an ArrayList because trackAllCards removes from the list it is
		// given, which a fixed-size Arrays.asList would refuse.
		ActivityUtil.trackAllCards(context, "Browse", new ArrayList<CardItem>(Arrays.asList(cards)), Omniture.PathTakenToTrack.BROWSE,
				Omniture.TabSelectionType.FOODS, false);
	}

	private static WWWebServices.TrackerDay day(String date) {
		DateEntry entry = new DateEntry();
		entry.Date = date;
		// Reads back the tracker day of the given date through the web services.
		return WWWebServices.GetTrackerDay(entry);
	}

	private static long rows(String table) {
		// Counts the rows of one table in the app database.
		return DatabaseUtils.queryNumEntries(WWApplication.getDatabase(), table);
	}

	@Test
	public void oneFoodAndAnActivityTrackThemselvesThenTodayAndAFreshWeekAreFetched() {
		String today = WWWebServices.getTodayTrackerDay().ApplicableDate;
		String weekKey = "LightTrackerWeek_" + today;
		// Stores a stale week row under today's key so the test can see it replaced.
		WWApplication.getDatabase().execSQL("insert into object (key, value) values (?, ?)", new Object[] { weekKey, "old week" });
		// The first call tracks a new entry with id 0; the second sends a change of the same item
		// with id 12 and 4 points, plus the walk.
		track(food(0, 5, today, 2));
		track(food(12, 5, today, 4), walk(today));

		// Today ends with two entries and 4 points: the food's 4-point change replaced its 2
		// points instead of adding to them, and the walk counts as an entry without points.
		assertEquals(2, WWWebServices.getTodayTrackerDay().Entries);
		assertEquals(4, WWWebServices.getTodayTrackerDay().Points, 0);
		String week = DatabaseUtils.stringForQuery(WWApplication.getDatabase(), "select value from object where key = ?", new String[] { weekKey });
		// The seeded text is gone and the stored week holds 4.0 points; the week text is the
		// failure message.
		assertTrue(week, week.contains("\"Points\":4.0"));
		// The second log line under the Omniture tag names both cards of the second call.
		assertTrue(ShadowLog.getLogsForTag(Omniture.TAG).get(1).msg.contains("[food 5, Walking]"));
	}

	@Test
	public void manyCardsGoInChunksOfAHundredAndAFailedChunkIsKeptOffline() {
		// A walk and 150 foods worth 1 point each, all on one date except food 120, whose date is
		// unparseable.
		String date = "2026-03-02T00:00:00";
		List<CardItem> cards = new ArrayList<CardItem>();
		cards.add(walk(date));
		for (int i = 1; i <= 150; i++) {
			cards.add(food(0, i, i == 120 ? "no date" : date, 1));
		}
		ActivityUtil.trackAllCards(context, null, cards, Omniture.PathTakenToTrack.SEARCH, Omniture.TabSelectionType.FOODS, false);

		// The caller's list loses one card: 151 went in and 150 remain.
		assertEquals(150, cards.size());
		// Foods 1 to 100 form one chunk and succeed, giving 100 points and, with the walk, 101
		// entries; food 120 sits in the chunk of foods 101 to 150, so all 50 of them go to the
		// offline table.
		assertEquals(101, day(date).Entries);
		assertEquals(100, day(date).Points, 0);
		assertEquals(50, rows("offline"));
	}

	@Test
	public void withoutConnectivityEveryCardIsKeptOffline() {
		// With no active network nothing is sent.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		String date = "2026-04-06T00:00:00";
		track(food(0, 1, date, 1), food(0, 2, date, 1), walk(date));

		// All three cards, the walk included, become offline rows, and the first log line ends
		// with offline=true.
		assertEquals(3, rows("offline"));
		assertTrue(ShadowLog.getLogsForTag(Omniture.TAG).get(0).msg.endsWith("offline=true"));
	}

	@Test
	public void thePayloadsDeleteAStoredOriginalBeforeAddingItsChange() {
		String date = "2026-05-04T00:00:00";
		// A food with stored id 9 and its change, then a meal and a recipe that have no original.
		List<CardItem> cards = Arrays.asList(food(9, 1, date, 2),
				new CardItem(null, new TrackedMeal(0, 2, "meal", true, date, 6)), new CardItem(null, new TrackedRecipe(0, 3, "recipe", false, date, 5)));
		JsonArray entries = JsonParser.parseString(new FoodAndActivityEntities(cards).toJson()).getAsJsonObject()
				.getAsJsonObject("FoodItems").getAsJsonArray("FoodItemEntry");

		// Three cards give four entries: the stored food yields a DELETE of its 1-point original
		// followed by an ADD of its 2-point change, and the meal and recipe yield only ADDs, each
		// with its own @type.
		assertEquals(4, entries.size());
		int[] states = { Globals.DirtyState.DELETE.getValue(), Globals.DirtyState.ADD.getValue(), Globals.DirtyState.ADD.getValue(), Globals.DirtyState.ADD.getValue() };
		String[] types = { "FoodItemEntry", "FoodItemEntry", "MealEntry", "RecipeEntry" };
		double[] points = { 1, 2, 6, 5 };
		for (int i = 0; i < 4; i++) {
			JsonObject entry = entries.get(i).getAsJsonObject();
			assertEquals(states[i], entry.get("DirtyState").getAsInt());
			assertEquals(types[i], entry.get("@type").getAsString());
			assertEquals(points[i], entry.getAsJsonObject("PointsValue").get("Value").getAsDouble(), 0);
		}

		// Serialises the walk as an ActivityItems payload marked ADD with the shared Gson.
		JsonObject activity = JsonParser.parseString(JsonModel.GSON.toJson(new ActivityItems(Arrays.<CardItem>asList(walk(date)), Globals.DirtyState.ADD)))
				.getAsJsonObject().getAsJsonArray("ActivityEntry").get(0).getAsJsonObject();
		// Duration is written as hours, minutes and seconds, the name as a CDATA object, and
		// Weight is left out.
		assertEquals("01:30:00", activity.get("Duration").getAsString());
		assertEquals("Walking", activity.getAsJsonObject("ActivityItem").getAsJsonObject("Name").get("#cdata-section").getAsString());
		assertFalse(activity.has("Weight"));
	}
}
