/*
 * Holds a parameter map and callback and, when run, passes them to sendPublishSourceOfGoodsInfo.
 * The map is kept by reference, not copied, so edits made to it before run reach the request.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

import java.util.Map;

class PublishSourceTask implements Runnable {
    final ConsignorApi owner;
    final Map map;
    final ApiCallback callback;

    PublishSourceTask(ConsignorApi owner, Map map, ApiCallback callback) {
        this.owner = owner;
        this.map = map;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.sendPublishSourceOfGoodsInfo(map, callback);
    }
}
