/*
 * Fetches a place's details from the Google Places details endpoint and lists the place's photos.
 * onCreate reads the "reference" extra, builds the request URL and starts JSONParse. Its
 * background step fetches the JSON through JSONParser and stores the "result" object in
 * jPlaceDetails. Its post step turns each photos entry's photo_reference into a Places photo URL,
 * collects these in imageUrls and hands them to LazyAdapter. If there is no result or no photos,
 * it shows an alert and a background drawable instead.
 */
package com.welvania.team45.restofinder;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class photo_temp extends ActivityGroup 
{	
	AlertDialogManager alert = new AlertDialogManager();

	JSONObject jObject;
	JSONObject jPlaceDetails = null;
	
	/**
	 * One photo URL per list row, in the order of the photos array; it stays null until the task
	 * finishes with photos, and the click listener indexes into it by row position.
	 */
	String[] imageUrls;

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
    ImageView img;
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
		img=(ImageView)findViewById(R.id.image);

		Intent i = getIntent();
		reference = i.getStringExtra("reference");
		
		Log.d("alex", reference);
		
		// The details URL is the endpoint followed by the reference, sensor and key parameters;
		// the key's value is masked by the regex before each log call, so logs show "&key=***".
		String url="https://maps.googleapis.com/maps/api/place/details/json?";
		
		url=url.concat("&reference="+reference);
		
		url=url.concat("&sensor=true");
		
		url=url.concat("&key=YOUR_API_KEY");
	                                           
		Log.d("URL" ,url.replaceAll("&key=[^&]*", "&key=***"));
		new JSONParse().execute(url);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
				
				// Row positions match imageUrls indices because the adapter is built from that
				// same array; tapping any row opens nearby_mainactivity6 with no extras.
				String photo_ref = imageUrls[itemPosition];
				
				Intent i = new Intent(getApplicationContext(), nearby_mainactivity6.class);

				// Starts target activity
				startActivity(i);
				
			}

        });
			
 
	}
	
	private class JSONParse extends AsyncTask<String, String, JSONObject> {
   
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(photo_temp.this);
			pDialog.setMessage("Getting Photos...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();	
		}
		@Override
		protected JSONObject doInBackground(String... params) {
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
						
						// k starts as the photo count and is then lowered to the last index, so
						// the loop runs i from 0 to k inclusive; for 3 photos, k becomes 2 and
						// slots 0, 1 and 2 are filled. j rises with i, so each photo is read from
						// and written to the same index.
						int k = jArray.length();
						imageUrls = new String [k];
						Log.d("Array length 1st" , String.valueOf(k));
						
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
						
						// Asks the photo endpoint to scale each image to at most 400 pixels in
						// each direction.
						url=url.concat("&maxwidth=400&maxheight=400");
						
						url=url.concat("&key=YOUR_API_KEY");
						
						Log.d("LOOP" ,url.replaceAll("&key=[^&]*", "&key=***"));
						
						imageUrls[i] = url;

						j++;
						

						}

						adapter = new LazyAdapter(photo_temp.this, imageUrls);
				        list.setAdapter(adapter);
						
					} catch (JSONException e) {
					// If an entry lacks photo_reference or the array read fails, the trace is
					// printed and the list gets no adapter.
					e.printStackTrace();
					}

			
            	
           } else { 
        	    // Reached when the details had no result object, or when its photos key is missing
        	    // or null.
        	    alert.showAlertDialog(photo_temp.this, "Sorry...",
					"No photos found.", false);
        	    
        	    list.setBackgroundResource(R.drawable.wlight);

            }
		}
	}

}
