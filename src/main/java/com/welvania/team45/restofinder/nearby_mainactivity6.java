package com.welvania.team45.restofinder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists food and drink places within 5 km of the device location and opens android_tab for the
 * place the user taps.
 */
public class nearby_mainactivity6 extends Activity {

	// Connection detector class
	ConnectionDetector cd;
	ImageButton btn;
	 Button btnShowOnMap ;

	// Alert dialog manager
	AlertDialogManager alert = new AlertDialogManager();

	// Google Places
	GooglePlaces googlePlaces;

	// Places List
	PlacesList nearPlaces;

	// GPS Location
	GPSTracker gps;



	// Progress dialog
	ProgressDialog pDialog;

	// Places Listview
	ListView lv;



	// ListItems data
		ArrayList<HashMap<String, String>> placesListItems = new ArrayList<HashMap<String, String>>();


	// KEY Strings
	public static String KEY_REFERENCE = "reference"; // id of the place
	public static String KEY_NAME = "name"; // name of the place
	public static String KEY_VICINITY = "vicinity"; // Place area name
	/**
	 * These strings are row map keys, not default values. The rating is stored under the key "0",
	 * and mapComparator reads that same key.
	 */
	public static String KEY_RATING = "0"; // Rating
	public static String KEY_PLEVEL = "Inexpensive"; // Price level
	public static String KEY_DISTANCE="0.00"; // Distance
	public static String KEY_ADD="-NA-"; // 	Address
	public static String KEY_STAT="Open";// Status

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed(), so the finishing screen slides out to the right while
		// the previous one slides in from the left.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby_activity);

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
		cd = new ConnectionDetector(getApplicationContext());

