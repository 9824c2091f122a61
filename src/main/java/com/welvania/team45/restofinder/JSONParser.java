package com.welvania.team45.restofinder;

import org.json.JSONObject;

/** Fetches a Places URL and parses its body as a JSON object. */
public class JSONParser {

	/** The parsed body, or an empty object when the request or the parsing fails. */
	public JSONObject getJSONFromUrl(String url) {
		try {
			return new JSONObject(GooglePlaces.read(url));
		} catch (Exception e) {
			e.printStackTrace();
			return new JSONObject();
		}
	}
}
