/*
 * Abstract source of the FragmentCallbacks that UIWindowActivity exposes through
 * getFragmentCallbacks.
 */
package com.hn.app;

public abstract class FragmentHost {
	public abstract FragmentCallbacks getCallbacks();
}
