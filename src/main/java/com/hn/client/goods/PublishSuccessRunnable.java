/*
 * Posted by PublishCountCallback; when run, it hands the captured raw ApiResult to
 * PublishFragment.onPublishCountResponse through the callback's fragment field.
 */
package com.hn.client.goods;

import com.hn.client.api.ApiResult;

class PublishSuccessRunnable implements Runnable {
    final PublishCountCallback owner;
    final ApiResult response;

    PublishSuccessRunnable(PublishCountCallback publishCountCallback, ApiResult response) {
        this.owner = publishCountCallback;
        this.response = response;
    }

    @Override
    public void run() {
        owner.fragment.onPublishCountResponse(response);
    }
}
