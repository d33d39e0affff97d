package com.hn.client.api.consignor;

import com.hn.client.api.FragmentCallbacks;

/**
 * Defers sendGetSourceOfGoodsDemandInfoDetail until run, with the id fixed when the task is
 * queued.
 */
class DemandDetailTask implements Runnable {
    final ConsignorApi owner;
    final String id;
    final FragmentCallbacks callback;

    DemandDetailTask(ConsignorApi owner, String id, FragmentCallbacks callback) {
        this.owner = owner;
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        owner.sendGetSourceOfGoodsDemandInfoDetail(id, callback);
    }
}
