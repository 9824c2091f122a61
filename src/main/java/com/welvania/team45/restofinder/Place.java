package com.welvania.team45.restofinder;

/** One place of a Places nearby search response, with the fields the app reads. */
public class Place {

	public String reference;

	public String name;

	public String vicinity;

	public double rating;

	public int price_level;

	public Geometry geometry;

	public OpeningHours opening_hours;

	public static class Geometry {
		public Location location;
	}

	public static class Location {
		public double lat;
		public double lng;
	}

	public static class OpeningHours {
		public boolean open_now;
	}
}
