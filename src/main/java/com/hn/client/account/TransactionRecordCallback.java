/*
 * Receives a page of transaction records for TransactionRecordFragment and posts
 * TransactionRecordSuccess or TransactionRecordError to the UI thread. The success path leads to
 * handleResponse, which checks the result code. The failure path leads to showError, which
 * switches to the error state.
 */
package com.hn.client.account;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.wallet.BillRecord;

class TransactionRecordCallback implements ApiCallback<PageResult<BillRecord>> {
    final TransactionRecordFragment owner;

    TransactionRecordCallback(TransactionRecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResult<PageResult<BillRecord>> response) {
        owner.runOnUiThread(new TransactionRecordSuccess(this, response));
    }

    @Override
    public void onError(ApiException error) {
        owner.runOnUiThread(new TransactionRecordError(this, error));
    }
}
