/*
 * Loads a place's details from the Google Places details endpoint for the "reference" extra and
 * shows its photos in a list. onCreate builds the request URL and starts JSONParse. The background
 * step stores the JSON "result" object in jPlaceDetails. The post step builds one photo URL,
 * capped at 600 pixels, per photos entry and passes the array to LazyAdapter. Rows have no click
 * handling, and a missing result or photo list produces an alert.
 */
package com.welvania.team45.restofinder;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class photos_activity extends ActivityGroup 
{	
	AlertDialogManager alert = new AlertDialogManager();

	JSONObject jObject;
	JSONObject jPlaceDetails = null;
	
	

	// Key Strings
	public static String KEY_REFERENCE = "reference"; // id of the place
	ArrayList<HashMap<String, String>> oslist = new ArrayList<HashMap<String, String>>();
    private static final String TEL_PREFIX = "tel:";
	
    String reference;
	ProgressDialog pDialog;
	
	public static String reference_value = "reference";	
	
	protected static LocalActivityManager mLocalActivityManager;
	ListView list;
    LazyAdapter adapter;
    TouchImageView img;
    // JSON node keys
    public static final String TAG_name = "-NA-";
    public static final String TAG_text = "Not Available";
    public static final String TAG_rating = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_main);
		
		oslist = new ArrayList<HashMap<String, String>>();
		list=(ListView)findViewById(R.id.listView1);
		img=(TouchImageView)findViewById(R.id.image);

		Intent i = getIntent();
		reference = i.getStringExtra("reference");
		
		Log.d("alex", reference);
		
		String url="https://maps.googleapis.com/maps/api/place/details/json?";
		
		url=url.concat("&reference="+reference);
		
		url=url.concat("&sensor=true");
		
		url=url.concat("&key=YOUR_API_KEY");
	                                           
		Log.d("URL" ,url.replaceAll("&key=[^&]*", "&key=***"));
		// The key value is replaced with *** in the logged copy only; the unmasked URL is what the
		// task fetches.
		new JSONParse().execute(url);
 
	}
	
	private class JSONParse extends AsyncTask<String, String, JSONObject> {
   
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(photos_activity.this);
			pDialog.setMessage("Getting Photos...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();	
		}
		@Override
		protected JSONObject doInBackground(String... params) {
			// Runs off the UI thread; jPlaceDetails is set here and read in onPostExecute after
			// this returns.
			JSONParser jParser = new JSONParser();
			String url = params[0];
			Log.d("URL in do" ,url.replaceAll("&key=[^&]*", "&key=***"));
			
			// Getting JSON from URL
			JSONObject json = jParser.getJSONFromUrl(url);
			Log.i("json response", json.toString());

			try {
				// If "result" is missing, jPlaceDetails stays null and no photos are shown.
				jPlaceDetails = json.getJSONObject("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}
		@Override
		protected void onPostExecute(JSONObject json) {
		
			pDialog.dismiss();

			Log.i("json in onpostexecute", json.toString());
		
			if (jPlaceDetails != null && !jPlaceDetails.isNull("photos")) {
				
					try {

						JSONArray jArray = jPlaceDetails.getJSONArray("photos");
						Log.i("photos json array", jArray.toString());
						
						int k = jArray.length();
						// Sized to the number of photos, so every slot is filled by the loop below
						// unless a JSONException stops it.
						String[] imageUrls = new String [k];
						
						Log.d("Array length 1st" , String.valueOf(k));
						
						// k becomes the last index and the loop is inclusive; for 2 photos, k
						// becomes 1 and indices 0 and 1 are filled. j moves in step with i.
						k = k-1;
						String Alength = String.valueOf(k);
						Log.d("Array length" ,Alength);
						
						int j=0;
						for(int i=0;i<=k;i++)
						{
					    JSONObject photo = jArray.getJSONObject(j);
					    String aname = photo.getString("photo_reference");
						
						Log.d("photos test" ,aname);
						
						String url="https://maps.googleapis.com/maps/api/place/photo?";
						
						url=url.concat("&photoreference="+aname);
						
						// The photo endpoint scales each image to fit within 600 by 600 pixels.
						url=url.concat("&maxwidth=600&maxheight=600");
						
						url=url.concat("&key=YOUR_API_KEY");
						
						Log.d("LOOP" ,url.replaceAll("&key=[^&]*", "&key=***"));
						
						imageUrls[i] = url;

						j++;
						
						}
						
						// The adapter is given the finished array, so rows appear in the same
						// order as the photos in the details response.
						adapter = new LazyAdapter(photos_activity.this, imageUrls);
				        list.setAdapter(adapter);
						
					} catch (JSONException e) {
					e.printStackTrace();
					}

			
            	
           } else { 
        	    // Shown when the result object is absent, or when its photos key is missing or
        	    // null; the list then gets a background drawable and no adapter.
        	    alert.showAlertDialog(photos_activity.this, "Sorry...",
					"No photos found.", false);
        	    
        	    list.setBackgroundResource(R.drawable.wlight);

            }
		}
	}

}
