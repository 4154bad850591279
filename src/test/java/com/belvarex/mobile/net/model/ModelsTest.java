/*
 * Robolectric tests of the net model classes. A Simple XML Persister reads service XML into
 * models, and JsonModel.GSON writes them back as JSON, through a helper that reparses the output
 * into a tree. Other cases cover strict reading of threads next to lenient reading of authors, the
 * lookups on a PushPreference array and the key-value text of request entries.
 */
package com.belvarex.mobile.net.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvarex.mobile.net.entry.ItemEntry;
import com.belvarex.mobile.net.entry.MealItemEntry;
import com.belvarex.mobile.net.entry.RefreshEntry;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {
	/**
	 * A complete thread element with a %s slot just before the closing tag, so a test can add one
	 * extra element.
	 */
	private static final String THREAD = "<CommunityThread><ID>4</ID><ContentId>9</ContentId><PostsCount>2</PostsCount><AuthorSID>77</AuthorSID>"
			+ "<AuthorName>Ann</AuthorName><HelpfulVotes>3</HelpfulVotes><IsVoted>true</IsVoted><RatingValue>5</RatingValue>"
			+ "<CreationDate>2026-12-01</CreationDate><ReviewText>Good</ReviewText><IsPostedBeforePV2>false</IsPostedBeforePV2>%s</CommunityThread>";

	/**
	 * Serialises with the app's shared Gson and parses the result again, so tests inspect a JSON
	 * tree and not a string.
	 */
	private static JsonObject json(Object model) {
		return JsonParser.parseString(JsonModel.GSON.toJson(model)).getAsJsonObject();
	}

	@Test
	public void serviceModelsAreReadFromXmlAndWrittenAsJson() throws Exception {
		// The XML carries an Unknown element and a Portion without Weight, and the read must still
		// succeed.
		FoodItem food = new Persister().read(FoodItem.class, "<FoodItem><Id>12</Id><Name><![CDATA[Apple & pear]]></Name><BrandName><![CDATA[Orchard]]></BrandName>"
				+ "<IsExpress>true</IsExpress><Unknown>x</Unknown><Portions><Portion><Name>piece</Name><Weight>150</Weight></Portion>"
				+ "<Portion><Name>slice</Name></Portion></Portions><IsZeroPointFood>true</IsZeroPointFood></FoodItem>");
		assertEquals("Apple & pear", food.getName());
		assertEquals("Orchard", food.getBrandName());
		assertEquals(2, food.getPortions().size());
		assertEquals(150, food.getPortions().get(0).Weight, 0);
		// IsZeroPointFood is kept as the string "true", not as a boolean.
		assertEquals("true", food.getIsZeroPoint());
		JsonObject foodJson = json(food);
		// The written JSON carries an @type of Food and wraps Name in an object with a
		// #cdata-section field.
		assertEquals("Food", foodJson.get("@type").getAsString());
		assertEquals("Apple & pear", foodJson.getAsJsonObject("Name").get("#cdata-section").getAsString());
		// BrandName is read from XML but not written to JSON.
		assertFalse(foodJson.has("BrandName"));

		ActivityEntry entry = new Persister().read(ActivityEntry.class, "<ActivityEntry><ActivityItem><Id>3</Id><Name>Swimming</Name><Intensity>2</Intensity>"
				+ "</ActivityItem><Duration>00:45:00</Duration><SequenceId>8</SequenceId><DirtyState>1</DirtyState></ActivityEntry>");
		assertEquals("Swimming", entry.getActivityItem().getName());
		assertEquals(2, entry.getActivityItem().getIntensity());
		assertEquals(8, entry.getSequenceId());
		// SequenceId is likewise read but left out of the JSON.
		assertFalse(json(entry).has("SequenceId"));

		CourseDietCategory category = new Persister().read(CourseDietCategory.class, "<CourseDietCategory><Id>5</Id><Name>Vegetarian</Name></CourseDietCategory>");
		assertEquals("Vegetarian", category.Name);
		// The category's JSON has a single field, although both Id and Name were read.
		assertEquals(1, json(category).size());
	}

	@Test
	public void communityThreadsReadStrictlyWhileTheirAuthorIgnoresUnknownElements() throws Exception {
		// The %s slot is filled with nothing, so the thread holds only the elements it knows.
		CommunityThreads threads = new Persister().read(CommunityThreads.class,
				"<CommunityThreads><Threads>" + String.format(THREAD, "") + "</Threads><TotalCount>1</TotalCount></CommunityThreads>");
		assertEquals(1, threads.getTotalCount());
		assertEquals("Ann", threads.getThreads().get(0).getAuthorName());
		assertEquals(5, threads.getThreads().get(0).getRating());
		// No author image element is given, so its URL stays null.
		assertNull(threads.getThreads().get(0).getAuthorImageUrl());

		// Reading an Author with an Avatar element must succeed.
		assertEquals(77, new Persister().read(Author.class, "<Author><MemberNumber>77</MemberNumber><Avatar>a.png</Avatar></Author>").getMemberNumber());
		try {
			// The same Avatar inside a thread must make the read fail, with the element named in
			// the message.
			new Persister().read(CommunityThread.class, String.format(THREAD, "<Avatar>a.png</Avatar>"));
			// Reached only if the parse succeeded; an AssertionError is not an Exception, so the
			// catch below does not swallow it.
			throw new AssertionError("an unknown element was accepted");
		} catch (Exception expected) {
			assertTrue(expected.getMessage().contains("Avatar"));
		}
	}

	@Test
	public void pushPreferencesAreFoundByKeyWithTheirTimeAndTexts() {
		// Four prefs: a weight flag, a food time holding a string, the food flag, and an unknown
		// key holding a string.
		PushPreference[] prefs = { new PushPreference("alert_track_weight", false), new PushPreference("alert_track_food_time", "20:00"),
				new PushPreference("alert_track_food", true), new PushPreference("alert_other", "y") };
		PushPreference food = PushPreference.find(prefs, "alert_track_food");
		assertTrue(food.isEnabled());
		// getTimePref finds the food's companion time entry in the same array, giving 20:00.
		assertEquals("20:00", food.getTimePref(prefs).getValue());
		// Known keys get a fixed display title and description.
		assertEquals("Track food", food.getTitle());
		assertEquals("A reminder to track your food.", food.getDescription());
		assertTrue(food.shouldShow());
		assertEquals("alert_track_weight", prefs[0].getKey());

		PushPreference other = PushPreference.find(prefs, "alert_other");
		// A pref holding a string reads as not enabled and not shown; an unknown key falls back to
		// its key as title, an empty description and no time pref.
		assertFalse(other.isEnabled());
		assertFalse(other.shouldShow());
		assertEquals("alert_other", other.getTitle());
		assertEquals("", other.getDescription());
		assertNull(other.getTimePref(prefs));
		// A key absent from the array gives null.
		assertNull(PushPreference.find(prefs, "alert_absent"));
	}

	@Test
	public void requestEntriesPrintTheirKeyValuesAndKeepTheirDefaults() {
		// A new ItemEntry prints its fields as Key=value joined by semicolons, with a fixed
		// default Date and TimeDay 1; Points prints <null> where Name prints null.
		assertEquals("Id=0;Name=null;Points=<null>;Date=2010-10-25T00:00:00;TimeDay=1", new ItemEntry().toString());
		MealItemEntry meal = new MealItemEntry(6, "3");
		meal.Points = "4";
		// The constructor sets Id from its first argument and Dirty from its second; once Points
		// is set, its value replaces <null>.
		assertEquals("Id=6;Name=null;Points=4;Date=2010-10-25T00:00:00;TimeDay=1", meal.toString());
		assertEquals("3", meal.Dirty);
		RefreshEntry refresh = new RefreshEntry(2, meal, "wait");
		// The three-argument constructor leaves both flags false.
		assertFalse(refresh.fatal || refresh.force);
	}
}
