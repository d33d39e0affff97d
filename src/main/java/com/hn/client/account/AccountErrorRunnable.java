/*
 * A Runnable that, when run, hands its stored ApiException to onRechargeError on the given
 * callback's owner.
 */
package com.hn.client.account;

import com.hn.client.api.ApiException;

class AccountErrorRunnable implements Runnable {

    final DepositCallback callback;
    final ApiException error;

    AccountErrorRunnable(DepositCallback callback, ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.owner.onRechargeError(error);
    }
}
