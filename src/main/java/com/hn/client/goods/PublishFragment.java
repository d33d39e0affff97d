/*
 * Publish screen offering car-owner publishing, consignor publishing and a history button, each of
 * which opens its fragment through Navigator. Every start also requests order counts via HomeApi,
 * and PublishCountCallback routes the outcome back through runOnUiThread to
 * onPublishCountResponse. The views are null until onViewCreated injects them.
 */
package com.hn.client.goods;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hn.app.UIFragment;
import com.hn.client.activity.Navigator;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.api.consignor.HomeApi;
import com.hn.client.consignor.R;
import com.hn.client.carowner.history.PublishGoodsDemandFragment;
import com.hn.client.consignor.carpool.SourceOfGoodsInfoFragment;
import com.hn.client.home.OrderCounts;
import com.hn.view.inject.ViewInject;
import com.hn.view.inject.ViewInjector;

/**
 * 发布：车主发布、货主发布
 */
public class PublishFragment extends UIFragment implements View.OnClickListener {

    @ViewInject(id = R.id.main_btn_back)
    private View backButton;

    @ViewInject(id = R.id.main_btn_right)//记录
    private View rightButton;

    @ViewInject(id = R.id.btn_carowner_publish)
    private View carownerPublishButton;

    @ViewInject(id = R.id.btn_caonsignor_publish)
    private View consignorPublishButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pcb_publish, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        new ViewInjector(this).inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // This is issued on every start, so coming back from a publish screen requests the counts
        // again.
        loadPublishCounts();
    }

    private void onCountsLoaded(OrderCounts orderCounts) {
    }

    private void loadPublishCounts() {
        // The callback holds this fragment, and it is the only path by which the response comes
        // back.
        HomeApi homeApi = new HomeApi(null);
        homeApi.getOrderCountInfo(new PublishCountCallback(this));
    }

    /**
     * Success requires code 200000 and non-null data. Anything else calls onPublishCountError with
     * a null exception, so that handler must accept null.
     */
    void onPublishCountResponse(ApiResult<OrderCounts> result) {
        OrderCounts response = null;
        if (result.code == 200000)
            response = result.data;

        if (response != null) onCountsLoaded(response);
        else onPublishCountError((ApiException) null);
    }

    void onPublishCountError(ApiException e) {
    }

    private void openCarownerPublish() {
        Navigator.openFragment(getContext(), PublishGoodsDemandFragment.class);
    }

    private void openConsignorPublish() {
        Navigator.openFragment(getContext(), SourceOfGoodsInfoFragment.class);
    }

    /**
     * Views are compared by identity with the injected fields, and a view matching none of them is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onBackPressed();
        } else if (v == carownerPublishButton) {
            openCarownerPublish();
        } else if (v == consignorPublishButton) {
            openConsignorPublish();
        } else if (v == rightButton) {
            openPublishHistory();
        }
    }

    /**
     * The header's right button, rightButton, leads here.
     */
    private void openPublishHistory() {
        Navigator.openFragment(getContext(), PublishHistoryFragment.class);
    }
}
