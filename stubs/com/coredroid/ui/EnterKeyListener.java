// Stand-in for coredroid, a utility library that no registry serves: called members only.
package com.coredroid.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Calls onEnterKey when the Enter key goes down.
 */
public abstract class EnterKeyListener implements View.OnKeyListener {

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
			return onEnterKey(v);
		}
		return false;
	}

	protected abstract boolean onEnterKey(View v);
}
