/*
 * Holds direct references to the views of one shortage-list row, so DemandListAdapter does not
 * search the row on every bind. Each annotated field gives a view id for ViewInjector, and
 * findView and findViewById both go to a ViewFinderImpl built over the row view. Only ivState is
 * marked click = true.
 */
package com.hn.client.consignor.carpool;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hn.client.consignor.R;
import com.hn.view.inject.ViewFinder;
import com.hn.view.inject.ViewFinderImpl;
import com.hn.view.inject.ViewInject;

/**
 * 货源列表的缺货信息
 */
final class DemandViewHolder implements ViewFinder {
    /**
     * Does the actual id lookups inside the row view passed to the constructor.
     */
    private ViewFinder binder;

    public DemandViewHolder(View v){
        this.binder = new ViewFinderImpl(v);
    }

    @Override
    public View findViewById(int id) {
        return binder.findViewById(id);
    }

    @Override
    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * 发车时间
     */
    @ViewInject(id = R.id.tv_date, click = false)
    TextView tvDate;

    /**
     * 成交单数
     */
    @ViewInject(id = R.id.tv_deal_count, click = false)
    TextView tvDealCount;

    /**
     * 装车城市:
     */
    @ViewInject(id= R.id.tv_loading_city, click = false)
    TextView tvLoadingCity;

    /**
     * Destination line, filled by bindView.
     */
    @ViewInject(id = R.id.tv_unloaded_city, click = false)
    TextView tvUnloadedCity;

    /**
     * 缺货类型及车型
     */
    @ViewInject(id = R.id.tv_goods_attribute, click = false)
    TextView tvGoodsAttribute;

    /**
     *总空缺:
     */
    @ViewInject(id = R.id.tv_total, click = false)
    TextView tvTotal;

    /**
     * Icon next to the total-shortage line, which bindView changes by goods type or clears.
     */
    @ViewInject(id = R.id.iv_total, click = false)
    ImageView ivTotal;

    /**
     *剩余空缺:
     */
    @ViewInject(id = R.id.tv_remainder, click = false)
    TextView tvRemainder;

    /**
     * 运费单价
     */
    @ViewInject(id = R.id.tv_freight, click = false)
    TextView tvFreight;

    /**
     * 状态
     */
    @ViewInject(id = R.id.iv_state, click = true)
    ImageView ivState;
}
