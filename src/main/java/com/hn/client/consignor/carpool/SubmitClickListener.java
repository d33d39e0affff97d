/*
 * Confirm handler that submits the take-order request. Every value is captured when the listener
 * is built and passed unchanged to owner.startSubmitTake on click, so later changes to the screen
 * do not reach the request.
 */
package com.hn.client.consignor.carpool;

import android.content.DialogInterface;

class SubmitClickListener implements DialogInterface.OnClickListener {

    final
    TakeCarpoolOrderFragment owner;
    final double freight;
    final String goodsType;
    final double weight;
    final double volume;
    final double deposit;
    final double remark;
    final int vehicleType;
    final int loadingCityId;
    final String unloadingCityId;

    /**
     * Parameters come in the same order that startSubmitTake takes them, not the order in which
     * the fields are declared; keep the two in step when adding a value.
     */
    SubmitClickListener(TakeCarpoolOrderFragment owner, String goodsType, double weight, double volume, int vehicleType, int loadingCityId, String unloadingCityId, double freight, double deposit, double remark) {
        this.owner = owner;
        this.goodsType = goodsType;
        this.weight = weight;
        this.volume = volume;
        this.vehicleType = vehicleType;
        this.loadingCityId = loadingCityId;
        this.unloadingCityId = unloadingCityId;
        this.freight = freight;
        this.deposit = deposit;
        this.remark = remark;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        //提交接单信息
        owner.startSubmitTake(goodsType, weight, volume, vehicleType, loadingCityId, unloadingCityId, freight, deposit, remark);
    }
}
