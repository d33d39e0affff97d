/*
 * Holds the views of one goods list row. Each annotated field names a view id that the injector
 * looks up through this holder, and findViewById and findView both search the row root given to
 * the constructor. The clickable flag is metadata for that injector.
 */
package com.hn.client.consignor.carpool;

import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class GoodsViewHolder implements ViewFinder {
	@ViewInject(id = R.id.tv_sn, clickable = false)
	TextView snText;
	@ViewInject(id = R.id.tv_date, clickable = false)
	TextView dateText;
	@ViewInject(id = R.id.tv_loading_city, clickable = false)
	TextView loadingCityText;
	@ViewInject(id = R.id.tv_unloaded_city, clickable = false)
	TextView unloadedCityText;
	@ViewInject(id = R.id.tv_freight, clickable = false)
	TextView freightText;
	@ViewInject(id = R.id.tv_goods_name, clickable = false)
	TextView goodsNameText;
	@ViewInject(id = R.id.tv_goods_attribute, clickable = false)
	TextView attributeText;
	@ViewInject(id = R.id.tv_goods_package, clickable = false)
	TextView packageText;
	@ViewInject(id = R.id.li_volume, clickable = false)
	View volumeLayout;
	@ViewInject(id = R.id.tv_volume, clickable = false)
	TextView volumeText;
	@ViewInject(id = R.id.li_weight, clickable = false)
	View weightLayout;
	@ViewInject(id = R.id.tv_weight, clickable = false)
	TextView weightText;
	@ViewInject(id = R.id.tv_car_type, clickable = false)
	TextView carTypeText;
	@ViewInject(id = R.id.tv_state, clickable = true)
	TextView stateText;
	@ViewInject(id = R.id.btns, clickable = true)
	View buttonsLayout;
	/**
	 * No clickable flag is given here, so the annotation's default applies; the adapter stores the
	 * row's holder and goods on this view for its click handler.
	 */
	@ViewInject(id = R.id.btn_state)
	TextView stateButton;
	/**
	 * Set in the constructor, so lookups work as soon as the holder exists; the adapter injects
	 * right after constructing it.
	 */
	private ViewFinder binder;

	public GoodsViewHolder(View root) {
		this.binder = new ViewFinderImpl(root);
	}

	@Override
	public View findViewById(int id) {
		return binder.findViewById(id);
	}

	/**
	 * Delegates to findViewById so that both lookup methods search the same root.
	 */
	@Override
	public View findView(int id) {
		return findViewById(id);
	}
}
