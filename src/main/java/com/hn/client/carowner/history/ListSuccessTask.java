/*
 * Runnable posted by ListCallback.onSuccess that passes the raw API result to the fragment's
 * handleListResponse, which checks the code and shows the page.
 */
package com.hn.client.carowner.history;

import com.hn.client.api.ApiResult;

class ListSuccessTask implements Runnable {
    final ListCallback listCallback;
    final ApiResult response;

    ListSuccessTask(ListCallback listCallback, ApiResult response) {
        this.listCallback = listCallback;
        this.response = response;
    }

    @Override
    public void run() {
        listCallback.fragment.handleListResponse(response);
    }
}
