/*
 * Holds the views of one history row so bindView can fill them without searching the row each
 * time. ViewInjector fills the annotated fields by id, using this holder as the ViewFinder. Both
 * lookup methods delegate to a ViewFinderImpl wrapped around the row view, so ids resolve only
 * inside that row. snText and stateText are the only fields marked click = true; all the others
 * are marked click = false.
 */
package com.hn.client.carowner.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class OrderItemViewHolder implements ViewFinder {
	@ViewInject(id = R.id.tv_sn, click = true)
	TextView snText;

	@ViewInject(id = R.id.tv_state, click = true)
	TextView stateText;

	@ViewInject(id = R.id.tv_date, click = false)
	TextView dateText;

	@ViewInject(id = R.id.tv_loading_city, click = false)
	TextView loadingCityText;

	@ViewInject(id = R.id.tv_unloaded_city, click = false)
	TextView unloadedCityText;

	@ViewInject(id = R.id.tv_freight, click = false)
	TextView freightText;

	@ViewInject(id = R.id.tv_goods_attribute, click = false)
	TextView goodsAttributeText;

	@ViewInject(id = R.id.iv_order_count, click = false)
	ImageView orderCountIcon;
	@ViewInject(id = R.id.tv_order_count, click = false)
	TextView orderCountText;

	@ViewInject(id = R.id.tv_order_freight, click = false)
	TextView orderFreightText;

	@ViewInject(id = R.id.tv_name, click = false)
	TextView nameText;

	@ViewInject(id = R.id.tv_pn, click = false)
	TextView pnText;
	@ViewInject(id = R.id.tv_total, click = false)
	TextView totalText;

	@ViewInject(id = R.id.iv_total, click = false)
	ImageView totalIcon;

	@ViewInject(id = R.id.tv_remainder, click = false)
	TextView remainderText;
		
	/**
	 * This is set in the constructor, so lookups work as soon as the holder exists; injection has
	 * to follow construction.
	 */
	private ViewFinder binder;

	public OrderItemViewHolder(View view) {
		super();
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
