package com.welvania.team45.restofinder;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Requests to the Google Places web service. The JVM system property "places.url" points every
 * request at another Places base URL; unset, the requests go to PLACES_URL.
 */
public class GooglePlaces {

	private static final String PLACES_URL = "https://maps.googleapis.com/maps/api/place/";

	private static final String API_KEY = "YOUR_API_KEY";

	/** GET of a Places URL, sent to the base URL that "places.url" sets. */
	static InputStream open(String url) throws IOException {
		return new URL(url.replace(PLACES_URL, System.getProperty("places.url", PLACES_URL))).openStream();
	}

	/** The body of a Places URL as text. */
	static String read(String url) throws IOException {
		try (Scanner body = new Scanner(open(url), "UTF-8")) {
			return body.useDelimiter("\\A").next();
		}
	}

	/**
	 * Nearby search around the location for places of any of the pipe-separated types; a keyword,
	 * unless null or empty, keeps only the places that match it.
	 */
	public PlacesList search(double latitude, double longitude, double radius, String types, String keyword)
			throws IOException {
		String url = PLACES_URL + "nearbysearch/json?location=" + latitude + "," + longitude
				+ "&radius=" + radius + "&types=" + URLEncoder.encode(types, "UTF-8");
		if (keyword != null && !keyword.isEmpty()) {
			url += "&keyword=" + URLEncoder.encode(keyword, "UTF-8");
		}
		return new Gson().fromJson(read(url + "&key=" + API_KEY), PlacesList.class);
	}
}
