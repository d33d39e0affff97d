/*
 * Relays the result of the deposit request: success and error are each wrapped in a runnable and
 * handed to the owning fragment's runOnUiThread, together with the stored amount.
 */
package com.hn.client.account;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.wallet.TradeNo;

/**
 * 充值结果.
 */
class DepositCallback implements ApiCallback<TradeNo> {

    final DepositApplyFragment owner;
    /**
     * This is kept so the success handler can still read the requested amount after the
     * asynchronous request returns.
     */
    final double amount;

    DepositCallback(DepositApplyFragment owner, double amount) {
        this.owner = owner;
        this.amount = amount;
    }

    @Override
    public void onSuccess(final ApiResult<TradeNo> response) {
        owner.runOnUiThread(new AccountSuccessRunnable(this, response));
    }

    @Override
    public void onError(final ApiException e) {
        owner.runOnUiThread(new AccountErrorRunnable(this, e));
    }
}
