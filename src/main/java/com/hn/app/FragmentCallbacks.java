package com.hn.app;

import android.os.Bundle;

public interface FragmentCallbacks {
	public void onFragmentCreated(Bundle savedInstanceState,UIFragment fragment);

	/**
	 * Pushes the fragment with its own arguments; the tag is not used.
	 */
	public void showFragment(String tag, UIFragment fragment);
	
	/**
	 * UIFragment.finish2 always calls this with onCurrentActivityFinished false.
	 */
	public void requestFinish(
			UIFragment fragment,boolean onCurrentActivityFinished);
}
