package com.welvania.team45.restofinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: opens the launcher activity named by -Dstart (nearby_mainactivity6 or test) under
 * Robolectric, the app's host here, with the GPS fix -Dlat, -Dlng, lets its background work finish
 * and prints the texts that the screen and any dialog show. Out of the normal test run:
 * mvn -B -q test -Dtest=Start -Dstart=nearby_mainactivity6 -Dlat=52.3702 -Dlng=4.8952 -Dplaces.url=http://127.0.0.1:8765/
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		fix(Double.parseDouble(System.getProperty("lat", "0")), Double.parseDouble(System.getProperty("lng", "0")));
		Activity activity = Robolectric.buildActivity(Class.forName(getClass().getPackage().getName() + "."
				+ System.getProperty("start", "nearby_mainactivity6")).asSubclass(Activity.class)).setup().get();
		settle();
		print(activity.getWindow().getDecorView());
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("-- dialog --");
			print(dialog.getWindow().getDecorView());
		}
	}

	/** Enables the GPS provider with the fix as its last known location. */
	static void fix(double latitude, double longitude) {
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/** Runs the main looper until the background tasks are done and what they post has run. */
	static void settle() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		for (int quiet = 0, tries = 0; quiet < 3 && tries < 500; tries++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
			quiet = pool.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
