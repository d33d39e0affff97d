/*
 * Base fragment that keeps its Activity and root view through plain setters. It supplies a lazily
 * created Handler on the main looper and a helper that runs work on the main thread. Its lifecycle
 * methods are all empty and do nothing unless overridden.
 */
package com.hn.client.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hn.app.AbstractUIFragment;

public class BaseFragment extends AbstractUIFragment {
    private Activity activity;

    private View rootView;
    /**
     * Handler bound to the main looper, created lazily
     */
    private Handler mainHandler;


    /**
     * Constructor.
     */
    public BaseFragment() {
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns only what setActivity stored, so it is null until that setter has been called.
     */
    public Activity getActivity() {
        return this.activity;
    }

    public View getRootView() {
        return this.rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public final Handler getMainHandler() {
        // Created on first use and reused afterwards; because it is bound to the main looper,
        // anything posted through it runs on the main thread whatever thread called this.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public final void runOnMainThread(Runnable r) {
        // Off the main thread the runnable is queued and runs later; on the main thread it runs
        // immediately, before this method returns.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            getMainHandler().post(r);
        } else {
            r.run();
        }
    }


    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public void onDetach() {
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
    }

    public void onViewCreatedHook() {
    }
}
