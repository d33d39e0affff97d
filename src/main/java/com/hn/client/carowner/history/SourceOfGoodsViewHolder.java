/*
 * Holds the views of one list row for SourceOfGoodsAdapter. Its ViewFinder methods delegate to a
 * ViewFinderImpl over the row view, so ViewInjector can use the holder both to find views and as
 * the object whose annotated fields it fills. Only stateView is marked click = true, which matches
 * the view the adapter's onClick checks for.
 */
package com.hn.client.carowner.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class SourceOfGoodsViewHolder implements ViewFinder {
    private ViewFinder injector;

    @Override
    public View findView(int id) {
        return injector.findView(id);
    }

    @Override
    public View findViewById(int id) {
        // Both lookup methods give the same result through the wrapped finder.
        return findView(id);
    }

    public SourceOfGoodsViewHolder(View view) {
        this.injector = new ViewFinderImpl(view);
    }

    @ViewInject(id = R.id.tv_date, click = false)
    TextView dateView;
    @ViewInject(id = R.id.tv_loading_city, click = false)
    TextView loadingCityView;
    @ViewInject(id = R.id.tv_unloaded_city, click = false)
    TextView unloadedCityView;
    @ViewInject(id = R.id.tv_freight, click = false)
    TextView freightView;
    @ViewInject(id = R.id.tv_goods_name_package, click = false)
    TextView goodsNamePackageView;
    @ViewInject(id = R.id.tv_weight_volume, click = false)
    TextView weightVolumeView;
    @ViewInject(id = R.id.iv_weight_volume, click = false)
    ImageView weightVolumeIcon;
    @ViewInject(id = R.id.tv_goods_attribute_car_type, click = false)
    TextView goodsAttributeCarTypeView;
    @ViewInject(id = R.id.iv_state, click = true)
    ImageView stateView;

}
