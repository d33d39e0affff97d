/*
 * Receives the answer to a Boolean charge-submission request and sends it to the fragment on the
 * UI thread. A success is wrapped in BooleanSuccessTask and a failure in BooleanErrorTask, and
 * both carry this callback so the task can reach the fragment and dialog.
 */
package com.hn.client.carowner.history;

import com.hn.app.dialog.AlertDialogWrapper;
import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class BooleanResponseCallback implements ApiCallback<Boolean> {

    final PublishGoodsDemandFragment fragment;
    final AlertDialogWrapper target;

    BooleanResponseCallback(PublishGoodsDemandFragment fragment, AlertDialogWrapper target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onSuccess(ApiResult<Boolean> result) {
        // The fragment's handlers touch views, so they are posted to the UI thread instead of
        // being called directly.
        fragment.runOnUiThread(new BooleanSuccessTask(this, result));
    }

    @Override
    public void onError(ApiException error) {
        fragment.runOnUiThread(new BooleanErrorTask(this, error));
    }
}
