/*
 * Looks views up by id under a fixed root view, so the injector can bind the fragment's fields.
 */
package com.hn.client.logistics.map;

import android.view.View;

import com.hn.view.inject.ViewFinder;

final class RootViewFinder implements ViewFinder {

	private View rootView;

	public RootViewFinder(View rootView) {
		this.rootView = rootView;
	}

	@Override
	public View findViewById(int id) {
		return rootView.findViewById(id);
	}

	@Override
	public View findView(int id) {
		// Both lookups go to the same root view search.
		return findViewById(id);
	}

}
