/*
 * Receives the result of a Balance request for AccountHomeFragment and posts DataSuccess or
 * DataError to the UI thread. There the result goes on to handleAccountResponse or
 * handleAccountError.
 */
package com.hn.client.account;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.wallet.Balance;

class DataCallback implements ApiCallback<Balance> {
    final AccountHomeFragment owner;

    DataCallback(AccountHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResult<Balance> response) {
        owner.runOnUiThread(new DataSuccess(this, response));
    }

    @Override
    public void onError(ApiException error) {
        owner.runOnUiThread(new DataError(this, error));
    }
}