		// Check if Internet present
		isInternetPresent = cd.isConnectingToInternet();
		// Without a connection, GPS, lv and LoadPlaces are never set up, and only the alert is
		// shown.
		if (!isInternetPresent) {
			// Internet Connection is not present
			alert.showAlertDialog(nearby_mainactivity6.this, "Internet Connection Error!!!",
					"Please connect to working Internet connection.", false);
			
		}else{

		// creating GPS Class object
		gps = new GPSTracker(this);

		// Getting Latitude and Longitude
		userlat = gps.getLatitude();
		// This fix is taken once and is the origin for every row's distance. The search in
		// doInBackground reads the tracker again, so the two positions can differ.
		userlng=gps.getLongitude();

		// check if GPS location can get
		if (gps.canGetLocation()) {
			Log.d("Your Location", "latitude:" + gps.getLatitude() + ", longitude: " + gps.getLongitude());

			// Listview Data
			lv = (ListView) findViewById(R.id.list);

			// calling background Async task to load Google Places
			// After getting places from Google all the data is shown in listview
			new LoadPlaces().execute();

			// On selecting single Place item
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// getting values from selected ListItem
					String reference = ((TextView) view.findViewById(R.id.reference)).getText()
							.toString();

					// The reference comes from the row's R.id.reference view. The adapter's
					// KEY_REFERENCE to R.id.reference pairing must stay, or this text is empty.
					Intent in = new Intent(getApplicationContext(), android_tab.class);

					// adding data to the intent
					in.putExtra(KEY_REFERENCE, reference);

					// starting new activity
					startActivity(in);

				}
			});
		} else {
			// Can't get user's current location
			alert.showAlertDialog(nearby_mainactivity6.this, "GPS Status",
					"Couldn't get location information. Please enable GPS.", false);
		}

	}	
	
	}
	

	/**
	 * Background Async Task to Load Google places
	 * */
	class LoadPlaces extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(nearby_mainactivity6.this);
			
			pDialog.setMessage(Html.fromHtml("<b>Please wait...</b><br/>Loading Restaurants by Prominence....."));
			pDialog.setIndeterminate(false);
			// Not cancelable, so the dialog stays up until onPostExecute dismisses it.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting Places JSON
		 * */
		protected String doInBackground(String... args) {
			// creating Places class object
			googlePlaces = new GooglePlaces();

			try {
				
				// Pipe-separated Places types. A place matching any of them is returned.
				String type="cafe|restaurant|meal_delivery|meal_takeaway|bar|night_club";
				
				// Search radius in metres, which is 5 km.
				double radius=5000;

				// get nearest places
				nearPlaces = googlePlaces.search(gps.getLatitude(),
						gps.getLongitude(),radius, type, getIntent().getStringExtra("Value"));


			} catch (Exception e) {
				// Any failure leaves nearPlaces unchanged. On a first run it stays null, which
				// onPostExecute reports as an error.
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog and show
		 * the data in UI
		 * **/
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after getting all places
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				// onPostExecute already runs on the UI thread, so this Runnable also runs there.
				public void run() {
					/**
					 * Updating parsed Places into LISTVIEW
					 * */
					// The search failed before any response was parsed
					if (nearPlaces == null) {
						alert.showAlertDialog(nearby_mainactivity6.this, "Places Error",
								"Sorry error occured.", false);
						return;
					}

					// Get json response status
					String status = nearPlaces.status;

					// Check for all possible status
					if (status.equals("OK")) {
						// Successfully got places details
						if (nearPlaces.results != null) {
							// loop through each place
							for (Place p : nearPlaces.results) {
								HashMap<String, String> map ;
								
							      // String.valueOf on a double always shows a decimal, so a rating
							      // of 4 is shown as "4.0".
							      double rate = p.rating; 
							      String rvalue= String.valueOf(rate);
							      double latitude=p.geometry.location.lat;
							      double longitude=p.geometry.location.lng;
							      // Both Location objects exist only to call distanceTo. The
							      // provider name has no effect on the result.
							      Location selected_location=new Location("locationA");
									selected_location.setLatitude(userlat);
									selected_location.setLongitude(userlng);
									Location near_locations=new Location("locationA");
									near_locations.setLatitude(latitude);
									near_locations.setLongitude(longitude);
									// distance in km, rounded down to two decimals
									double dvalue = selected_location.distanceTo(near_locations);                  
									// Example: 1234.6 m rounds to 1235, times 0.001 is 1.235 km,
									// and flooring to two decimals gives 1.23.
									dvalue=Math.round(dvalue);
									 dvalue=dvalue*0.001;
									 dvalue = Math.floor(dvalue * 100) / 100;
									 String dsvalue= String.valueOf(dvalue);
									 
									 map = new HashMap<String, String>();
							      // adding each child node to HashMap key =>
							      // value
									 map.put(KEY_REFERENCE, p.reference);
							      map.put(KEY_NAME, p.name);
							      map.put(KEY_RATING, rvalue);
							     String plevel="Inexpensive";
							      // Levels 0 and 1 both map to Inexpensive. Any other number keeps
							      // the Inexpensive default.
							      int price=p.price_level;
							     String pc= String.valueOf(price);
							    	if(pc.equals("0")){
							    		plevel="Inexpensive";
							    	}else if(pc.equals("1")){
							    		plevel="Inexpensive";
							    	}else if(pc.equals("2")){
							    		plevel="Moderate";
							    	}else if(pc.equals("3")){
							    		plevel="Expensive";
							    	}else if(pc.equals("4")){
							    		plevel="Very Expensive";
							    	}
							    	
							    	map.put(KEY_PLEVEL, plevel);
							    	String add=p.vicinity;
							    	// The vicinity is shown as the address, in textView8.
							    	map.put(KEY_ADD, add);
							    	
							      map.put(KEY_DISTANCE, dsvalue + " Km");
							      // Open or Closed now, blank when Places gives no opening hours.
							      map.put(KEY_STAT, p.opening_hours == null ? "" : p.opening_hours.open_now ? "Open" : "Closed");

							      // Rows are appended to the field list, and nothing here clears
							      // it first.
							      placesListItems.add(map);
									

							}
							// list adapter
							ListAdapter adapter = new SimpleAdapter(nearby_mainactivity6.this, placesListItems,
									R.layout.list_item,
									new String[] {  KEY_REFERENCE, KEY_NAME,KEY_RATING,KEY_ADD,KEY_DISTANCE,KEY_STAT },
									new int[] { R.id.reference, R.id.name,R.id.textView3,R.id.textView8,R.id.textView7,R.id.textView4 });

							// Adding data into listview
							lv.setAdapter(adapter);
						}
					} else if (status.equals("ZERO_RESULTS")) {
						// Zero results found
						alert.showAlertDialog(nearby_mainactivity6.this, "Sorry...",
								"No Restaurents found.", false);
					} else if (status.equals("UNKNOWN_ERROR")) {
						alert.showAlertDialog(nearby_mainactivity6.this, "Places Error",
								"Sorry unknown error occured.", false);
					} else if (status.equals("OVER_QUERY_LIMIT")) {
						alert.showAlertDialog(nearby_mainactivity6.this, "Places Error",
								"Sorry query limit to google places is reached", false);
					} else if (status.equals("REQUEST_DENIED")) {
						alert.showAlertDialog(nearby_mainactivity6.this, "Places Error",
								"Sorry error occured. Request is denied", false);
					} else if (status.equals("INVALID_REQUEST")) {
						alert.showAlertDialog(nearby_mainactivity6.this, "Places Error",
								"Sorry error occured. Invalid Request", false);
					} else {
						alert.showAlertDialog(nearby_mainactivity6.this, "Places Error",
								"Sorry error occured.", false);
					}
				}
			});

		}

	}
	
	
	/**
	 * Boxed Boolean, set by onCreate from the connection check.
	 */
	Boolean isInternetPresent = false;
	    
	    
	    double userlat;	//user latitude
		double userlng;	//user longitude

	/**
	 * Comparator for sorting the list by Place Rating
	 * */
	public Comparator<Map<String, String>> mapComparator = new Comparator<Map<String, String>>() {
	    // Arguments are swapped so that higher ratings sort first. The comparison is on strings,
	    // so it is lexical: "4.5" comes before "4.0". Both maps must hold KEY_RATING, or compareTo
	    // is called on null.
	    public int compare(Map<String, String> m1, Map<String, String> m2) {
	        return m2.get(KEY_RATING).compareTo(m1.get(KEY_RATING));
	    }
	};
	}
