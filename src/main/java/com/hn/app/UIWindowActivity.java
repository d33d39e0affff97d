/*
 * An Activity that hosts UIFragments by handing its lifecycle and input to a presenter created in
 * the constructor. After content is set, onContentChanged finds the R.id.uiwindowview_content
 * view, casts it to UIWindowViewContainer and attaches it to the presenter, so the layout must
 * contain that container. Each lifecycle method runs the superclass first and then the presenter.
 * Each dispatch method offers the event to the presenter first and falls back to the Activity
 * default only when the presenter returns false.
 */
package com.hn.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hn.client.consignor.R;

public class UIWindowActivity extends BaseUIWindowActivity {
	
	boolean contentSet = false;
	
	BaseWindowPresenter presenter = null;
	
	UIFragment fragment = null;
	
	public UIWindowActivity(){
		super();
		
		// Created in the constructor, so the presenter exists before onCreate or onContentChanged
		// use it.
		presenter = new ActivityWindowPresenter(this);
	}
	
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		
		// Content may be attached only once: a later onContentChanged, such as one from a second
		// setContentView, throws.
		if(contentSet)
			throw new RuntimeException("UIWindowActivity@" + hashCode() + " has set content view!");
		
		View view = findViewById(R.id.uiwindowview_content);
		
		if(view == null)
			throw new RuntimeException("UIWindowActivity@" + hashCode() + " can not find UIWindowView Container!");
		
		// A view with that id but of another type throws ClassCastException here.
		UIWindowViewContainer container = (UIWindowViewContainer) view;
		
		presenter.attachContainer(container);
		
		this.contentSet = true;
	}
	
	@Override()
	public void onCreate(Bundle arguments){
		super.onCreate(arguments);
		
		// The presenter gets a new empty Bundle, not the saved instance state passed to the
		// Activity.
		presenter.onCreate(new Bundle());
	}
	
	public FragmentCallbacks getFragmentCallbacks(){
		return presenter.getHost().getCallbacks();
	}
	
	/**
	 * Caution: overide it should call super.onRestart()
	 */
	@Override public void onRestart() {
		super.onRestart();
		presenter.onRestart();
	}
	
	/**
	 * Caution: overide it should call super.onStart()
	 */
	@Override public void onStart() {
		super.onStart();
		presenter.onStart();
	}
	
	/**
	 * Caution: overide it should call super.onResume()
	 */
	@Override public void onResume() {
		super.onResume();
		presenter.onResume();
	}
	
	/**
	 * Caution: overide it should call super.onPause()
	 */
	@Override public void onPause() {
		super.onPause();
		presenter.onPause();
	}
	
	/**
	 * Caution: overide it should call super.onStop()
	 */
	@Override public void onStop(){
		super.onStop();
		presenter.onStop();
	}
	
	/**
	 * Caution: overide it should call super.onDestroy()
	 */
	@Override public void onDestroy(){
		super.onDestroy();
		presenter.onDestroy();
	}
	
	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		return (presenter.dispatchKeyEvent(event) ? true : super.dispatchKeyEvent(event));
	}
	
	@Override public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		return (presenter.dispatchKeyShortcutEvent(event) ? true : super.dispatchKeyShortcutEvent(event));
	}
	
	@Override public boolean dispatchTouchEvent(MotionEvent even){
		return (presenter.dispatchTouchEvent(even) ? true : super.dispatchTouchEvent(even));
	}
	
	@Override public boolean dispatchTrackballEvent(MotionEvent event) {
		return (presenter.dispatchTrackballEvent(event) ? true : super.dispatchTrackballEvent(event));
	}
	
	@Override public boolean onKeyLongPress (int keyCode, KeyEvent event) {
		return super.onKeyLongPress(keyCode, event);
	}
	
	@Override public boolean onKeyMultiple (int keyCode, int repeatCount, KeyEvent event) {
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}
}
