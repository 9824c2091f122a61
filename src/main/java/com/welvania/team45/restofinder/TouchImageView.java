/*
 * An ImageView with only the constructor that XML inflation needs; it adds no behaviour.
 */
package com.welvania.team45.restofinder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image view of photo_main. */
public class TouchImageView extends ImageView {

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
