/*
 * When a district is picked, stores its area code on the host fragment, along with the city and
 * province codes CityDataManager derives from it. It then shows the text that joinReversedWords
 * builds from the area code.
 */
package com.hn.client.photo;

import com.hn.app.dialog.OnDistrictSelectedListener;
import com.hn.client.data.CityDataManager;

class CityPickListener implements OnDistrictSelectedListener {

    final CompanyProfileFragment host;

    CityPickListener(CompanyProfileFragment host) {
        this.host = host;
    }

    @Override
    public void onDistrictSelected(String areaCode, String fullName) {
        host.area = areaCode;
        host.city = CityDataManager.getInstance().getCityCode(areaCode);
        host.province = CityDataManager.getInstance().getProvinceCode(areaCode);
        host.companyCityText.setText(host.joinReversedWords(areaCode));
    }
}
