/*
 * Holds the views of one source-of-goods row. ViewInjector fills the annotated fields by id, and
 * lookups go through a ViewFinderImpl built on the row view passed to the constructor.
 */
package com.hn.client.goods;

import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class SourceOfGoodsViewHolder implements ViewFinder {
    @ViewInject(id = R.id.tv_sn, enable = false)
    TextView snText;

    @ViewInject(id = R.id.tv_date, enable = false)
    TextView dateText;

    @ViewInject(id = R.id.tv_loading_city, enable = false)
    TextView loadingCityText;

    @ViewInject(id = R.id.tv_unloaded_city, enable = false)
    TextView unloadedCityText;

    @ViewInject(id = R.id.tv_freight, enable = false)
    TextView freightText;


    @ViewInject(id = R.id.tv_goods_name, enable = false)
    TextView goodsNameText;

    @ViewInject(id = R.id.tv_goods_attribute, enable = false)
    TextView goodsAttributeText;

    @ViewInject(id = R.id.tv_goods_package, enable = false)
    TextView goodsPackageText;


    @ViewInject(id = R.id.li_volume, enable = false)
    View volumeLayout;

    @ViewInject(id = R.id.tv_volume, enable = false)
    TextView volumeText;

    @ViewInject(id = R.id.li_weight, enable = false)
    View weightLayout;

    @ViewInject(id = R.id.tv_weight, enable = false)
    TextView weightText;

    @ViewInject(id = R.id.tv_car_type, enable = false)
    TextView carTypeText;

    @ViewInject(id = R.id.tv_state, enable = true)
    TextView stateText;

    @ViewInject(id = R.id.btns, enable = true)
    View buttonsLayout;

    /**
     * bindView tags this button with the holder and the GoodsDetail, and
     * SourceOfGoodsAdapter.onClick reads both back to decide whether to unshelve.
     */
    @ViewInject(id = R.id.btn_state)
    TextView stateButton;

    private ViewFinder finder;

    /**
     * Each holder gets its own finder over the row passed in, so separate holders never share a
     * lookup.
     */
    public SourceOfGoodsViewHolder(View view) {
        finder = new ViewFinderImpl(view);
    }

    @Override
    public View findView(int id) {
        return finder.findView(id);
    }

    /**
     * Delegates to findView, so both lookup names reach the same ViewFinderImpl.
     */
    @Override
    public View findViewById(int id) {
        return findView(id);
    }
}
