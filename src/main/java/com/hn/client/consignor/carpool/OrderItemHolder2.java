/*
 * Holds the views of one history carpool order row, found through a ViewFinderImpl wrapped around
 * the inflated row. ViewInjector fills the annotated fields by id, and the adapter binds data to
 * them.
 */
package com.hn.client.consignor.carpool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class OrderItemHolder2 implements ViewFinder {
	private ViewFinder finder;
	/**
	 * Every lookup searches the descendants of the row passed in here.
	 */
	public OrderItemHolder2(View view){
		finder = new ViewFinderImpl(view);
	}
	@Override
	public View findViewById(int id) {
		return finder.findViewById(id);
	}

	/**
	 * Both lookup methods end in the same wrapped finder.
	 */
	@Override
	public View findView(int id) {
		return findViewById(id);
	}
	
	/**
	 * Only the order number and state views are marked click=true; every other field is display
	 * only.
	 */
	@ViewInject(id=R.id.tv_sn,click=true)
	TextView snText;
	
	@ViewInject(id=R.id.tv_state,click=true)
	TextView stateText;

	@ViewInject(id=R.id.tv_date,click=false)
	TextView dateText;
	
	
	@ViewInject(id=R.id.tv_loading_city,click=false)
	TextView loadingCityText;
	
	@ViewInject(id=R.id.tv_unloaded_city,click=false)
	TextView unloadedCityText;

	@ViewInject(id=R.id.tv_freight,click=false)
	TextView freightText;
	
	@ViewInject(id=R.id.tv_goods_attribute,click=false)
	TextView goodsAttributeText;
	
	@ViewInject(id=R.id.iv_total,click=false)
	ImageView totalIcon;
	
	@ViewInject(id=R.id.tv_total,click=false)
	TextView totalText;
	
	@ViewInject(id=R.id.iv_remainder,click=false)
	ImageView remainderIcon;
	
	@ViewInject(id=R.id.tv_remainder,click=false)
	TextView remainderText;
	
	@ViewInject(id=R.id.iv_order_count,click=false)
	ImageView orderCountIcon;
	
	@ViewInject(id=R.id.tv_order_count,click=false)
	TextView orderCountText;
	
	@ViewInject(id=R.id.tv_order_freight,click=false)
	TextView orderFreightText;
	
	@ViewInject(id=R.id.tv_name,click=false)
	TextView nameText;
	
	@ViewInject(id=R.id.tv_pn,click=false)
	TextView pnText;
}
