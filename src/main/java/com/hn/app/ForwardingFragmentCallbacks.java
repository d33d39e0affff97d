/*
 * FragmentCallbacks wrapper that passes each call, with its arguments unchanged, to the delegate
 * given at construction; a subclass can override single methods and keep the rest.
 */
package com.hn.app;

import android.os.Bundle;

public class ForwardingFragmentCallbacks  implements FragmentCallbacks{

	private FragmentCallbacks delegate = null;
	
	/**
	 * A null delegate is accepted here, but every later call then throws NullPointerException.
	 */
	public ForwardingFragmentCallbacks(FragmentCallbacks delegate){
		this.delegate = delegate;
	}
	@Override
	public void onFragmentCreated(Bundle savedInstanceState, UIFragment fragment) {
		delegate.onFragmentCreated(savedInstanceState, fragment);
	}

	@Override
	public void showFragment(String tag, UIFragment fragment) {
		delegate.showFragment(tag, fragment);
	}

	@Override
	public void requestFinish(UIFragment fragment, boolean onCurrentActivityFinished) {
		delegate.requestFinish(fragment, onCurrentActivityFinished);
	}

}
