/*
 * Shows an order-record screen with four entries: car-owner and consignor carpool orders, and
 * car-owner and consignor source-of-goods orders. Each entry has a count badge. On every start it
 * requests counts through HomeApi, and OrderCountCallback with its runnables brings the result
 * back through runOnUiThread to onCountResponse, which fills the badges via showOrderCounts.
 * Clicking an entry opens that list's fragment through Navigator. The fields stay null until
 * onViewCreated runs the ViewInjector, so nothing may touch them before then.
 */
package com.hn.client.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.HomeApi;
import com.hn.client.consignor.R;
import com.hn.client.carowner.history.OrdersPagerFragment;
import com.hn.client.carowner.history.OrdersTabFragment;
import com.hn.client.consignor.carpool.SourceOfGoodsOrdersFragment;
import com.hn.client.home.OrderCounts;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

/**
 * 订单记录
 */
public class CarownerOrderRecordFragment extends UIFragment implements View.OnClickListener {

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;

    @ViewInject(id = R.id.li_carowner_carpool_order)
    private View carpoolOrderLayout;

    @ViewInject(id = R.id.li_carowner_source_of_goods_order)
    private View sourceOfGoodsOrderLayout;

    @ViewInject(id = R.id.li_consignor_carpool_order)
    private View consignorCarpoolOrderLayout;

    @ViewInject(id = R.id.li_consignor_source_of_goods_order)
    private View consignorSourceOfGoodsOrderLayout;

    @ViewInject(id = R.id.tv_carowner_carpool_order_count)
    private TextView carpoolOrderCountText;

    @ViewInject(id = R.id.tv_carowner_source_of_goods_order_count)
    private TextView sourceOfGoodsOrderCountText;

    @ViewInject(id = R.id.tv_consignor_carpool_order_count)
    private TextView consignorCarpoolOrderCountText;

    @ViewInject(id = R.id.tv_consignor_source_of_goods_order_count)
    private TextView consignorSourceOfGoodsOrderCountText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // resolved against a container.
        return inflater.inflate(R.layout.activity_pcb_order_record, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Injection must come first because the badge fields are null until it runs. The badges
        // start hidden so that no number shows before the counts arrive.
        new ViewInjector(this).inject(this);
        carpoolOrderCountText.setVisibility(View.GONE);
        sourceOfGoodsOrderCountText.setVisibility(View.GONE);
        consignorCarpoolOrderCountText.setVisibility(View.GONE);
        consignorSourceOfGoodsOrderCountText.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, not only the first, so the counts refresh when the user comes
        // back from an opened list.
        loadOrderCounts();
    }

    /**
     * Every badge is reset to hidden before the checks, so a badge shown by an earlier load
     * disappears once its count falls to zero. A count of 3 shows "3", while a count of 0 or below
     * leaves the badge hidden.
     */
    private void showOrderCounts(OrderCounts orderCounts) {
        carpoolOrderCountText.setVisibility(View.GONE);
        sourceOfGoodsOrderCountText.setVisibility(View.GONE);
        consignorCarpoolOrderCountText.setVisibility(View.GONE);
        consignorSourceOfGoodsOrderCountText.setVisibility(View.GONE);

        if (orderCounts.getCarownerCarpoolOrderCount() > 0) {
            carpoolOrderCountText.setVisibility(View.VISIBLE);
            carpoolOrderCountText.setText(String.valueOf(orderCounts.getCarownerCarpoolOrderCount()));
        }

        if (orderCounts.getCarownerSourceOfGoodsOrderCount() > 0) {
            sourceOfGoodsOrderCountText.setVisibility(View.VISIBLE);
            sourceOfGoodsOrderCountText.setText(String.valueOf(orderCounts.getCarownerSourceOfGoodsOrderCount()));
        }

        if (orderCounts.getConsignorCarpoolOrderCount() > 0) {
            consignorCarpoolOrderCountText.setVisibility(View.VISIBLE);
            consignorCarpoolOrderCountText.setText(String.valueOf(orderCounts.getConsignorCarpoolOrderCount()));
        }

        if (orderCounts.getConsignorSourceOfGoodsOrderCount() > 0) {
            consignorSourceOfGoodsOrderCountText.setVisibility(View.VISIBLE);
            consignorSourceOfGoodsOrderCountText.setText(String.valueOf(orderCounts.getConsignorSourceOfGoodsOrderCount()));
        }
    }

    private void loadOrderCounts() {
        // The callback holds this fragment, and it is the only route by which the response comes
        // back here.
        HomeApi homeApi = new HomeApi(null);
        homeApi.getOrderCountInfo(new OrderCountCallback(this));
    }

    /**
     * Only a result whose code equals 200000 and whose data is non-null reaches showOrderCounts.
     * Any other code, or a null payload, goes to onCountError with a null exception, so that
     * method cannot rely on an exception being present.
     */
    void onCountResponse(ApiResult<OrderCounts> result) {
        OrderCounts response = null;
        if (result.code == 200000)
            response = result.data;

        if (response != null) showOrderCounts(response);
        else onCountError((ApiException) null);
    }

    void onCountError(ApiException e) {
        // 不处理
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == carpoolOrderLayout) {
            Navigator.openFragment(getContext(), OrdersTabFragment.class);
        } else if (v == sourceOfGoodsOrderLayout) {
            Navigator.openFragment(getContext(), OrdersPagerFragment.class);
        } else if (v == consignorSourceOfGoodsOrderLayout) {
            Navigator.openFragment(getContext(), SourceOfGoodsOrdersFragment.class);
        } else if (v == consignorCarpoolOrderLayout) {
            // Two classes share the name OrdersPagerFragment. The imported one is the car-owner
            // list, so the consignor one is written with its full package name.
            Navigator.openFragment(getContext(), com.hn.client.consignor.carpool.OrdersPagerFragment.class);
        }
    }
}
