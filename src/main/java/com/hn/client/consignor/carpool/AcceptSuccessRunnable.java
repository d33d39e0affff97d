/*
 * Carries an accept response onto the main thread; when run, it passes the response to the
 * fragment reached through the originating callback's fragment field.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiResult;

/**
 * `接受`源货单
 * 
 */
class AcceptSuccessRunnable implements Runnable {

    final AcceptCallback acceptCallback;
    final ApiResult<Boolean> response;

    AcceptSuccessRunnable(AcceptCallback acceptCallback, ApiResult<Boolean> response) {
        this.acceptCallback = acceptCallback;
        this.response = response;
    }

    @Override
    public void run() {
        acceptCallback.fragment.handleAcceptResponse(response);
    }

}
