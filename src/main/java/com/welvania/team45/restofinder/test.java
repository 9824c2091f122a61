/*
 * Shows a scrollable list of cuisine names under a banner ad and opens nearby_mainactivity6 with
 * the chosen name in the "Value" extra. The name comes either from the text typed into the edit
 * box, sent when the search button is pressed, or from a tapped row. Rows are built by the inner
 * ArrayAdapter subclass, which reuses row views through a holder and replays a slide animation on
 * each bind. Back navigation reverses the slide used when moving forward.
 */
package com.welvania.team45.restofinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class test extends Activity {


    ImageButton btn;
    EditText myFilter;
    ListView listview;
    DisplayMetrics metrics;

    String temp;

    /**
     * Entries are sent exactly as written, so trailing spaces such as in "Hakka " travel in the
     * extra, and "Rajasthani " and "Rajasthani" appear as two separate rows.
     */
    String[] values = new String[]{"American","Algerian ","Andhra","Anhui"
            ,"Arabian","Asian","Assamese","Awadhi","Bakery","Beijing","Bengali","Beverages","Bhojpuri","Biryani",
            "Cafe","Cameroonian","canadian","Cantonese","Centrafrican","Chinese","Congolese","Continental",
            "Desserts","EastAfrican","Egyptian","European","Fast food","Finger food","French","Fujian","Gaon",
            "German","Ghanaian","Greek","Gujrati","Hakka ","Healthy food","HongKong","Hyderabadi","Icecream",
            "Indian","Indonesian","Italian","Ivorian","Jain ","Japanese","Juices","Kashmiri","Kenyan",
            "Kerala","Konkan","Lucknowi","Maasai","Maharashtrian","Malaysian","Malwani","Mangalorean",
            "mexican","Middleeastern","Nepalese","Northeastern","NorthIndian","Oriya",
            "Parsi","Pizza","Punjabi ","Rajasthani ","Rajasthani","Sea food",
            "Shanghai","Sushi","Thai","Tibetan","Tunisian ","Udupi","Zhejiang","Zimbabwean "};

    private int mode = 1;

    @Override
    public void onBackPressed(){
        // This runs right after super finishes the activity, so the exit slides in the opposite
        // direction to the forward transition in the search button's click handler.
        super.onBackPressed();
        // This runs right after super finishes the activity, so the exit slides in the opposite
        // direction to the forward transition in the search button's click handler.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cusinetype_activity);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        myFilter = (EditText) findViewById(R.id.editText1);
        btn = (ImageButton) findViewById(R.id.search_button);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The typed text is sent as it stands, so an empty box starts the next screen with
                // an empty "Value".
                String value = myFilter.getText().toString();

                Intent in = new Intent(getApplicationContext(),
                        nearby_mainactivity6.class);
                in.putExtra("Value", value);
                startActivity(in);
                // Must follow startActivity so the slide applies to the transition that call just
                // started.
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
            }
        });

        metrics = new DisplayMetrics();
        // getMetrics fills the object passed in, so it has to exist before this call; the adapter
        // receives the same filled instance.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        listview = (ListView) findViewById(R.id.listView1);
        listview.setFadingEdgeLength(0);

        ArrayList<String> strings = new ArrayList<String>();

        // The adapter holds this ArrayList, so the list shows the cuisines in array order.
        for(int i=0; i<values.length; ++i)
        {
            temp = values[i];
            strings.add(temp);
        }

        MainAdapter madapter = new MainAdapter(test.this, strings, metrics);


        listview.setTextFilterEnabled(true);

        myFilter = (EditText) findViewById(R.id.editText1);
        listview.setAdapter(madapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The row item comes from the adapter, so it is the cuisine String itself and the
                // cast holds.
                String itemValue = (String) listview.getItemAtPosition(position);

                Intent in = new Intent(getApplicationContext(),
                        nearby_mainactivity6.class);
                in.putExtra("Value", itemValue);
                // Unlike the search button, no transition override follows, so the platform's
                // default animation is used here.
                startActivity(in);

            }

        });
    }

    public class MainAdapter extends ArrayAdapter<String> {

        private Context context;
        private LayoutInflater mInflater;
        private ArrayList<String> strings;
        private DisplayMetrics metrics_;


        public MainAdapter(Context context, ArrayList<String> strings, DisplayMetrics metrics) {
            // A resource id of 0 works only because getView is overridden below and inflates its
            // own row layout; counting and getItem still come from ArrayAdapter over strings.
            super(context, 0, strings);
            this.context = context;
            mInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.strings = strings;
            metrics_ = metrics;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // get data item for this position
            String string = getItem(position);
            Log.d("timepass", string);
            Holder holder = null;

            if (convertView == null) {
                // Inflating with a null parent skips the row layout's root layout parameters,
                // leaving the ListView to apply its defaults.
                convertView = mInflater.inflate(R.layout.list_item2, null);
                holder = new Holder();
                holder.textview = (TextView) convertView.findViewById(R.id.name);
                holder.textview.setTextColor(Color.WHITE);
                // Storing the holder as the tag lets a recycled row skip findViewById and the
                // colour setup on later binds.
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.textview.setText(string);
            // A fresh animation starts on every bind, recycled rows included, so rows slide in
            // again as they scroll into view; setDuration fixes its length at 800 ms.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_top);
            animation.setDuration(800);
            convertView.startAnimation(animation);
            return convertView;
        }

        private class Holder {
            public TextView textview;
        }
    }
}
