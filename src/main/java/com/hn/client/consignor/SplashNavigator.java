/*
 * Runnable posted by LauncherActivity. It opens HomeFragment2, finishes the splash screen, and
 * then sets a fade transition for that exit.
 */
package com.hn.client.consignor;

import com.hn.client.activity.Navigator;
import com.hn.client.main.HomeFragment2;

class SplashNavigator implements Runnable {
	final LauncherActivity activity;

	SplashNavigator(LauncherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Navigator.openFragment(activity, HomeFragment2.class);
		activity.finish();
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
}
