package com.belvarex.mobile.activity;

import android.app.Activity;
import android.view.View;

import com.belvarex.mobile.model.WWTaskHandler;

/**
 * The base of the app's screens.
 */
public class WWActivity extends Activity {
	protected WWTaskHandler taskHandler;

	public void setClickListener(int viewId, View.OnClickListener listener) {
		findViewById(viewId).setOnClickListener(listener);
	}

	/**
	 * Dismisses the task handler, so that replies that come in later are ignored.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (taskHandler != null) {
			taskHandler.dismiss();
		}
	}
}
