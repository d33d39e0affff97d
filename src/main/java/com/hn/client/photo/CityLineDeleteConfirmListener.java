/*
 * Handles the positive button of the delete confirmation. It remembers which AddressInfo was
 * confirmed and starts its deletion through beginDelete, whatever button index is reported.
 */
package com.hn.client.photo;

import android.content.DialogInterface;

import com.hn.client.company.AddressInfo;

class CityLineDeleteConfirmListener implements DialogInterface.OnClickListener {

    final CityLineListFragment fragment;
    final AddressInfo cityLine;

    CityLineDeleteConfirmListener(CityLineListFragment fragment, AddressInfo cityLine) {
        this.fragment = fragment;
        this.cityLine = cityLine;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.beginDelete(cityLine);
    }
}
