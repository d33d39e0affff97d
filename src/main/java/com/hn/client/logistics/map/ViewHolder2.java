/*
 * Holds the views of one LineSearchAdapter result row; a ViewInjector fills the annotated fields
 * by looking up ids through this finder, which searches the row view given to the constructor.
 */
package com.hn.client.logistics.map;

import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class ViewHolder2 implements ViewFinder {
	@ViewInject(id = R.id.tv_name, required = false)
	TextView nameView;

	@ViewInject(id = R.id.tv_districts, required = false)
	TextView districtView;

	@ViewInject(id = R.id.tv_address, required = false)
	TextView addressView;

	@ViewInject(id = R.id.tv_distance, required = false)
	TextView distanceView;

	@ViewInject(id = R.id.btn_view)
	View viewButton;
	
	@ViewInject(id = R.id.btn_call)
	View callButton;
	
	private ViewFinder finder;
	public ViewHolder2(View view) {
		super();
		this.finder = new ViewFinderImpl(view);
	}

	@Override
	public View findView(int id) {
		return finder.findView(id);
	}

	/**
	 * Delegates to findView, so both lookups search the same row view.
	 */
	@Override
	public View findViewById(int id) {
		return findView(id);
	}
}
