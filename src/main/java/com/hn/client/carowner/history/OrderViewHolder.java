/*
 * Holds the views of one order row, and an injector fills its annotated fields by looking up each
 * id through this holder. Lookups go to a ViewFinderImpl built on the row's root view, and
 * findViewById only forwards to findView.
 */
package com.hn.client.carowner.history;

import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class OrderViewHolder implements ViewFinder {
	/**
	 * The number and state texts are marked clickable; the adapter also puts the holder and order
	 * tags on the state text.
	 */
	@ViewInject(id = R.id.tv_sn, clickable = true)
	TextView snText;
	@ViewInject(id = R.id.tv_state, clickable = true)
	TextView stateText; 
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
	TextView goodsAttributeText;
	
	@ViewInject(id = R.id.tv_goods_package, clickable = false)
	TextView goodsPackageText;
	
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
	
	@ViewInject(id = R.id.tv_name, clickable = false)
	TextView publisherText;
	@ViewInject(id = R.id.tv_pn, clickable = false)
	TextView contactNoText;
	
	@ViewInject(id = R.id.btns, clickable = false)
	View buttonsLayout;
	/**
	 * The action button gives no clickable value here, so it takes the annotation's default.
	 */
	@ViewInject(id = R.id.btn1)
	TextView actionButton;
	
	/**
	 * Finder over the row root, created in the constructor and used by both lookup methods.
	 */
	private ViewFinder finder;

	public OrderViewHolder(View view) {
		super();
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
