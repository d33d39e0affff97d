/*
 * Runnable posted by TransactionRecordCallback.onSuccess. Its run method passes the raw ApiResult
 * to TransactionRecordFragment.handleResponse on the UI thread, where its code and data are
 * checked.
 */
package com.hn.client.account;

import com.hn.client.api.ApiResult;

class TransactionRecordSuccess implements Runnable {
    final TransactionRecordCallback parent;
    final ApiResult response;

    TransactionRecordSuccess(TransactionRecordCallback parent, ApiResult response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        parent.owner.handleResponse(response);
    }
}
