/*
 * Holds the views of one direct-city result row, whose annotated fields ViewInjector fills by
 * looking each id up through findView. Lookups go to a ViewFinderImpl built on the row view, so
 * they stay within that row. The text views opt out of clicks, while the two buttons keep the
 * default.
 */
package com.hn.client.logistics.map;

import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class DirectCityViewHolder implements ViewFinder {

	@ViewInject(id = R.id.tv_name, click = false)
	TextView nameView;

	@ViewInject(id = R.id.tv_districts, click = false)
	TextView districtsView;

	@ViewInject(id = R.id.tv_address, click = false)
	TextView addressView;

	@ViewInject(id = R.id.tv_distance, click = false)
	TextView distanceView;

	@ViewInject(id = R.id.btn_view)
	View viewButton;

	@ViewInject(id = R.id.btn_call)
	View callButton;

	private ViewFinder finder;

	public DirectCityViewHolder(View view) {
		finder = new ViewFinderImpl(view);
	}

	@Override
	public View findView(int id) {
		return finder.findView(id);
	}

	@Override
	public View findViewById(int id) {
		return findView(id);
	}
}
