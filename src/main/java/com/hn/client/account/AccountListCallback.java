/*
 * Receives the result of a bank-card list request for MyCardFragment and moves it onto the UI
 * thread. A success is wrapped in AccountListSuccess and a failure in AccountListError before
 * either is posted.
 */
package com.hn.client.account;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.wallet.BankCard;

class AccountListCallback implements ApiCallback<PageResult<BankCard>> {
    final MyCardFragment owner;

    AccountListCallback(MyCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResult<PageResult<BankCard>> response) {
        owner.runOnUiThread(new AccountListSuccess(this, response));
    }

    @Override
    public void onError(ApiException error) {
        owner.runOnUiThread(new AccountListError(this, error));
    }
}
