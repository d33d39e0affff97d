/*
 * Holds the widgets of one carpool order row, which ViewInjector fills from the @ViewInject ids,
 * and serves as its own ViewFinder by delegating lookups to a ViewFinderImpl over the row root.
 * The adapter passes the holder as both target and finder, so the constructor must run before
 * injection. The click flags on the annotations decide which widgets report to the adapter's
 * onClick.
 */
package com.hn.client.carowner.history;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

final class CarpoolOrderViewHolder implements ViewFinder {
    @ViewInject(id = R.id.tv_sn, click = true)
    TextView snView;
    @ViewInject(id = R.id.tv_state, click = true)
    TextView stateView;
    @ViewInject(id = R.id.tv_date, click = false)
    TextView dateView;
    @ViewInject(id = R.id.tv_loading_city, click = false)
    TextView loadingCityView;
    @ViewInject(id = R.id.tv_unloaded_city, click = false)
    TextView unloadedCityView;
    @ViewInject(id = R.id.tv_freight, click = false)
    TextView freightView;
    @ViewInject(id = R.id.tv_goods_attribute, click = false)
    TextView goodsAttributeView;
    @ViewInject(id = R.id.iv_order_count, click = false)
    ImageView orderCountIcon;
    @ViewInject(id = R.id.tv_order_count, click = false)
    TextView orderCountView;
    @ViewInject(id = R.id.tv_order_freight, click = false)
    TextView orderFreightView;
    @ViewInject(id = R.id.tv_name, click = false)
    TextView nameView;
    @ViewInject(id = R.id.tv_pn, click = false)
    TextView pnView;
    @ViewInject(id = R.id.tv_total, click = false)
    TextView totalView;
    @ViewInject(id = R.id.iv_total, click = false)
    ImageView totalIcon;
    @ViewInject(id = R.id.tv_remainder, click = false)
    TextView remainderView;

    /**
     * Hidden for every status other than 2, which hides both buttons with it.
     */
    @ViewInject(id = R.id.btns, click = false)
    View buttonsLayout;

    /**
     * Both buttons are tagged with this holder and the bound order; the adapter's onClick tells
     * them apart by comparing references.
     */
    @ViewInject(id = R.id.btn1)
    TextView rejectButton;
    @ViewInject(id = R.id.btn2)
    TextView confirmButton;

    /**
     * Set in the constructor before any lookup, because findView goes through it.
     */
    private ViewFinder binder;

    public CarpoolOrderViewHolder(View view) {
        binder = new ViewFinderImpl(view);
    }

    @Override
    public View findView(int id) {
        return binder.findView(id);
    }

    @Override
    public View findViewById(int id) {
        // Lets injection code that calls findViewById resolve ids through the same row root.
        return findView(id);
    }
}
