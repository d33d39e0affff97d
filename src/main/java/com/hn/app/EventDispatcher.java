/*
 * Input dispatch contract where each method returns true when the event was consumed, so the
 * caller stops passing it on.
 */
package com.hn.app;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface EventDispatcher{
	public boolean dispatchKeyEvent(KeyEvent event);

	public boolean dispatchKeyShortcutEvent(KeyEvent event);

	boolean dispatchTouchEvent(MotionEvent ev);

	boolean dispatchTrackballEvent(MotionEvent ev);
}
