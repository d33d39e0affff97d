/*
 * Holds the name, freight and check-box views of a list item, which ViewInjector fills through the
 * ViewFinder methods this holder implements itself. Lookups go to a ViewFinderImpl built over the
 * item view, and findView simply forwards to findViewById.
 */
package com.hn.client.consignor.carpool;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

/**
 * 通过ViewInject注入视图的持有者
 */
final class ItemHolder implements ViewFinder {

	@ViewInject(id = R.id.tv_name, required = false)
	TextView nameView;
	@ViewInject(id = R.id.tv_freight)
	TextView freightView;
	@ViewInject(id = R.id.cb_check, required = false)
	CheckBox checkView;

	/**
	 * Built once in the constructor over the given view; every lookup goes through it.
	 */
	private ViewFinder finder;

	public ItemHolder(View view) {
		finder = new ViewFinderImpl(view);
	}

	@Override
	public View findViewById(int id) {
		return finder.findViewById(id);
	}

	@Override
	public View findView(int id) {
		return findViewById(id);
	}

}
