package com.belvarex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;

import com.belvarex.mobile.activity.WWMeetingFinder;
import com.belvarex.mobile.nlbe.R;
import com.belvarex.stub.WebServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: opens the launcher screen under Robolectric with the web service stand-in running and
 * prints what it shows. Not one of the tests; run it with
 * mvn -q test -Dtest=StartMeetingFinder
 */
@RunWith(RobolectricTestRunner.class)
public class StartMeetingFinder {

	@Test
	public void start() throws Exception {
		WebServiceStandIn server = WebServiceStandIn.start(WebServiceStandIn.DEFAULT_PORT);
		WWMeetingFinder screen = Robolectric.buildActivity(WWMeetingFinder.class).setup().get();
		System.out.println("screen: " + screen.getTitle() + " (" + screen.getClass().getSimpleName() + ", " + screen.getApplication().getClass().getSimpleName() + ")");
		System.out.println("search field: [" + ((EditText) screen.findViewById(R.id.ziptext)).getHint() + "]");
		System.out.println("button: " + ((Button) screen.findViewById(R.id.search_button)).getText());
		Menu menu = shadowOf(screen).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("menu: " + menu.getItem(i).getTitle() + (menu.getItem(i).isVisible() ? "" : " (hidden until results)"));
		}
		server.stop();
	}
}
