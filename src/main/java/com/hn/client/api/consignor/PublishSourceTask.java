package com.hn.client.api.consignor;

import com.hn.client.api.FragmentCallbacks;

import java.util.Map;

/**
 * Defers the publish request. The map is held by reference, so edits made before run are sent.
 */
class PublishSourceTask implements Runnable {
    final ConsignorApi owner;
    final Map map;
    final FragmentCallbacks callback;

    PublishSourceTask(ConsignorApi owner, Map map, FragmentCallbacks callback) {
        this.owner = owner;
        this.map = map;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.sendPublishSourceOfGoodsInfo(map, callback);
    }
}
