package com.hn.client.consignor.carpool;

import com.hn.app.dialog.OnDistrictSelectedListener;

class DestCityPickedListener implements OnDistrictSelectedListener{
    SourceOfGoodsInfoFragment o;
    DestCityPickedListener(SourceOfGoodsInfoFragment owner) {
        this.o = owner;
    }
    /**
     * Only the code is stored. The label is rebuilt from it, and name is not used.
     */
    @Override
    public void onDistrictSelected(String id, String name) {
        o.unloadedCityCode = id;
        o.unloadedCityView.setText(o.formatCityName(id));
    }
}
