/*
 * Holds the views of one order row so the adapter can bind each record without repeating lookups.
 * It implements ViewFinder by forwarding both lookup methods to a ViewFinderImpl over the row view
 * given to the constructor, so the annotated ids resolve against that row only. Of the TextViews,
 * only snView and stateView are declared with click = true. SourceOfGoodsAdapter hides the volume
 * and weight layouts as a whole when their values are not positive.
 */
package com.hn.client.consignor.carpool;

import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class OrderViewHolder implements ViewFinder {

    @ViewInject(id = R.id.tv_sn, click = true)
    TextView snView; // 订单号
    @ViewInject(id = R.id.tv_state, click = true)
    TextView stateView; // 订单状态

    @ViewInject(id = R.id.tv_date, click = false)
    TextView dateView; // 装车日期

    @ViewInject(id = R.id.tv_loading_city, click = false)
    TextView loadingCityView; // 出发城市

    @ViewInject(id = R.id.tv_unloaded_city, click = false)
    TextView unloadedCityView; // 目的城市

    @ViewInject(id = R.id.tv_freight, click = false)
    TextView freightView; // 运费报价

    @ViewInject(id = R.id.tv_goods_name, click = false)
    TextView goodsNameView;

    @ViewInject(id = R.id.tv_goods_attribute, click = false)
    TextView goodsAttributeView;

    @ViewInject(id = R.id.tv_goods_package, click = false)
    TextView goodsPackageView;

    @ViewInject(id = R.id.li_volume, click = false)
    View volumeLayout;
    @ViewInject(id = R.id.tv_volume, click = false)
    TextView volumeView;

    @ViewInject(id = R.id.li_weight, click = false)
    View weightLayout;
    @ViewInject(id = R.id.tv_weight, click = false)
    TextView weightView;

    @ViewInject(id = R.id.tv_car_type, click = false)
    TextView carTypeView; // 车辆类型

    @ViewInject(id = R.id.tv_name, click = false)
    TextView nameView; // 联系人名称

    @ViewInject(id = R.id.tv_pn, click = false)
    TextView pnView; // 联系人电话

    /**
     * Set once in the constructor, so every lookup is scoped to the same row view.
     */
    private ViewFinder viewFinder;

    @Override
    public View findView(int id) {
        return this.viewFinder.findView(id);
    }

    /**
     * Alias of findView, so either lookup method reaches the same row view.
     */
    @Override
    public View findViewById(int id) {
        return findView(id);
    }

    public OrderViewHolder(View view) {
        this.viewFinder = new ViewFinderImpl(view);
    }

}
