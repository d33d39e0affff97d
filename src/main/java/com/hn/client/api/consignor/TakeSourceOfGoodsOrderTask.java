/*
 * Holds the id, arbor, located and an untyped callback until run, then calls the package-private
 * doTakeSourceOfGoodsOrder directly.
 */
package com.hn.client.api.consignor;

import com.hn.client.api.ApiCallback;

class TakeSourceOfGoodsOrderTask implements Runnable {
    final CarOwnerApi  api;
    final String  id;
    final int  arbor;
    final int  located;
    final ApiCallback  function;

    TakeSourceOfGoodsOrderTask(final CarOwnerApi api,
                               final String id,
                               final int arbor,
                               final int located,
                               final ApiCallback function) {
        super();
        this.api = api;
        this.id = id;
        this.arbor = arbor;
        this.located = located;
        this.function = function;
    }

    @Override
    public void run() {
        // arbor must stay before located. Both are ints, so a swap would still compile and send
        // each value under the other's form key.
        api.doTakeSourceOfGoodsOrder(id, arbor, located, function);
    }
}
