/*
 * Opens a map screen for a freight point when clicked, passing its coordinates, the company's
 * short name as title, a label and the address. A point without positive latitude and longitude
 * gets a toast saying no location is available instead.
 */
package com.hn.client.logistics.map;

import android.os.Bundle;
import android.view.View;

import com.hn.client.activity.Navigator;
import com.hn.client.delivery.CityLinePoint;
import com.hn.client.delivery.LineGroup;
import com.hn.client.util.ToastUtil;
import com.hn.text.StringUtils;

class MapClickListener implements View.OnClickListener {
    final CompanyHomeFragment owner;
    final CityLinePoint freight;
    final LineGroup line;

    MapClickListener(CompanyHomeFragment owner, CityLinePoint freight, LineGroup line) {
        this.owner = owner;
        this.freight = freight;
        this.line = line;
    }

    @Override
    public void onClick(View v) {
        // Both coordinates must be above zero, so a point at 0,0 or with any value at or below
        // zero counts as having no location.
        if (freight.getLatitude() > 0 && freight.getLongitude() > 0) {
            Bundle bundle = new Bundle();

            bundle.putDouble("lat", freight.getLatitude());
            bundle.putDouble("lng", freight.getLongitude());
            bundle.putString("title", owner.company.getSimpleName());

            String cityStr = line.getCity();
            String nameStr = freight.getName();

            // The label is city-name, e.g. line city A and point name B give "A-B"; if either is
            // empty, a fixed label for a direct-city branch address is used.
            if (!StringUtils.isEmpty(cityStr) && !StringUtils.isEmpty(nameStr)) {
                cityStr = cityStr + "-" + nameStr;
            } else {
                cityStr = "直达城市网点地址";
            }

            bundle.putString("name", cityStr);
            bundle.putString("address", freight.getAddress());

            Navigator.openFragmentWithArgs(owner.getContext(), LocationMapFragment.class, bundle);

        } else {
            ToastUtil.showToast(owner.getContext(), "暂无位置信息");
        }
    }
}
