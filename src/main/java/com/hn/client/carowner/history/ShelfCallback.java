/*
 * Receives the result of the publish request and posts a ShelfSuccessTask or ShelfErrorTask
 * through PublishGoodsDemandFragment.runOnUiThread, and these then call onPublishResponse or
 * onPublishError on that fragment.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiCallback;
import com.hn.client.api.ApiException;
import com.hn.client.api.ApiResult;

class ShelfCallback implements ApiCallback<Boolean> {
    final PublishGoodsDemandFragment owner;

    ShelfCallback(PublishGoodsDemandFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(ApiResult<Boolean> response) {
        owner.runOnUiThread(new ShelfSuccessTask(this, response));
    }

    @Override
    public void onError(ApiException ex) {
        owner.runOnUiThread(new ShelfErrorTask(this, ex));
    }
}
