/*
 * Adapts the BaseWindowPresenter contract onto one FragmentStackController built from the host
 * activity. Every lifecycle and dispatch call is forwarded unchanged, and each dispatch result is
 * returned as is. The same controller object is returned as the FragmentHost and also receives the
 * view container.
 */
package com.hn.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class ActivityWindowPresenter  extends BaseWindowPresenter {

	private FragmentStackController delegate ;
	
	public ActivityWindowPresenter(Activity hostActivity){
		delegate = new FragmentStackController(hostActivity);
	}
	@Override
	public void attachContainer(UIWindowViewContainer container) {
		delegate.setContainer(container);
	}
	
	@Override
	public FragmentHost getHost() {
		return delegate;
	}

	@Override
	public void onCreate(Bundle arguments) {
		delegate.onCreate(arguments);
	}

	@Override
	public void onRestart() {
		delegate.onRestart();
	}

	@Override
	public void onStart() {
		delegate.onStart();
	}

	@Override
	public void onResume() {
		delegate.onResume();
	}

	@Override
	public void onPause() {
		delegate.onPause();
	}

	@Override
	public void onStop() {
		delegate.onStop();
	}

	@Override
	public void onDestroy() {
		delegate.onDestroy();
	}

	/**
	 * The returned flag decides whether UIWindowActivity still runs the Activity's own dispatch;
	 * true stops it.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return delegate.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		return delegate.dispatchKeyShortcutEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return delegate.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent ev) {
		return delegate.dispatchTrackballEvent(ev);
	}

}
