/*
 * Runnable that LineDetailCallback posts to the UI thread; it passes the stored API result to the
 * fragment's onDetailResult.
 */
package com.hn.client.photo;

import com.hn.client.api.ApiResult;

class LineDetailSuccessTask implements Runnable {
    final LineDetailCallback owner;
    final ApiResult result;

    LineDetailSuccessTask(LineDetailCallback owner, ApiResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.fragment.onDetailResult(result);
    }
}
