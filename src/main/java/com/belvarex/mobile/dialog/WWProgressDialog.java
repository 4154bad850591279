package com.belvarex.mobile.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a web service is asked.
 */
public class WWProgressDialog extends ProgressDialog {

	public WWProgressDialog(Context context) {
		super(context);
		setIndeterminate(true);
	}
}
