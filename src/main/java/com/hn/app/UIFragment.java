/*
 * A lightweight fragment that is not an Android Fragment: it holds its own lifecycle hooks,
 * arguments, view, activity and FragmentCallbacks in package-visible fields for code in this
 * package to fill. Input arrives through the EventDispatcher methods and reaches overridable on*
 * handlers that return false by default. The exception is a released, uncanceled back key, which
 * calls onBackPressed; by default that asks the callbacks to finish this fragment. instantiate
 * builds fragments by class name through reflection and caches the loaded classes.
 */
package com.hn.app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class UIFragment extends AbstractUIFragment implements KeyEvent.Callback,EventDispatcher {
	
	/**
	 * Static and never cleared: it maps a class name to a class already checked to be a UIFragment
	 * subtype, so repeat instantiate calls skip both the loading and the check.
	 */
	private static final Map<String, Class<?>> classCache = new HashMap<String, Class<?>>();
	FragmentCallbacks callbacks;
	Bundle arguments;
	
	public Bundle getArguments(){
		return arguments;
	}
	
	/**
	 * Starts true, and each base lifecycle method below sets it to true, so an override that calls
	 * super leaves it true.
	 */
	boolean calledSuper = true;
	Activity activity;
	boolean hidden = false;
	boolean detached = false;
	int requestCode = -1;
	private Context contextWrapper;
	private Handler mainHandler;
	View view = null;
	
	int containerId;

	public void onAttach(Activity activity) {
		calledSuper = true;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		calledSuper = true;
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		calledSuper = true;
	}
	
	public void onStart() {
		calledSuper = true;
	}
	
	public void onResume() {
		calledSuper = true;
	}
	
	public void onPause() {
		calledSuper = true;
	}
	
	public void onStop() {
		calledSuper = true;
	}
	
	public void onDestroyView() {
		calledSuper = true;
	}
	
	public void onDestroy() {
		calledSuper = true;
	}
	
	public void onDetach() {
		calledSuper = true;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
	}
	
	/**
	 * ACTION_UP goes to onKeyUp and ACTION_DOWN goes to onKeyDown; any other action returns false
	 * so the host can handle it.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		 
		 if (event.getAction() == KeyEvent.ACTION_UP) {
			 return onKeyUp(event.getKeyCode(), event);
	        }
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
	        return onKeyDown(event.getKeyCode(), event);
	}
        return false;
	}

	public boolean dispatchKeyShortcutEvent(KeyEvent event) {
		return onKeyShortcut(event.getKeyCode(), event);
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		return onTouchEvent(event);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	public boolean dispatchTrackballEvent(MotionEvent event) {
		return onTrackballEvent(event);
	}
	public boolean onKeyShortcut(int keyCode, KeyEvent event) {
		return false;
	}
	
	public boolean onTrackballEvent(MotionEvent event) {
		return false;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Only KEYCODE_BACK on a non-canceled event is consumed. It triggers onBackPressed and returns
	 * true, even when no callbacks are set. Every other key returns false.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handle = false;
		boolean isTracking = event.isTracking();
		boolean isCanceled = event.isCanceled();
		if ((keyCode == KeyEvent.KEYCODE_BACK) && !isCanceled) {
			this.onBackPressed();
			handle = true;
		}
		return handle;
	}
	
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return false;
	}
	public void onBackPressed() {
		finish2();
	}
	
	/**
	 * Does nothing while callbacks is null; otherwise it asks the callbacks to finish this
	 * fragment, passing false.
	 */
	public final void finish2() {
		
		FragmentCallbacks cbs = getCallbacks();
		
		if (cbs != null)
			cbs.requestFinish(this, false);
	}
	
	public final FragmentCallbacks getCallbacks() {
		return callbacks;
	}
	
	public final boolean isResumed() {
		return UIFragment.this.status == FragmentStatus.RESUMED;
	}
	public final Activity getActivity() {
		return this.activity;
	}

	/**
	 * Built from activity on the first call and then reused, so activity must be set before that
	 * call; a later change to activity does not reach the cached wrapper.
	 */
	public final Context getContext() {
		if (this.contextWrapper == null)
			this.contextWrapper = new ContextWrapper(activity);

		return contextWrapper;
	}

	public final Handler getHandler() {
		if (this.mainHandler == null)
			this.mainHandler = new Handler(Looper.getMainLooper());
		return this.mainHandler;
	}

	/**
	 * On the main thread, r runs at once and synchronously. From any other thread, r is posted to
	 * the main-looper handler and runs later, so it may not have finished when this returns.
	 */
	public final void runOnUiThread(Runnable r) {
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			getHandler().post(r);
		} else {
			r.run();
		}
	}

	public final void runOnMainThread(Runnable r) {
		runOnUiThread(r);
	}
	public final Resources getResources2() {
		return this.getContext().getResources();
	}

	public final String getString2(int resId) {
		return this.getResources2().getString(resId);
	}

	public String getFragmentTag() {
		return tag;
	}

	public View getView(){
		return view;
	}

	public View findViewById(int id){
		return view == null ? null : view.findViewById(id);
	}
	/**
	 * Uses the cached class when present; otherwise it loads className with the context's class
	 * loader and rejects non-UIFragment types before caching. newInstance needs a public
	 * no-argument constructor. Every failure is rethrown as Fragment.InstantiationException.
	 */
	static public UIFragment instantiate(Context context, String className,
			Bundle args) {
		try {
			Class<?> clazz = classCache.get(className);
			if (clazz == null) {
				Class<?> fragmentClass = UIFragment.class;
				// Class not found in the cache, see if it's real, and try to
				// add it
				clazz = context.getClassLoader().loadClass(className);
				if (!fragmentClass.isAssignableFrom(clazz)) {
					throw new Fragment.InstantiationException(
							"Trying to instantiate a class "
									+ className
									+ " that is not a UIFragment",
							new ClassCastException());
				}
				classCache.put(className, clazz);
			}

			UIFragment f = (UIFragment) clazz.newInstance();
			// Giving args the fragment's class loader lets custom Parcelable values unmarshal;
			// with null args, arguments stays null.
			if (args != null) {
				args.setClassLoader(f.getClass().getClassLoader());
				f.arguments = args;
			}
			return f;
		} catch (ClassNotFoundException e) {
			throw new Fragment.InstantiationException("Unable to instantiate UIFragment "
					+ className
					+ ": make sure class name exists, is public, and has an"
					+ " empty constructor that is public", e);
		} catch (java.lang.InstantiationException e) {
			throw new Fragment.InstantiationException("Unable to instantiate UIFragment "
					+ className
					+ ": make sure class name exists, is public, and has an"
					+ " empty constructor that is public", e);
		} catch (IllegalAccessException e) {
			throw new Fragment.InstantiationException("Unable to instantiate UIFragment "
					+ className
					+ ": make sure class name exists, is public, and has an"
					+ " empty constructor that is public", e);
		}
	}

	FragmentState state = FragmentState.NONE;
	/**
	 * 0：none,
	 * 1：onCreate,
	 * 2：onStart,
	 * 3：onResume,
	 * 4：onPause,
	 * 5：onStop,
	 * 6：onDestroy
	 * 7：finished
	 */
	FragmentStatus status = FragmentStatus.NONE;
	
	String tag;
}
