package com.hn.client.consignor.carpool;

import com.hn.app.dialog.OnDistrictSelectedListener;

class OriginCityPickedListener implements OnDistrictSelectedListener {
    SourceOfGoodsInfoFragment o;
    OriginCityPickedListener(SourceOfGoodsInfoFragment owner) {
        this.o = owner;
    }
    /**
     * Only the code is stored. The label is rebuilt from it, and name is not used.
     */
    @Override
    public void onDistrictSelected(String id, String name) {
        o.loadingCityCode = id;
        o.loadingCityView.setText(o.formatCityName(id));
    }
}
