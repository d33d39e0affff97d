/*
 * Receives the outcome of the demand-list request. Success and failure are each wrapped in a
 * Runnable and posted through the fragment's runOnMainThread, so handleListResponse and
 * showLoadError change views only on the main thread.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.home.order.DeliveryOrder;

/**
 * API回调
 */
class DemandListCallback implements ApiCallback<PageResult<DeliveryOrder>> {

    /**
     * Read back by both task types through their owner field to reach the fragment.
     */
    final MySourceOfGoodsDemandFragment fragment;
    
    DemandListCallback(MySourceOfGoodsDemandFragment f){
        this.fragment = f;
    }
    
    @Override
    public void onSuccess(ApiResult<PageResult<DeliveryOrder>> response) {
        // 在主线程上执行
        this.fragment.runOnMainThread(new DemandSuccessTask(this, response));
    }

    @Override
    public void onError(ApiException e) {
        // 在主线程上执行
        this.fragment.runOnMainThread(new DemandErrorTask(this, e));
    }
}
