package com.welvania.team45.restofinder;

import java.util.List;

/** A Places nearby search response. */
public class PlacesList {

	public String status;

	public List<Place> results;
}
