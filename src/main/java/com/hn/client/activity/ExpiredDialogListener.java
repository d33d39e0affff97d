/*
 * Dialog click listener that sends any button press to AppActivity.returnToLogin, which logs out
 * and opens the login screen.
 */
package com.hn.client.activity;

import android.content.DialogInterface;

class ExpiredDialogListener implements DialogInterface.OnClickListener {
	final AppActivity activity;

	ExpiredDialogListener(AppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.returnToLogin();
	}

}
