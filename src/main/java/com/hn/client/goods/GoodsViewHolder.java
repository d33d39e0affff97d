/*
 * Holds the widgets of one list row. ViewInjector fills the annotated fields by id through this
 * object's ViewFinder methods, which forward to a ViewFinderImpl built around the row view.
 * GoodsListAdapter stores the holder as the row tag and reads its fields on every bind, and it
 * also stores the holder on the status button so clicks can find it.
 */
package com.hn.client.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

/**
 * 列表组件缓存器
 */
final class GoodsViewHolder implements ViewFinder {

	//订单编号
	@ViewInject(id = R.id.tv_sn, optional = false)
	TextView snText;
	
	@ViewInject(id = R.id.tv_date, optional = false)
	TextView dateText;

	@ViewInject(id = R.id.tv_loading_city, optional = false)
	TextView loadingCityText;

	@ViewInject(id = R.id.tv_unloaded_city, optional = false)
	TextView unloadedCityText;

	@ViewInject(id = R.id.tv_freight, optional = false)
	TextView freightText;

	@ViewInject(id = R.id.tv_goods_attribute, optional = false)
	TextView goodsAttributeText;

	/**
	 * Declared optional, like buttonsLayout. The other annotated fields set optional to false.
	 */
	@ViewInject(id = R.id.tv_state, optional = true)
	TextView stateText;

	@ViewInject(id = R.id.tv_name, optional = false)
	TextView nameText;

	@ViewInject(id = R.id.tv_pn, optional = false)
	TextView pnText;

	@ViewInject(id = R.id.tv_total, optional = false)
	TextView totalText;

	@ViewInject(id = R.id.iv_total, optional = false)
	ImageView totalIcon;

	@ViewInject(id = R.id.tv_remainder, optional = false)
	TextView remainderText;

	// 按钮栏
	@ViewInject(id = R.id.btns, optional = true)
	View buttonsLayout;
	
	/**
	 * No optional flag is given here, so the annotation's default applies.
	 */
	@ViewInject(id = R.id.btn_state)
	TextView stateButton;

	/**
	 * 实际执行查找的组件查找器
	 */
	private ViewFinder binder;

	public GoodsViewHolder(View v) {
		binder = new ViewFinderImpl(v);
	}

	@Override
	public View findViewById(int id) {
		return binder.findViewById(id);
	}

	@Override
	public View findView(int id) {
		// Routes through findViewById, so both lookup methods return the same view for an id.
		return findViewById(id);
	}
}
