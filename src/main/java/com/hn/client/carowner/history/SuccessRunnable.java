/*
 * Carries a finished API response from the request callback to the list fragment's handleResponse,
 * which runs later on the main thread.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class SuccessRunnable implements Runnable{
    final OrderListCallback callback;
    final ApiResult result;
    SuccessRunnable(OrderListCallback callback,ApiResult result){
        this.callback=callback;
        this.result=result;
    }
    @Override
    public void run(){
        this.callback.fragment.handleResponse(result);
    }
}
