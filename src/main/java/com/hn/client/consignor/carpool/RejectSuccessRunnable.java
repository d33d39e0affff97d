/*
 * Carries a reject response onto the main thread; when run, it passes the response to the fragment
 * reached through the originating callback's fragment field.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

/**
 * `拒绝`源货单
 * 
 */
class RejectSuccessRunnable implements Runnable {

    final RejectCallback rejectCallback;
    final ApiResult<Boolean> response;

    RejectSuccessRunnable(RejectCallback rejectCallback, ApiResult<Boolean> response) {
        this.rejectCallback = rejectCallback;
        this.response = response;
    }

    @Override
    public void run() {
        rejectCallback.fragment.handleRejectResponse(response);
    }

}
