package com.welvania.team45.restofinder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * One row a photo URL. A row's bitmap is fetched in the background when the row is shown, and set
 * when it arrives if the row still shows that URL.
 */
public class LazyAdapter extends BaseAdapter {

	private Activity activity;
	private String[] data;

	public LazyAdapter(Activity a, String[] d) {
		activity = a;
		data = d;
	}

	public int getCount() {
		return data.length;
	}

	public Object getItem(int position) {
		return data[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ImageView image = (ImageView) (convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.photo_item, parent, false));
		final String url = data[position];
		image.setTag(url);
		image.setImageDrawable(null);
		new AsyncTask<Void, Void, Bitmap>() {
			protected Bitmap doInBackground(Void... params) {
				try (InputStream in = GooglePlaces.open(url)) {
					return BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
			}

			protected void onPostExecute(Bitmap bitmap) {
				if (url.equals(image.getTag())) {
					image.setImageBitmap(bitmap);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return image;
	}
}
