/*
 * Carries an API error from the request callback to the list fragment, so the fragment can handle
 * it later on the main thread.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiException;

class ErrorRunnable2 implements Runnable{
    final OrderListCallback callback;
    final ApiException error;
    ErrorRunnable2(OrderListCallback callback,ApiException error){
        this.callback=callback;
        this.error=error;
    }
    @Override
    public void run(){
        this.callback.fragment.handleError(error);
    }
}
