/*
 * Runnable posted by TransactionRecordCallback.onError. Its run method calls
 * TransactionRecordFragment.showError on the UI thread, which shows the retry panel without
 * looking at the exception.
 */
package com.hn.client.account;

import com.hn.client.api.ApiException;

class TransactionRecordError implements Runnable {
    final TransactionRecordCallback parent;
    final ApiException error;

    TransactionRecordError(TransactionRecordCallback parent, ApiException error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
        parent.owner.showError(error);
    }
}
