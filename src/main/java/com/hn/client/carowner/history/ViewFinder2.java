/*
 * Adapts one root View to ViewFinder so ViewInjector can resolve the fragment's ids; findView and
 * findViewById both search that root.
 */
package com.hn.client.carowner.history;

import android.view.View;

import com.hn.view.inject.ViewFinder;

final class ViewFinder2 implements ViewFinder {

	private View view;

	public ViewFinder2(View view) {
		this.view = view;
	}

	@Override
	public View findViewById(int id) {
		return view.findViewById(id);
	}

	@Override
	public View findView(int id) {
		return findViewById(id);
	}

}
