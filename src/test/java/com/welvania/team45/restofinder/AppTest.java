package com.welvania.team45.restofinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import places.PlacesStandIn;

/** Runs the app under Robolectric against the Places stand-in, with a fix amid its places. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static final double LAT = 52.3702, LNG = 4.8952;

	static PlacesStandIn places;

	@BeforeClass
	public static void startPlaces() throws Exception {
		places = new PlacesStandIn(0);
		System.setProperty("places.url", places.url());
	}

	@AfterClass
	public static void stopPlaces() {
		places.stop();
	}

	/** Starts the activity that the intent names and lets its background work finish. */
	static <T extends Activity> T open(Class<T> activity, Intent intent) throws InterruptedException {
		T opened = Robolectric.buildActivity(activity, intent).setup().get();
		Start.settle();
		return opened;
	}

	/** The activity that the current one started, opened as the app opens it. */
	static Activity next(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** The place names of the nearby list, in their order. */
	static String names(Activity nearby) {
		ListView list = nearby.findViewById(R.id.list);
		StringBuilder names = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			names.append(i == 0 ? "" : ", ").append(list.getAdapter().getView(i, null, list)
					.<TextView>findViewById(R.id.name).getText());
		}
		return names.toString();
	}

	static void assertAlert(String title, String message) {
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(title, alert.getTitle().toString());
		assertEquals(message, alert.getMessage().toString());
	}
}
