/*
 * Runnable posted by AddCardCallback.onSuccess. Its run method passes the add-card result to
 * AddCardFragment.onSubmitResult on the UI thread.
 */
package com.hn.client.account;

import com.hn.client.api.ApiResult;

class AddCardSuccess implements Runnable {
    final AddCardCallback parent;
    final ApiResult response;

    AddCardSuccess(AddCardCallback parent, ApiResult response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        parent.owner.onSubmitResult(response);
    }
}
