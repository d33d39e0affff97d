/*
 * Adapts a root View to ViewFinder so ViewInjector can fill the fragment's annotated fields; both
 * lookup methods call the view's own findViewById.
 */
package com.hn.client.consignor.carpool;

import android.view.View;

import com.hn.view.inject.ViewFinder;

final class ViewByIdFinder implements ViewFinder {

	private View view;

	public ViewByIdFinder(View view) {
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
