/*
 * Tests the two photo screens and the tab screen that joins them. A tap on a nearby row must open
 * android_tab, with both tabs carrying that place's reference. photos_activity must list the Thai
 * kitchen's photos at 600, and photo_temp at 400. Each must load a bitmap whose width equals that
 * size. Every photo screen must alert and show the wlight background when a place has no photos or
 * is unknown, or when the server can't be reached.
 */
package com.welvania.team45.restofinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PhotosTest extends AppTest {

	private static Intent photos(Class<? extends Activity> screen, String reference) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("reference", reference);
	}

	/** Checks that the screen lists one row a photo of the Thai kitchen at the size, and loads a row's image. */
	private static ListView assertPhotos(Activity screen, String size) throws Exception {
		ListView list = screen.findViewById(R.id.listView1);
		assertEquals(3, list.getAdapter().getCount());
		assertTrue((String) list.getAdapter().getItem(0), ((String) list.getAdapter().getItem(0))
				.contains("photoreference=ph-thai-1&maxwidth=" + size + "&maxheight=" + size));
		// The first row's bitmap is fetched on AsyncTask's thread pool, so settle before reading
		// its drawable.
		Start.settle();
		ImageView image = (ImageView) list.getChildAt(0);
		// The server scales a photo down to fit maxwidth by maxheight, so the bitmap's width is
		// the requested size whenever width is the limiting side.
		assertEquals(Integer.parseInt(size), ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
		return list;
	}

	@Test
	public void aTappedPlaceOpensItsTwoPhotoTabs() throws Exception {
		Start.fix(LAT, LNG);
		Activity nearby = open(nearby_mainactivity6.class,
				new Intent(RuntimeEnvironment.getApplication(), nearby_mainactivity6.class));
		ListView places = nearby.findViewById(R.id.list);
		// Row 1 of the rating-ordered list is Sushi Corner, hence rf-sushi in both tab intents
		// below.
		places.performItemClick(places.getChildAt(1), 1, 1);
		TabHost tabs = ((android_tab) next(nearby)).getTabHost();

		// Robolectric's TabHost shadow looks up each tab spec by its tag and gives its content
		// intent.
		Intent first = shadowOf(shadowOf(tabs).getSpecByTag("photos")).getContentAsIntent();
		Intent second = shadowOf(shadowOf(tabs).getSpecByTag("photo_temp")).getContentAsIntent();
		assertEquals(photos_activity.class.getName(), first.getComponent().getClassName());
		assertEquals(photo_temp.class.getName(), second.getComponent().getClassName());
		assertEquals("rf-sushi", first.getStringExtra("reference"));
		assertEquals("rf-sushi", second.getStringExtra("reference"));
	}

	@Test
	public void photosActivityListsThePhotosAt600() throws Exception {
		assertPhotos(open(photos_activity.class, photos(photos_activity.class, "rf-thai")), "600");
	}

	@Test
	public void photoTempListsThePhotosAt400AndATapOpensTheNearbyList() throws Exception {
		// The tap below opens the nearby screen, which needs an enabled GPS provider with a
		// location.
		Start.fix(LAT, LNG);
		photo_temp screen = open(photo_temp.class, photos(photo_temp.class, "rf-thai"));
		ListView list = assertPhotos(screen, "400");
		// A tap on any photo row, here row 2, must open the nearby list showing all five places.
		list.performItemClick(list.getChildAt(2), 2, 2);
		assertEquals("Bangkok Thai Kitchen, Sushi Corner, Corner Cafe, Pizza Napoli, Night Owl", names(next(screen)));
	}

	/** A place without photos, an unknown reference (no details result) and a failed request. */
	@Test
	public void noPhotosOrNoDetailsAlertAndShowTheBackground() throws Exception {
		try {
			// Nothing normally listens on loopback port 1, so this pass has every request fail to
			// connect.
			for (String url : new String[] {places.url(), "http://127.0.0.1:1/"}) {
				System.setProperty("places.url", url);
				for (Class<? extends Activity> screen : java.util.Arrays.asList(photos_activity.class, photo_temp.class)) {
					// rf-cafe is a place without photos and rf-none matches no place.
					for (String reference : new String[] {"rf-cafe", "rf-none"}) {
						ListView list = open(screen, photos(screen, reference)).findViewById(R.id.listView1);
						assertAlert("Sorry...", "No photos found.");
						assertEquals(R.drawable.wlight, shadowOf(list.getBackground()).getCreatedFromResId());
					}
				}
			}
		} finally {
			// Restores the server's base URL even when an assertion fails, so later tests still
			// reach it.
			System.setProperty("places.url", places.url());
		}
	}
}
