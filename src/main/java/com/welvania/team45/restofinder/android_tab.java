package com.welvania.team45.restofinder;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/** The photos of the place named by the "reference" extra, in two tabs: large and small. */
public class android_tab extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		String reference = getIntent().getStringExtra(nearby_mainactivity6.KEY_REFERENCE);

		tabHost.addTab(tabHost.newTabSpec("photos").setIndicator("Large photos")
				.setContent(new Intent(this, photos_activity.class).putExtra("reference", reference)));
		tabHost.addTab(tabHost.newTabSpec("photo_temp").setIndicator("Small photos")
				.setContent(new Intent(this, photo_temp.class).putExtra("reference", reference)));
	}
}
