/*
 * Stores the district picked as the unloading city in SourceOfGoodsInfoFragment and shows its
 * label; the picker's name argument is unused, because the label comes from formatCityName(id).
 */
package com.hn.client.consignor.carpool;

import com.hn.app.dialog.OnDistrictSelectedListener;

class DestCityPickedListener implements OnDistrictSelectedListener{
    SourceOfGoodsInfoFragment owner;
    DestCityPickedListener(SourceOfGoodsInfoFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onDistrictSelected(String id, String name) {
        owner.unloadedCityCode = id;
        owner.unloadedCityView.setText(owner.formatCityName(id));
    }
}
