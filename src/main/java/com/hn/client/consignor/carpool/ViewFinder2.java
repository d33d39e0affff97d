/*
 * Looks up views by id under the fragment's root view, so ViewInjector can fill the fragment's
 * annotated fields.
 */
package com.hn.client.consignor.carpool;

import android.view.View;

import com.hn.view.inject.ViewFinder;

final class ViewFinder2 implements ViewFinder{
	private View view;
	public ViewFinder2(View view){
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
