/*
 * Holds the subviews of one order list row so the list does not look them up again. The annotated
 * fields are bound by id through this class's ViewFinder role, and every lookup is delegated to a
 * ViewFinderImpl built around the row view. The holder has no logic of its own beyond that
 * delegation.
 */
package com.hn.client.consignor.carpool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class OrderItemViewHolder implements ViewFinder {

	/**
	 * Created once per row in the constructor; both lookup methods go through it.
	 */
	private ViewFinder viewFinder;

	/**
	 * Only the serial-number and state views are marked required; every other field is marked
	 * optional except firstButtonView.
	 */
	@ViewInject(id = R.id.tv_sn, required = true)
	TextView serialNumberView;
	@ViewInject(id = R.id.tv_state, required = true)
	TextView stateView;
	@ViewInject(id = R.id.tv_date, required = false)
	TextView dateView;
	@ViewInject(id = R.id.tv_loading_city, required = false)
	TextView loadingCityView;
	@ViewInject(id = R.id.tv_unloaded_city, required = false)
	TextView unloadedCityView;
	@ViewInject(id = R.id.tv_freight, required = false)
	TextView freightView;
	@ViewInject(id = R.id.tv_goods_attribute, required = false)
	TextView goodsAttributeView;
	@ViewInject(id = R.id.iv_total, required = false)
	ImageView totalIconView;
	@ViewInject(id = R.id.tv_total, required = false)
	TextView totalView;
	@ViewInject(id = R.id.iv_remainder, required = false)
	ImageView remainderIconView;
	@ViewInject(id = R.id.tv_remainder, required = false)
	TextView remainderView;
	@ViewInject(id = R.id.iv_order_count, required = false)
	ImageView orderCountIconView;
	@ViewInject(id = R.id.tv_order_count, required = false)
	TextView orderCountView;
	@ViewInject(id = R.id.tv_order_freight, required = false)
	TextView orderFreightView;
	@ViewInject(id = R.id.tv_name, required = false)
	TextView nameView;
	@ViewInject(id = R.id.tv_pn, required = false)
	TextView plateNumberView;

	@ViewInject(id = R.id.btns, required = false)
	View buttonsView;
	/**
	 * No required value is given here, so the annotation's default applies.
	 */
	@ViewInject(id = R.id.btn1)
	TextView firstButtonView;

	public OrderItemViewHolder(View view) {
		this.viewFinder = new ViewFinderImpl(view);
	}

	@Override
	public View findView(int id) {
		return viewFinder.findView(id);
	}

	/**
	 * Forwards to findView, so either lookup name returns the same view for a given id.
	 */
	@Override
	public View findViewById(int id) {
		return findView(id);
	}
}
