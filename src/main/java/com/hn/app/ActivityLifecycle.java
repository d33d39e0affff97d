/*
 * Activity lifecycle callbacks that UIWindowActivity forwards to its presenter after each
 * superclass call.
 */
package com.hn.app;

import android.os.Bundle;

public interface ActivityLifecycle {
	public void onRestart();
	public void onCreate(Bundle arguments);
	public void onStart();
	public void onResume();
	public void onPause();
	
	public void onStop();
	public void onDestroy();
}
