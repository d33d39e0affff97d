/*
 * Runnable posted by DataCallback.onSuccess. Its run method passes the untyped Balance result to
 * AccountHomeFragment.handleAccountResponse on the UI thread.
 */
package com.hn.client.account;

import com.hn.client.api.ApiResult;

class DataSuccess implements Runnable {
    final DataCallback parent;
    final ApiResult response;

    DataSuccess(DataCallback parent, ApiResult response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        parent.owner.handleAccountResponse(response);
    }
}
