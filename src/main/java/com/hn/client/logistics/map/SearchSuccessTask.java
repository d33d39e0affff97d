/*
 * Runnable posted by SearchCallback2 that hands the API response to the fragment's handleResponse,
 * where the result code decides between showing the page and the error layout.
 */
package com.hn.client.logistics.map;

import com.hn.client.api.ApiResult;
import com.hn.client.model.PageResult;
import com.hn.client.delivery.SiteInfo;

class SearchSuccessTask implements Runnable{
    final SearchCallback2 callback;
    final ApiResult<PageResult<SiteInfo>> response;
    SearchSuccessTask(SearchCallback2 callback,ApiResult<PageResult<SiteInfo>> response) {
        this.callback = callback;
        this.response = response;
    }
    @Override
    public void run() {
        this.callback.fragment.handleResponse(response);
    }
}
