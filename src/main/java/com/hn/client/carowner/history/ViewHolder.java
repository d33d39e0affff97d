/*
 * Holds one list row's text views for OrderListAdapter3. It also serves as the ViewFinder through
 * which ViewInjector fills the annotated fields from the row view, with both lookup methods
 * delegating to a ViewFinderImpl over that row.
 */
package com.hn.client.carowner.history;

import android.view.View;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class ViewHolder implements ViewFinder{

    public ViewHolder(View view){
        this.finder=new ViewFinderImpl(view);
    }
    @Override
    public View findViewById(int id){
        return this.finder.findViewById(id);
    }
    @Override
    public View findView(int id){
        return findViewById(id);
    }
    private ViewFinder finder;
    /**
     * Only the serial number and state views are marked required; every other field is optional.
     */
    @ViewInject(id = R.id.tv_sn, required = true) TextView snText;
    @ViewInject(id = R.id.tv_state, required = true) TextView stateText;
    @ViewInject(id = R.id.tv_date, required = false) TextView dateText;
    @ViewInject(id = R.id.tv_loading_city, required = false) TextView loadingCityText;
    @ViewInject(id = R.id.tv_unloaded_city, required = false) TextView unloadedCityText;

    @ViewInject(id = R.id.tv_freight, required = false) TextView freightText;
    @ViewInject(id = R.id.tv_goods_name, required = false) TextView goodsNameText;
    @ViewInject(id = R.id.tv_goods_attribute, required = false) TextView goodsAttributeText;
    @ViewInject(id = R.id.tv_goods_package, required = false) TextView goodsPackageText;
    /**
     * Weight and volume each have a separate layout view, so bindView can hide a label and its
     * value together.
     */
    @ViewInject(id = R.id.li_volume, required = false) View volumeLayout;
    @ViewInject(id = R.id.tv_volume, required = false) TextView volumeText;
    @ViewInject(id = R.id.li_weight, required = false) View weightLayout;
    @ViewInject(id = R.id.tv_weight, required = false) TextView weightText;



    @ViewInject(id = R.id.tv_car_type, required = false) TextView carTypeText;
    @ViewInject(id = R.id.tv_name, required = false) TextView ownerNameText;
    @ViewInject(id = R.id.tv_pn, required = false) TextView publishNoText;
}
