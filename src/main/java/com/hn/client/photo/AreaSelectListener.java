/*
 * Adapter that passes a district picked in the district picker dialog, its code and name, to the
 * fragment's onAreaSelected.
 */
package com.hn.client.photo;

import com.hn.app.dialog.OnDistrictSelectedListener;

class AreaSelectListener implements OnDistrictSelectedListener {
    final CompanyDirectCityLineFragment fragment;

    AreaSelectListener(CompanyDirectCityLineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDistrictSelected(String code, String name) {
        fragment.onAreaSelected(code, name);
    }
}
