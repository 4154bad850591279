package com.belvarex.mobile;

import android.app.AlertDialog;
import android.content.Context;

import com.belvarex.mobile.nlbe.R;

public class Globals {

	/**
	 * The state of a tracker entry as the tracker service reads it: ADD stores the entry, DELETE
	 * removes it.
	 */
	public enum DirtyState {
		ADD(1), DELETE(2);

		private final int value;

		DirtyState(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	public static AlertDialog internetUnavailableDialog(Context context) {
		return dialog(context, R.string.internetUnavailableTitle, R.string.internetUnavailableMessage);
	}

	public static AlertDialog serverUnavailableDialog(Context context) {
		return dialog(context, R.string.serverUnavailableTitle, R.string.serverUnavailableMessage);
	}

	private static AlertDialog dialog(Context context, int title, int message) {
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNegativeButton(R.string.ok, null).create();
	}
}
