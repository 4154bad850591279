/*
 * An activity whose only view is one image view. ActivityUtil.fillImage fills it from this
 * activity's intent extras, with the last flag passed as false.
 */
package com.belvarex.mobile.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.belvarex.mobile.util.ActivityUtil;

/**
 * Shows the meal image of the intent's extras.
 */
public class ImageDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		setContentView(image);
		ActivityUtil.fillImage(image, getIntent(), this, false);
	}
}
