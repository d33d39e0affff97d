/*
 * Holds the three text views of a search history row and acts as a ViewFinder over that row.
 * Lookups are delegated to a ViewFinderImpl wrapped around the row, and findView returns the same
 * result as findViewById.
 */
package com.hn.client.logistics.map;

import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class SearchHistoryViewHolder implements ViewFinder {
	private ViewFinder finder;

	@ViewInject(id = R.id.tv_original, required = false)
	TextView originView;

	@ViewInject(id = R.id.tv_destination, required = false)
	TextView destinationView;

	@ViewInject(id = R.id.tv_keyword, required = false)
	TextView keywordView;

	public SearchHistoryViewHolder(View view) {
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
