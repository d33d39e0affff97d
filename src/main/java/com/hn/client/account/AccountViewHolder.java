/*
 * Holds the five child views of one account row so the adapter can skip repeated lookups. View
 * lookups are delegated to a ViewFinderImpl that wraps the row view, and findView is only an alias
 * for findViewById.
 */
package com.hn.client.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

/**
 * 账号 项 视图保持
 */
final class AccountViewHolder implements ViewFinder {
	@ViewInject(id = R.id.iv_card_type,click = false)
	ImageView cardTypeIcon;
	@ViewInject(id = R.id.tv_account,click = false)
	TextView accountText;
	@ViewInject(id = R.id.tv_name,click = false)
	TextView nameText;
	@ViewInject(id = R.id.tv_pn,click = false)
	TextView pnText;
	@ViewInject(id = R.id.iv_choice,click = false)
	ImageView checkIcon;

	private ViewFinder binder;

	public AccountViewHolder(View view) {
		// The wrapped finder is bound to this one row view, so each row needs its own holder.
		binder = new ViewFinderImpl(view);
	}

	@Override
	public View findViewById(int id) {
		return binder.findViewById(id);
	}

	@Override
	public View findView(int id) {
		return findViewById(id);
	}
}
