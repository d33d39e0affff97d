/*
 * Stores the district picked as the loading city in SourceOfGoodsInfoFragment and shows its
 * formatted name; unlike the demand list picker, this reloads nothing.
 */
package com.hn.client.consignor.carpool;

import com.hn.app.dialog.OnDistrictSelectedListener;

class OriginCityPickedListener implements OnDistrictSelectedListener {
    SourceOfGoodsInfoFragment owner;
    OriginCityPickedListener(SourceOfGoodsInfoFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onDistrictSelected(String id, String name) {
        owner.loadingCityCode = id;
        owner.loadingCityView.setText(owner.formatCityName(id));
    }
}
