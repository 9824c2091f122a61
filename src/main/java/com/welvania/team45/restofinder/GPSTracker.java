package com.welvania.team45.restofinder;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/** The device position: the last known fix of the GPS provider, else of the network provider. */
public class GPSTracker {

	private LocationManager locationManager;

	public GPSTracker(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** True when the GPS or the network provider is enabled. */
	public boolean canGetLocation() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	private Location getLocation() {
		for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
			Location location = locationManager.isProviderEnabled(provider)
					? locationManager.getLastKnownLocation(provider) : null;
			if (location != null) {
				return location;
			}
		}
		return null;
	}

	public double getLatitude() {
		Location location = getLocation();
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		Location location = getLocation();
		return location == null ? 0 : location.getLongitude();
	}
}
