/*
 * Receives the Boolean result of an add-card request for AddCardFragment and posts AddCardSuccess
 * or AddCardError to the UI thread. That way onSubmitResult or onSubmitError runs there and can
 * close the progress dialog.
 */
package com.hn.client.account;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class AddCardCallback implements ApiCallback<Boolean> {
    final AddCardFragment owner;

    AddCardCallback(AddCardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResult<Boolean> response) {
        owner.runOnUiThread(new AddCardSuccess(this, response));
    }

    @Override
    public void onError(ApiException error) {
        owner.runOnUiThread(new AddCardError(this, error));
    }
}
