/*
 * Holds the views of one demand list row, each field tagged with a view id for the injector, and
 * answers ViewFinder lookups by passing them to a ViewFinderImpl built over the row's root view.
 */
package com.hn.client.carowner.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class DemandItemHolder implements ViewFinder {

    @ViewInject(id = R.id.tv_date, required = false)
    TextView dateText;

    @ViewInject(id = R.id.tv_sn, required = false)
    TextView snText;

    @ViewInject(id = R.id.tv_loading_city, required = false)
    TextView loadingCityText;

    @ViewInject(id = R.id.tv_unloaded_city, required = false)
    TextView unloadedCityText;

    @ViewInject(id = R.id.tv_freight, required = false)
    TextView freightText;


    @ViewInject(id = R.id.tv_goods_attribute, required = false)
    TextView goodsAttributeText;


    @ViewInject(id = R.id.tv_state, required = true)
    TextView stateText;

    @ViewInject(id = R.id.tv_name, required = false)
    TextView nameText;

    @ViewInject(id = R.id.tv_pn, required = false)
    TextView pnText;

    @ViewInject(id = R.id.tv_total, required = false)
    TextView totalText;

    @ViewInject(id = R.id.iv_total, required = false)
    ImageView totalIcon;

    @ViewInject(id = R.id.tv_remainder, required = false)
    TextView remainderText;

    @ViewInject(id = R.id.btns, required = true)
    View buttonsLayout;

    @ViewInject(id = R.id.btn_state)
    TextView stateButton;

    /**
     * Lookup delegate bound to the row view given to the constructor; both finder methods end
     * here, so lookups search only that row.
     */
    private ViewFinder binder;

    public DemandItemHolder(View view) {
        this.binder = new ViewFinderImpl(view);
    }

    @Override
    public View findViewById(int id) {
        return this.binder.findViewById(id);
    }

    /**
     * Second ViewFinder entry point, answering exactly as findViewById does.
     */
    @Override
    public View findView(int id) {
        return findViewById(id);
    }
}
