/*
 * Robolectric tests of the meeting finder screen, each on a freshly built activity. A search fills
 * the zip field and clicks the search button. Replies arrive on another thread, so await sleeps
 * and idles the main looper until a condition holds. searchAndPick plays the choices step by hand:
 * it builds the choices dialog from the intent the finder started, taps the first row and feeds
 * the dialog's result back to the finder. Results are read from the extras of started intents and
 * from the lists of the screens built from them.
 */
package com.belvarex.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.belvarex.mobile.dialog.WWGeoChoicesDialog;
import com.belvarex.mobile.net.WWCommand;
import com.belvarex.mobile.net.WWCommandResult;
import com.belvarex.mobile.net.WWWebServices;
import com.belvarex.mobile.nlbe.R;
import com.belvarex.stub.StandInRule;
import com.google.android.gms.common.ConnectionResult;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WWMeetingFinderTest {
	/**
	 * As a JUnit class rule it is applied once around the whole class, so every test here shares
	 * it.
	 */
	@ClassRule
	public static final StandInRule STAND_IN = new StandInRule();
	private WWMeetingFinder finder;

	@Before
	public void open() {
		// setup() drives the activity through create, start, postCreate, resume and visible, so
		// its views and options menu exist when a test begins; a new instance per test keeps state
		// from leaking between tests.
		finder = Robolectric.buildActivity(WWMeetingFinder.class).setup().get();
	}

	/** Runs the main looper until the condition holds: the services answer on their own thread. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls at most 500 times with a 10 ms sleep, about five seconds in all. Each round idles
		// the main looper so that messages posted from the service thread are delivered.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks again after the loop so that a timeout fails the test instead of returning
		// quietly.
		assertTrue(condition.getAsBoolean());
	}

	private void search(String place) {
		((EditText) finder.findViewById(R.id.ziptext)).setText(place);
		// This only starts the request; callers that need its outcome must await it.
		finder.findViewById(R.id.search_button).performClick();
	}

	/** Picks the first place in the choices that the search opened; returns the screen it opens. */
	private Intent searchAndPick(String place) throws InterruptedException {
		search(place);
		// The choices screen opens only after the geocode reply is handled, so the test waits for
		// a started activity before taking it.
		await(() -> shadowOf(finder).peekNextStartedActivity() != null);
		// getNextStartedActivity consumes the intent, so awaitNextScreen later sees only what the
		// pick starts.
		Intent choices = shadowOf(finder).getNextStartedActivity();
		assertEquals(WWGeoChoicesDialog.class.getName(), choices.getComponent().getClassName());
		// The dialog is built from the very intent the finder sent, so it lists the choices the
		// finder passed.
		WWGeoChoicesDialog dialog = Robolectric.buildActivity(WWGeoChoicesDialog.class, choices).setup().get();
		ListView list = dialog.getListView();
		// A click at position 0 with that row's id acts as a tap on the first choice, which sets
		// the dialog's result intent.
		list.performItemClick(null, 0, list.getItemIdAtPosition(0));
		// Robolectric does not route results between activities, so the test hands the dialog's
		// result to the finder under the same request intent.
		shadowOf(finder).receiveResult(choices, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
		// Right after the pick the finder's lastDialog must be open, which shows that the
		// follow-up request has begun.
		assertTrue(finder.lastDialog.isShowing());
		return awaitNextScreen();
	}

	private Intent awaitNextScreen() throws InterruptedException {
		// Ends when a screen starts or lastDialog closes. With no meetings the dialog closes and
		// nothing starts, so the returned intent is null, as the Groningen cases expect.
		await(() -> shadowOf(finder).peekNextStartedActivity() != null || !finder.lastDialog.isShowing());
		return shadowOf(finder).getNextStartedActivity();
	}

	private static String latestAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when there is no alert or the latest one is no longer showing, so a dismissed
		// alert counts as none.
		return alert != null && alert.isShowing() ? shadowOf(alert).getTitle().toString() : null;
	}

	private static ListView openList(Class<? extends WWLocations> screen, Intent intent) {
		// Builds the given list screen from the intent and returns its list, so tests can read the
		// rows the map screen was handed.
		return Robolectric.buildActivity(screen, intent).setup().get().getListView();
	}

	@Test
	public void placeSearchOpensTheChoicesThenTheMapOfTheNearestMeetings() throws Exception {
		// The lower-case query comes back as the capitalised choice with its province.
		Intent map = searchAndPick("amsterdam");
		assertEquals(MappingView.class.getName(), map.getComponent().getClassName());
		assertEquals("Amsterdam, Noord-Holland", map.getStringExtra("GeoLocation"));
		assertEquals(7, map.getIntExtra("totalFound", 0));
		ListView list = openList(MappingView.class, map);
		// totalFound is 7 while the list holds 5 rows, so the list shows fewer rows than the
		// number of meetings found.
		assertEquals(5, list.getCount());
		assertEquals("Centrum\nNieuwezijds Voorburgwal 120, Amsterdam", list.getItemAtPosition(0));
	}

	@Test
	public void emptyFieldAndOfflineShowTheirDialogs() {
		// Enter on the empty field, with no button click, must raise the alert asking for a
		// location.
		finder.findViewById(R.id.ziptext).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(finder.getString(R.string.meeting_finder_location_entered), latestAlert());

		// With a null active network the search shows the no-internet alert and starts nothing.
		shadowOf((ConnectivityManager) finder.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		search("Amsterdam");
		assertEquals(finder.getString(R.string.internetUnavailableTitle), latestAlert());
		assertNull(shadowOf(finder).getNextStartedActivity());
	}

	@Test
	public void unknownPlaceOrNoMeetingsAskForTheCorrectLocation() throws Exception {
		search("Atlantis");
		// An unknown place opens no choices screen. The alert arrives asynchronously, so the test
		// waits for it.
		await(() -> latestAlert() != null);
		assertEquals(finder.getString(R.string.meeting_finder_correct_location), latestAlert());
		// Dismissed so that latestAlert gives null until the next alert shows.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// Groningen has choices but no meetings: the pick starts nothing and the same alert shows.
		assertNull(searchAndPick("Groningen"));
		assertEquals(finder.getString(R.string.meeting_finder_correct_location), latestAlert());
	}

	@Test
	public void gpsSearchesTheLastFix() throws Exception {
		// The fine-location permission is granted first, so the GPS menu item reaches its location
		// checks.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// With no fix simulated yet, the click shows only the GPS-location alert.
		shadowOf(finder).clickMenuItem(R.id.menu_gps);
		assertEquals(finder.getString(R.string.meeting_finder_gps_location), latestAlert());

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(51.92);
		fix.setLongitude(4.48);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) finder.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		ConnectivityManager connectivity = (ConnectivityManager) finder.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is saved so it can be put back after the offline check.
		android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(finder).clickMenuItem(R.id.menu_gps);
		// With a fix but offline, the GPS click shows the network-unavailable alert instead of
		// searching.
		assertEquals(finder.getString(R.string.meeting_finder_network_unavailable), latestAlert());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		// Online and with the fix, the GPS search goes straight to the map screen with no choices
		// step, and GeoLocation is the literal GPS.
		shadowOf(finder).clickMenuItem(R.id.menu_gps);
		Intent map = awaitNextScreen();
		assertEquals("GPS", map.getStringExtra("GeoLocation"));
		assertEquals(2, map.getIntExtra("totalFound", 0));
		assertEquals("Blijdorp\nStatenweg 60, Rotterdam", openList(MappingView.class, map).getItemAtPosition(0));
	}

	@Test
	public void withoutMapDataTheBundledAssetOfThePlaceIsShown() throws Exception {
		Intent map = searchAndPick("Utrecht");
		assertEquals(2, map.getIntExtra("totalFound", 0));
		assertEquals("Domplein\nDomplein 9, Utrecht", openList(MappingView.class, map).getItemAtPosition(0));
	}

	@Test
	public void afterResultsTheMenuOpensLocationsAndTheirPageComesBack() throws Exception {
		// Before any results the locations item is hidden; after a search both it and the map item
		// are visible.
		assertFalse(shadowOf(finder).getOptionsMenu().findItem(R.id.menu_locations).isVisible());
		searchAndPick("Rotterdam");
		assertTrue(shadowOf(finder).getOptionsMenu().findItem(R.id.menu_map).isVisible());
		assertTrue(shadowOf(finder).getOptionsMenu().findItem(R.id.menu_locations).isVisible());

		shadowOf(finder).clickMenuItem(R.id.menu_locations);
		Intent locations = shadowOf(finder).getNextStartedActivity();
		assertEquals(WWLocations.class.getName(), locations.getComponent().getClassName());
		assertEquals("Rotterdam, Zuid-Holland", locations.getStringExtra("GeoLocation"));
		// The page is set by hand before the screen is built, so it opens on page 2, which holds 2
		// rows.
		locations.putExtra("currentPage", 2);
		WWLocations screen = Robolectric.buildActivity(WWLocations.class, locations).setup().get();
		assertEquals(2, screen.getListView().getCount());
		// Feeding back the locations screen's result must copy its page into finder.currentPage.
		shadowOf(finder).receiveResult(locations, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		assertEquals(2, finder.currentPage);
		// After page 2 came back, a new Amsterdam search still expects the 5 rows of the first
		// test.
		assertEquals(5, openList(MappingView.class, searchAndPick("Amsterdam")).getCount());
	}

	@Test
	public void connectionFailureStartsItsResolutionOrShowsTheErrorDialog() {
		// An immutable PendingIntent to any activity is enough to give the connection result a
		// resolution.
		PendingIntent resolution = PendingIntent.getActivity(finder, 0, new Intent(finder, WWLocations.class), PendingIntent.FLAG_IMMUTABLE);
		finder.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING, resolution));
		// With a resolution, the finder starts it for a result with request code 9000.
		assertEquals(9000, shadowOf(finder).getLastIntentSenderRequest().requestCode);

		// Without a resolution, it shows an error dialog instead.
		finder.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING, null));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aSearchWithoutResultsResetsTheCountOfTheLastOne() throws Exception {
		// totalFound goes from 2 to 0, so a search without meetings must clear the count left by
		// the one before it.
		assertNotNull(searchAndPick("Rotterdam"));
		assertEquals(2, finder.totalFound);
		assertNull(searchAndPick("Groningen"));
		assertEquals(0, finder.totalFound);
	}

	@Test
	public void commandIdsStartAboveTheUnsetIdsAndDiffer() throws Exception {
		// Both commands get the same code 50, so any difference in their ids must come from
		// postCommand.
		WWCommand first = new WWCommand(50, new WWCommandResult());
		WWCommand second = new WWCommand(50, new WWCommandResult());
		for (WWCommand command : new WWCommand[] { first, second }) {
			// GeoCodeEntry is an inner class of the WWWebServices instance, hence the qualified
			// new.
			WWWebServices.GeoCodeEntry params = com.belvarex.mobile.WWApplication.getInstanceWS().new GeoCodeEntry();
			params.Location = "Nowhere";
			command.setParams(params);
			command.setHandler(new android.os.Handler(Looper.getMainLooper()));
		}
		// postCommand returns an id at once; the test then waits for both results to finish so
		// that no request outlives it.
		int firstId = WWWebServices.postCommand(first);
		int secondId = WWWebServices.postCommand(second);
		await(() -> first.getResult().isDone() && second.getResult().isDone());
		// The ids must be above zero and must differ between the two posts.
		assertTrue(firstId > 0);
		assertNotEquals(firstId, secondId);
	}

	@Test
	public void repliesAfterTheScreenIsDestroyedAreIgnored() throws Exception {
		search("Amstelveen");
		// onDestroy is called while the geocode request is still out.
		finder.onDestroy();
		// Waits until the reply for this place has reached WWWebServices.getGeocodeData.
		await(() -> String.valueOf(WWWebServices.getGeocodeData()).contains("Amstelveen"));
		// One more sleep and idle delivers any message the reply posted to the main looper before
		// the test checks that nothing started.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(finder).getNextStartedActivity());
	}
}
