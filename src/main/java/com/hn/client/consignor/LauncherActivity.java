/*
 * Splash screen that shows the splash drawable full screen without a title bar. After 2000 ms it
 * runs SplashNavigator, which opens the home fragment and closes this screen.
 */
package com.hn.client.consignor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

public class LauncherActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.splash_bg));
		scheduleNavigation();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing the back key is consumed, so the splash cannot be dismissed before navigation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	private void scheduleNavigation() {
		Handler handler = new Handler();
		handler.postDelayed(new SplashNavigator(this), 2000);
	}

}
