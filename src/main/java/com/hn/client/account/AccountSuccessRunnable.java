/*
 * A Runnable that, when executed, passes its stored ApiResult together with the callback's amount
 * to onRechargeResponse on the callback's owner.
 */
package com.hn.client.account;

import com.hn.client.api.ApiResult;

class AccountSuccessRunnable implements Runnable {

    final DepositCallback callback;
    final ApiResult response;

    AccountSuccessRunnable(DepositCallback callback, ApiResult response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.owner.onRechargeResponse(response, callback.amount);
    }
}
