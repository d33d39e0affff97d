/*
 * Holds the views of one order row, each resolved by id through a ViewFinderImpl over the row
 * root, so the holder serves as both injection target and view finder. OrderListAdapter builds it
 * in newView, keeps it as the row's tag, and fills its fields in bindView.
 */
package com.hn.client.consignor.carpool;

import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class OrderItemHolder implements ViewFinder {

    private ViewFinder finder;

    public OrderItemHolder(View root) {
        this.finder = new ViewFinderImpl(root);
    }

    @Override
    public View findView(int id) {
        return finder.findView(id);
    }

    @Override
    public View findViewById(int id) {
        return findView(id);
    }

    /**
     * stateText, rejectButton and confirmButton carry this holder as their plain tag and the bound
     * order under a second key; onClick needs both to act.
     */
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

    @ViewInject(id = R.id.tv_goods_name, click = false)
    TextView goodsNameText;

    @ViewInject(id = R.id.tv_goods_attribute, click = false)
    TextView goodsAttributeText;

    @ViewInject(id = R.id.tv_goods_package, click = false)
    TextView goodsPackageText;

    @ViewInject(id = R.id.li_volume, click = false)
    View volumeLayout;

    @ViewInject(id = R.id.tv_volume, click = false)
    TextView volumeText;

    @ViewInject(id = R.id.li_weight, click = false)
    View weightLayout;

    @ViewInject(id = R.id.tv_weight, click = false)
    TextView weightText;

    @ViewInject(id = R.id.tv_car_type, click = false)
    TextView carTypeText;

    @ViewInject(id = R.id.tv_name, click = false)
    TextView nameText;

    @ViewInject(id = R.id.tv_pn, click = false)
    TextView phoneText;

    /**
     * Visible only for orders with status 2; otherwise bindView hides it and clears the tags on
     * both buttons.
     */
    @ViewInject(id = R.id.btns, click = false)
    View buttonsLayout;

    @ViewInject(id = R.id.btn1)
    TextView rejectButton;

    @ViewInject(id = R.id.btn2)
    TextView confirmButton;
}
