/*
 * Carries a failed reject request onto the main thread, where onRejectError dismisses the progress
 * dialog and hands the exception to ErrorHandler.
 */
package com.hn.client.consignor.carpool;

import com.hn.client.api.ApiException;

/**
 * `拒绝`源货单
 * 
 */
class RejectErrorRunnable implements Runnable {

    final RejectCallback rejectCallback;
    final ApiException ex;

    RejectErrorRunnable(RejectCallback rejectCallback, ApiException ex) {
        this.rejectCallback = rejectCallback;
        this.ex = ex;
    }

    @Override
    public void run() {
        rejectCallback.fragment.onRejectError(ex);
    }

}
