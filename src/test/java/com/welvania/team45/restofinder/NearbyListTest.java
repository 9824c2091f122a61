/*
 * Tests the nearby list screen against the local Places server. At LAT, LNG it checks the listed
 * names, their order and a row's rating, address and distance texts. It also checks the alerts for
 * no location provider, no connection, zero results and a denied request. Other tests cover the
 * slide animations on back and the rating order that mapComparator gives. Each check opens the
 * screen afresh through AppTest.open, which waits for the background search and what it posts.
 */
package com.welvania.team45.restofinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class NearbyListTest extends AppTest {

	private static Intent nearby() {
		return new Intent(RuntimeEnvironment.getApplication(), nearby_mainactivity6.class);
	}

	@Test
	public void listsTheFoodPlacesWithin5kmWithRatingAddressAndDistance() throws Exception {
		Start.fix(LAT, LNG);
		nearby_mainactivity6 activity = open(nearby_mainactivity6.class, nearby());

		// The latest dialog must no longer be showing once the search has finished and the list is
		// filled.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("Bangkok Thai Kitchen, Sushi Corner, Corner Cafe, Pizza Napoli, Night Owl", names(activity));
		ListView list = activity.findViewById(R.id.list);
		View row = list.getChildAt(0);
		assertEquals("4.5", ((TextView) row.findViewById(R.id.textView3)).getText().toString());
		assertEquals("Kerkstraat 12, Amsterdam", ((TextView) row.findViewById(R.id.textView8)).getText().toString());
		// The distance from LAT, LNG is shown in kilometres with two decimals.
		assertEquals("0.55 Km", ((TextView) row.findViewById(R.id.textView7)).getText().toString());
	}

	@Test
	public void alertsWithoutConnectionOrLocationProvider() throws Exception {
		LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// Both providers stay disabled for the second open too, so the connection alert checked
		// there must be the latest dialog even if a GPS alert is also shown.
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		open(nearby_mainactivity6.class, nearby());
		assertAlert("GPS Status", "Couldn't get location information. Please enable GPS.");

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		open(nearby_mainactivity6.class, nearby());
		assertAlert("Internet Connection Error!!!", "Please connect to working Internet connection.");
	}

	@Test
	public void alertsOnPlacesStatusOtherThanOk() throws Exception {
		// The server answers ZERO_RESULTS when no place lies within the radius of 0,0, and the
		// screen must show its no-results alert for that status.
		Start.fix(0, 0);
		open(nearby_mainactivity6.class, nearby());
		assertAlert("Sorry...", "No Restaurents found.");

		// A base URL that ends in '#' leaves the rest of the request, the key among it, out.
		System.setProperty("places.url", places.url() + "nearbysearch/json?location=0,0&radius=1#");
		// The request's path and query are then those of this base, so the server sees location
		// and radius but no key, and answers REQUEST_DENIED.
		open(nearby_mainactivity6.class, nearby());
		// Restored before the assertion, so a failing check cannot leave later tests pointed at
		// the keyless URL.
		System.setProperty("places.url", places.url());
		assertAlert("Places Error", "Sorry error occured. Request is denied");
	}

	@Test
	public void backSlidesTheListOut() throws Exception {
		// The cuisine screen (test) must slide out on back the same way as the nearby list.
		for (Class<? extends Activity> screen : Arrays.asList(nearby_mainactivity6.class, test.class)) {
			Activity activity = open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
			activity.onBackPressed();
			assertEquals(R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
			assertEquals(R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
		}
	}

	@Test
	public void mapComparatorOrdersByRatingHighestFirst() {
		List<Map<String, String>> rows = new ArrayList<>();
		for (String rating : new String[] { "4.0", "3.8", "4.5" }) {
			Map<String, String> row = new HashMap<>();
			row.put(nearby_mainactivity6.KEY_RATING, rating);
			rows.add(row);
		}
		// The comparator comes from an instance built with new, outside the Robolectric activity
		// lifecycle.
		Collections.sort(rows, new nearby_mainactivity6().mapComparator);
		// KEY_RATING is "0", so each map prints as {0=rating}; the order 4.5, 4.0, 3.8 shows a
		// descending comparison of the three inputs 4.0, 3.8, 4.5.
		assertEquals("[{0=4.5}, {0=4.0}, {0=3.8}]", rows.toString());
	}
}
